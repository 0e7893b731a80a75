/*
 * Opens the system details screen for an app, either the current package or a given one, so the
 * user can change permissions there.
 */
package app.smsutil

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object AppSettingsOpener {

    fun openAppSettings(context: Context) {
        val packageName = context.packageName
        openAppSettingsForPackage(context, packageName)
    }

    fun openAppSettingsForPackage(context: Context, packageName: String) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The URI has the form package:<name>, which this settings action expects.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        context.startActivity(intent)
    }

}
