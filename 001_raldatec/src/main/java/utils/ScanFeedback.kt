/*
 * Plays a short beep and converts pixels to dp.
 */
package utils

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator

/** A short beep for each barcode of the right length. */
object ScanFeedback {
    fun signal(context: Context) {
        ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME).startTone(ToneGenerator.TONE_PROP_BEEP, 150)
    }
}

/**
 * Divides by density and returns a Float: 300 px at density 2.0 gives 150.0.
 */
fun pxToDp(context: Context, px: Int) = px / context.resources.displayMetrics.density
