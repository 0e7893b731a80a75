/*
 * Test helpers that prepare a Robolectric device for the app: an SMS binder service, an installed
 * add-on package, a tracking server whose URL is published as a system property, and a barcode
 * label whose PNG path goes into the "camera.image" property. The two rules wrap setup in JUnit's
 * before/after hooks. awaitMain polls the main looper until a condition holds.
 */
package raldatec.novaposhtasms

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.os.Binder
import com.android.internal.telephony.ISms
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.Code128Writer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowServiceManager
import stubs.tracking.TrackingApiServer
import java.io.File

/**
 * The phone's SMS service, which Robolectric lacks: with it, SmsManager splits texts with its own
 * code, and Robolectric's SmsManager shadow records what is sent.
 */
fun installSmsService() {
    // Registered under the service name "isms"; asBinder returns a new Binder on each call.
    ShadowServiceManager.addBinderService("isms", ISms::class.java, object : ISms.Default() {
        override fun asBinder() = Binder()
    })
}

/** Installs the SMS service before the test's activity starts. */
class SmsServiceRule : ExternalResource() {
    override fun before() = installSmsService()
}

/** The SMS add-on as the package manager knows it once installed, at the version the app needs. */
fun installAddOn(context: Context) {
    shadowOf(context.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.scan_and_send.sms_sender"
        @Suppress("DEPRECATION")
        versionCode = 4
        applicationInfo = ApplicationInfo().apply { packageName = "com.scan_and_send.sms_sender" }
    })
}

/** Runs the main looper until the condition holds, while background work (Room, Rx) goes on. */
fun awaitMain(condition: () -> Boolean) {
    // At most 250 rounds with 20 ms sleeps, so roughly 5 seconds of waiting. Each round first
    // drains the main looper so that posted callbacks run before the check.
    repeat(250) {
        ShadowLooper.idleMainLooper()
        if (condition()) return
        Thread.sleep(20)
    }
    // Checks once more so that a timeout fails with an AssertionError instead of returning
    // quietly.
    assertTrue(condition())
}

/** The tracking API's stand-in server, which the app asks for the length of the test. */
class TrackingServerRule : ExternalResource() {
    private val server = TrackingApiServer()

    override fun before() {
        server.start()
        System.setProperty("tracking.api.url", server.url)
    }

    override fun after() {
        System.clearProperty("tracking.api.url")
        server.stop()
    }
}

/** Writes a label with this number's CODE_128 barcode to the file, and the camera stand-in sees it. */
fun showToCamera(number: String, file: File) {
    val matrix = Code128Writer().encode(number, BarcodeFormat.CODE_128, 400, 100)
    // Row-major over a 400×100 image, so index 401 maps to x = 1, y = 1. Set modules become opaque
    // black ARGB and the rest -1, which is opaque white.
    val pixels = IntArray(400 * 100) { if (matrix[it % 400, it / 400]) 0xFF000000.toInt() else -1 }
    file.outputStream().use { Bitmap.createBitmap(pixels, 400, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    System.setProperty("camera.image", file.absolutePath)
}
