package raldatec.novaposhtasms

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Arity 2 passed to Lambda matches the two parameters of H.
 */
internal val InvoiceManualInputTextLambda: @Composable () -> Unit = {
    // Unchecked casts: a first argument that is not f_2, or a second that is not a Number,
    // throws ClassCastException.
    // Skip when the inputs are unchanged and the composer allows skipping
    Text("xxxxxxxxxxxxxx\nxxxxxxxxxxxxxx\nxxxxxxxxxxxxxx\nxxxxxxxxxxxxxx")
}
