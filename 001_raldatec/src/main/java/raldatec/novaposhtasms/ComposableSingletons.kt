package raldatec.novaposhtasms

import j0.f_2
import la.l_2
import q0.b_2
import functions.p_2

object ComposableSingletons {
    object InvoiceManualInputActivityKt {
        /**
         * Built once at initialisation; getTextContent returns this instance until the field is
         * reassigned.
         */
        @JvmField
        var textContent: p_2<f_2, Int, l_2> = b_2.c(
            -985530862,
            false,
            InvoiceManualInputTextLambda
        ) as p_2<f_2, Int, l_2>

        fun getTextContent(): p_2<f_2, Int, l_2> = textContent
    }
}
