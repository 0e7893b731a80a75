/*
 * Manages a separate SMS-sender companion app. It checks whether the app is installed and whether
 * its version code is below 4. It installs the APK bundled in assets by copying it to external
 * cache and starting the system installer. It also shows an update dialog whose choices are logged
 * to Firebase Analytics under one event name.
 */
package app.smsutil

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.scan_and_send.R
import java.io.File

object SmsSenderUtils {

    /**
     * Returns the installed version code, or -1 when the package is missing, so a missing app
     * compares as outdated.
     */
    private fun getSmsSenderVersionCode(context: Context): Int {
        var version: Int
        try {
            version = context.packageManager
                .getPackageInfo("com.scan_and_send.sms_sender", PackageManager.GET_META_DATA)
                .versionCode
            Log.d("SendSmsCommonUtils", "version of sms sender: $version")
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("SendSmsCommonUtils", "version of sms sender error", e)
            version = -1
        }
        return version
    }

    /**
     * Logs the choice before starting installation, so the event is recorded even if the install
     * is abandoned.
     */
    private fun onInstallClicked(analytics: FirebaseAnalytics, context: Context, di: DialogInterface, i: Int) {
        val bundle = Bundle()
        bundle.putString("value", "install")
        analytics.logEvent("update_sms_add_on_dialog", bundle)
        installSmsSenderApk(context)
    }

    private fun onCancelClicked(analytics: FirebaseAnalytics, di: DialogInterface, i: Int) {
        val bundle = Bundle()
        bundle.putString("value", "cancel")
        analytics.logEvent("update_sms_add_on_dialog", bundle)
    }

    /**
     * Returns an empty string both when the package is missing and when it has no version name.
     */
    fun getSmsSenderVersionName(context: Context): String {
        var version: String
        try {
            version = context.packageManager
                .getPackageInfo("com.scan_and_send.sms_sender", PackageManager.GET_META_DATA)
                .versionName.orEmpty()
            Log.d("SendSmsCommonUtils", "version of sms sender: $version")
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("SendSmsCommonUtils", "version of sms sender error", e)
            version = ""
        }
        return version
    }

    /**
     * Each call overwrites the same sms_sender.apk file in external cache before starting the
     * installer.
     */
    fun installSmsSenderApk(context: Context) {
        val installDir = File(context.externalCacheDir, "apks")
        installDir.mkdirs()
        val destFile = File(installDir, "sms_sender.apk")
        val apk = context.assets.open("sms_sender.apk")
        // Both streams are closed by use, even if the copy fails.
        apk.use { destFile.outputStream().use { out -> it.copyTo(out) } }
        Log.d("SendSmsCommonUtils", "apk installed: ${destFile.absoluteFile} size = ${destFile.length()}")

        val intentInstall = Intent()
        val apkUri: Uri
        // From Android N on, file URIs passed to other apps fail, so a FileProvider content URI
        // with a temporary read grant is used. The authority must match a provider declared as
        // <package>.provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intentInstall.action = Intent.ACTION_INSTALL_PACKAGE
            apkUri = FileProvider.getUriForFile(context, context.packageName + ".provider", destFile)
            intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intentInstall.action = Intent.ACTION_VIEW
            apkUri = Uri.fromFile(destFile)
        }
        intentInstall.setDataAndType(apkUri, "application/vnd.android.package-archive")
        context.startActivity(intentInstall)
    }

    /**
     * getApplicationInfo throws NameNotFoundException for an absent package; that exception is the
     * only not-installed signal.
     */
    fun isSmsSenderInstalled(context: Context): Boolean {
        var isInstalled = false
        val packageManager = context.packageManager
        try {
            packageManager.getApplicationInfo("com.scan_and_send.sms_sender", 0)
            isInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            // not installed
        }
        return isInstalled
    }

    fun isSmsSenderOutdated(context: Context): Boolean {
        // Example: an installed version 3 gives true, version 4 gives false, and a missing app
        // (-1) gives true.
        val requiredSmsSenderVersion = 4
        return getSmsSenderVersionCode(context) < requiredSmsSenderVersion
    }

    /**
     * The dialog cannot be dismissed without choosing install or cancel, and each choice is logged
     * with its value.
     */
    fun showUpdateDialog(context: Context) {
        val analytics = FirebaseAnalytics.getInstance(context)
        AlertDialog.Builder(context)
            .setTitle(R.string.new_sms_app_version)
            .setMessage(R.string.new_sms_app_version_msg)
            .setPositiveButton(R.string.install_update
            ) { di, i -> onInstallClicked(analytics, context, di, i) }
            .setNegativeButton(R.string.cancel
            ) { di, i -> onCancelClicked(analytics, di, i) }
            .setCancelable(false)
            .show()
    }

}
