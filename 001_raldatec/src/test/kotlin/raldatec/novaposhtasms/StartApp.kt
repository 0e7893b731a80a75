/*
 * Boots the app under Robolectric for manual runs driven by system properties, then dumps what the
 * first screen shows. The steps run in a fixed order. First the SMS service is installed, then a
 * local tracking server is started and its URL published when scanning or saving needs one. Next
 * the permissions and the sender's phone are set and deliveries are saved, and only then is the
 * activity built. After the activity settles, any scanned labels are shown and started activities
 * are listed. Texts and screenshots of the window and of each open dialog go to stdout and
 * target/start.
 */
package raldatec.novaposhtasms

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import androidx.test.core.app.ApplicationProvider
import app.delivery.Delivery
import entities.DocumentTrackingRequest
import entities.DocumentTrackingRequest.MethodProperties
import entities.DocumentTrackingRequest.MethodProperties.Document
import kotlinx.coroutines.runBlocking
import mapper.DocumentTrackingMapper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import raldatec.novaposhtasms.db.AppDatabase
import raldatec.novaposhtasms.db.model.MessageStatus
import raldatec.novaposhtasms.ktor.DocumentTrackingRepository
import settings.TemplateStorage
import stubs.tracking.TrackingApiServer
import tracking.isNotFound
import java.io.File
import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * Starts the app under Robolectric as Android would: the Application, then the launcher activity
 * (or the activity named by -Dstart.activity, with extras from -Dstart.extras=key=value,...),
 * prints the texts on the screen and writes target/start/<activity>.png. -Dstart.save=number,...
 * first looks the numbers up in the tracking API (the stand-in server unless tracking.api.url names
 * one) and saves them as deliveries, as a scan does. -Dstart.scan=number,... shows the camera
 * stand-in a label with each number's barcode in turn, the camera allowed and the sender's phone
 * entered, and prints the activities that the app starts. Run by the README's start command; left
 * out of the plain test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<ScanAndSendApp>()
        println("started ${app.javaClass.name} (${app.packageName})")
        installSmsService()
        val scan = System.getProperty("start.scan")?.split(',')
        // A server is started only when a scan or a save will look numbers up and no
        // tracking.api.url was given. Setting the property is how the rest of the run finds that
        // server.
        val server = if ((scan != null || System.getProperty("start.save") != null) && System.getProperty("tracking.api.url") == null) {
            TrackingApiServer().start().also { System.setProperty("tracking.api.url", it.url) }
        } else null
        if (scan != null) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            // Both are granted and saved before the activity is built, so the scan screen starts
            // with them in place.
            TemplateStorage(app).saveScannedValue(phone)
        }
        // Saved before the activity starts, so the rows are in the database when the activity
        // first reads it.
        System.getProperty("start.save")?.let { saveDeliveries(app, it.split(',')) }
        val named = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
        val intent = if (named != null) {
            // A short name gets the app package prefixed, so FooActivity becomes
            // raldatec.novaposhtasms.FooActivity, while a full name starting with raldatec. is
            // kept.
            Intent().setClassName(app, if (named.startsWith("raldatec.")) named else "raldatec.novaposhtasms.$named")
        } else {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        }
        val activityClass = try {
            Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            // Class.forName fails for a name that the build lacks; the Application has already
            // run, so the test ends without failing.
            println("${intent.component!!.className} is not in the build yet: the application alone runs")
            return
        }
        // a|b|c is a list of strings; the name of a constant of an enum in the activity is that constant
        val constants = activityClass.declaredClasses.filter { it.isEnum }.flatMap { it.enumConstants.toList() }
        // Entries without = are dropped, and the value is everything after the first =. For
        // mode=A|B the extra is the list [A, B], unless A|B names an enum constant, which is
        // checked first.
        System.getProperty("start.extras")?.split(',')?.filter { it.contains('=') }?.forEach {
            val value = it.substringAfter('=')
            val constant = constants.firstOrNull { c -> (c as Enum<*>).name == value }
            when {
                constant != null -> intent.putExtra(it.substringBefore('='), constant as Serializable)
                value.contains('|') -> intent.putStringArrayListExtra(it.substringBefore('='), ArrayList(value.split('|')))
                else -> intent.putExtra(it.substringBefore('='), value)
            }
        }
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        // Ten rounds of a 100 ms sleep and a looper drain give background work about a second to
        // post its results to the main thread.
        repeat(10) { Thread.sleep(100); ShadowLooper.idleMainLooper() }
        scan?.forEach { showLabel(it) }
        // Drains started activities until null. nextStartedActivity hands back the latest first,
        // so the list is reversed to print them in start order.
        generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed().forEach { println("started ${it.component?.className}") }
        // Stopped after the scans, which are the last steps that can reach it.
        server?.stop()
        println("== ${activityClass.simpleName}")
        printTexts(activity.window.decorView)
        save(activity.window.decorView.drawToBitmap(), activityClass.simpleName)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEachIndexed { i, dialog ->
            println("== dialog ${i + 1}")
            printTexts(dialog.window!!.decorView)
            save(dialog.window!!.decorView.drawToBitmap(), "${activityClass.simpleName}-dialog${i + 1}")
        }
    }

    /**
     * The same phone goes into settings for scanning and into each tracking lookup, so saved
     * deliveries and scans share one sender.
     */
    private val phone = "0501112233"

    /** Shows the camera stand-in a label with this number's CODE_128 barcode and gives the app time to scan it. */
    private fun showLabel(number: String) {
        val file = File("target/start/label-$number.png")
        file.parentFile!!.mkdirs()
        showToCamera(number, file)
        println("shown to the camera: ${file.absolutePath}")
        // Twenty rounds each advance the main looper by 100 ms, about two seconds for the scan to
        // be decoded and handled.
        repeat(20) { Thread.sleep(100); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
    }

    private fun saveDeliveries(app: ScanAndSendApp, numbers: List<String>) = runBlocking {
        val request = DocumentTrackingRequest("getStatusDocuments", MethodProperties(numbers.map { Document(it, phone) }), "TrackingDocument")
        // Numbers that the API reports as not found are dropped before any row is written.
        val trackings = DocumentTrackingRepository().getDocument(request).data.filterNot { it.isNotFound() }
            .map { DocumentTrackingMapper.toDocumentTracking(it) }
        val now = System.currentTimeMillis()
        val template = TemplateStorage(app).template
        val dao = AppDatabase.getDatabase(app).getMessageDao()
        dao.insertAll(trackings.map { Delivery.create(it, phone, template, null, MessageStatus.DRAFT, now, now) })
        dao.updateAll(trackings)
        println("saved ${trackings.map { it.invoiceNumber }}")
    }

    private fun printTexts(view: View) {
        // A hidden view stops the walk for its whole subtree.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        // Compose content has no TextViews, so its texts are read from the unmerged semantics tree
        // instead.
        if (view is ViewRootForTest) printNode(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    private fun printNode(node: SemanticsNode) {
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { println(it) }
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { println(it) }
        node.children.forEach { printNode(it) }
    }

    private fun save(bitmap: Bitmap, name: String) {
        val file = File("target/start/$name.png")
        file.parentFile!!.mkdirs()
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }
}
