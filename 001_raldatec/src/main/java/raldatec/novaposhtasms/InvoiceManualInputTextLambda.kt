package raldatec.novaposhtasms

import androidx.compose.material.c
import j0.f_2
import kotlin.jvm.internal.Lambda
import la.l_2
import functions.p_2

/**
 * Arity 2 passed to Lambda matches the two parameters of H.
 */
internal object InvoiceManualInputTextLambda : Lambda<Any?>(2), p_2<Any?, Any?, Any?> {
    override fun H(p1: Any?, p2: Any?): Any? {
        // Unchecked casts: a first argument that is not f_2, or a second that is not a Number,
        // throws ClassCastException.
        renderText(p1 as f_2, (p2 as Number).toInt())
        return l_2.a
    }

    fun renderText(composer: f_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if (((changed and 0xB) xor 2) == 0 && composer.B()) {
            composer.f()
        } else {
            c(
                "xxxxxxxxxxxxxx\nxxxxxxxxxxxxxx\nxxxxxxxxxxxxxx\nxxxxxxxxxxxxxx",
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                null,
                null,
                composer,
                6,
                64,
                65534
            )
        }
    }
}
