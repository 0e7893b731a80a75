/*
 * Shows a warning dialog whose single OK button has no listener and only dismisses it.
 */
package messages

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.scan_and_send.R

fun showErrorMessage(context: Context, message: String) {
    AlertDialog.Builder(context)
        .setTitle(R.string.warning)
        .setMessage(message)
        .setPositiveButton(R.string.ok, null)
        .show()
}
