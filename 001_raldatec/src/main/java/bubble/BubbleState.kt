/*
 * Models the bubble's placement: hidden, or anchored to a given android.graphics.Rect.
 */
package bubble

import android.graphics.Rect

/** Where the message bubble goes: above the scan rectangle once the camera reports it. */
sealed class BubbleState {
    object Hidden : BubbleState()
    data class AboveRect(val rect: Rect) : BubbleState()
}
