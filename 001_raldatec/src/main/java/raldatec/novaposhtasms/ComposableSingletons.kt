/*
 * Keeps one reassignable composable lambda, starting as InvoiceManualInputTextLambda, readable as
 * a field or through a getter.
 */
package raldatec.novaposhtasms

import androidx.compose.runtime.Composable

object ComposableSingletons {
    object InvoiceManualInputActivityLambdas {
        @JvmField
        var textContent: @Composable () -> Unit = InvoiceManualInputTextLambda

        /**
         * Returns whatever textContent holds now, so any reassignment of the field shows up here.
         */
        fun getTextContent(): @Composable () -> Unit = textContent
    }
}
