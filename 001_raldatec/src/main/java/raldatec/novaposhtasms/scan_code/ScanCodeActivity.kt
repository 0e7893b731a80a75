/*
 * Drives the main barcode-scanning screen: it collects a phone value and camera permission,
 * receives scanned or manually entered document numbers, asks the view model for tracking data,
 * and hands the results to the SMS detail or list screens. Control runs from onResume through the
 * phone dialog and the permission check to startScanning, then from a scanned barcode through
 * doDeliveryInfoRequest, handleTrackingResponse and its warning dialogs to sendDeliveries and
 * handleSendResult. The view model holds the shared scan state, the scanned set and the settings
 * flags that the Compose UI reads. Lifecycle order matters: onPause stops scanning and onResume
 * restarts it through the permission path.
 */
package raldatec.novaposhtasms.scan_code

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import entities.DocumentTrackingRequest
import entities.DocumentTrackingResponse
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.scan_and_send.R
import com.stephentuso.welcome.WelcomeHelper
import debug.DatabaseViewer
import errorhandling.ErrorHandlerChain
import hotchemi.android.rate.AppRate
import kotlinx.serialization.json.jsonPrimitive
import raldatec.novaposhtasms.FeedbackActivity
import raldatec.novaposhtasms.InvoiceManualInputActivity
import raldatec.novaposhtasms.MyWelcomeActivity
import raldatec.novaposhtasms.common.BaseActivityDelegate
import raldatec.novaposhtasms.db.AppDatabase
import raldatec.novaposhtasms.edit_message.EditTemplateActivity
import raldatec.novaposhtasms.network.model.Warning
import raldatec.novaposhtasms.scan_code.screens.MenuCallback
import raldatec.novaposhtasms.scan_code.screens.ScanCodeScreen
import raldatec.novaposhtasms.sms_list.SmsListActivity
import raldatec.novaposhtasms.sms_sender.SmsDetailsActivity
import raldatec.novaposhtasms.ui.theme.AppTheme
import messages.showErrorMessage
import model.MenuData
import model.MessageBubbleState
import scan.BarcodeEvent
import scan.ScannedBarcode
import state.Resource
import settings.TemplateStorage
import tracking.isNotFound
import tracking.recipientName
import app.smsutil.CrashlyticsLogger
import utils.ScanFeedback
import app.smsutil.AppSettingsOpener
import app.smsutil.SmsSenderUtils

/**
 * An activity that hosts the Compose scanner screen and runs every dialog and navigation step
 * around it, while the view model holds scan data and network calls.
 */
class ScanCodeActivity : ComponentActivity() {
    private val TAG = ScanCodeActivity::class.java.simpleName

    /**
     * The request codes match callbacks to requests: the first is checked in
     * onRequestPermissionsResult and the second in onActivityResult. Any other code is passed to
     * the superclass.
     */
    private val cameraPermissionRequestCode = 12345
    private val invoiceInputRequestCode = 54321

    /**
     * Created on first use, so the analytics instance is not fetched until the first logged event
     * needs it.
     */
    private val analytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(this)
    }

    private val viewModel: ScanCodeViewModel by viewModels()

    /**
     * Holds persisted user flags (SMS add-on use, one-time hint) and the stored scanned value that
     * is used to prefill the phone dialog.
     */
    private lateinit var userSettings: TemplateStorage
    /**
     * Set only when the user cancels the phone dialog. Nothing in this class sets it back to
     * false, so after a cancel onResume goes straight to the camera permission check for the rest
     * of this instance's life.
     */
    private var phoneInputCancelled = false
    private var handler: Handler? = null
    private lateinit var welcomeScreen: WelcomeHelper
    private lateinit var baseDelegate: BaseActivityDelegate
    /**
     * Kept so showPhoneInputDialog can see whether a phone dialog is already open and avoid
     * stacking a second one.
     */
    private var phoneDialog: AlertDialog? = null

    /**
     * Builds the helpers first, because later callbacks such as dialog buttons and the sends in
     * handleSendResult use userSettings and baseDelegate without checks. Then it runs the one-time
     * prompts and sets the Compose content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        userSettings = TemplateStorage(this@ScanCodeActivity)
        handler = Handler(Looper.myLooper()!!)
        baseDelegate = BaseActivityDelegate(this@ScanCodeActivity)

        // The update dialog appears only when the add-on is both installed and reported outdated.
        // A missing add-on gives no prompt here.
        if (SmsSenderUtils.isSmsSenderInstalled(this)
            && SmsSenderUtils.isSmsSenderOutdated(this)
        ) {
            SmsSenderUtils.showUpdateDialog(this)
        }

        // The bundle is passed so the welcome helper can tell a fresh start from a recreation.
        // onSaveInstanceState forwards the outgoing bundle to the same helper.
        welcomeScreen = WelcomeHelper(this, MyWelcomeActivity::class.java).apply {
            show(savedInstanceState)
        }

        // Sets up the rating prompt with thresholds of 10 install days and 10 launches and a
        // reminder interval of 5. The following call shows the dialog only if those conditions are
        // met.
        AppRate.with(this)
            .setInstallDays(10)
            .setLaunchTimes(10)
            .setRemindInterval(5)
            .setShowLaterButton(true)
            .setDebug(false)
            .setOnClickButtonListener { logButtonClick(it) }
            .monitor()
        AppRate.showRateDialogIfMeetsConditions(this)

        // The whole UI is the composable below. It reads its state from the view model, so
        // recreation does not lose scanned data.
        setContent {
            ScanCodeActivityContent()
        }
    }

    /**
     * Handles only the camera request code. A grant starts scanning. A denial, or an empty result
     * array, shows a dialog that cannot be cancelled and lets the user either close the activity
     * or open app settings.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        if (requestCode == cameraPermissionRequestCode) {
            // An empty grantResults array means the request was interrupted. It is treated the
            // same as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                viewModel.startScanning()
            } else {
                AlertDialog.Builder(this)
                    .setTitle(R.string.warning)
                    .setMessage(R.string.grant_camera_denied_alert_msg)
                    .setCancelable(false)
                    .setNegativeButton(R.string.close_app) { _, _ ->
                        finish()
                    }
                    .setPositiveButton(R.string.grant_access) { _, _ ->
                        AppSettingsOpener.openAppSettings(this@ScanCodeActivity)
                    }
                    .show()
            }
            // The return keeps the superclass from also handling a result that was already dealt
            // with here.
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Runs on every return to the foreground. The UI state is refreshed first, so hasScannedValue
     * reflects the latest stored value before the code picks between the phone dialog and the
     * camera check.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshUiState()
        // The phone dialog comes first only if no value is stored yet and the user has not
        // cancelled it. Dismissing that dialog then leads to requestCameraPermission, so scanning
        // starts on either branch.
        if (!viewModel.hasScannedValue && !phoneInputCancelled) {
            showPhoneInputDialog(null)
        } else {
            requestCameraPermission()
        }

        viewModel.updateAnalyticsProperties()
    }

    /**
     * Scanning stops whenever the activity leaves the foreground. It restarts only through
     * requestCameraPermission in onResume.
     */
    override fun onPause() {
        super.onPause()
        viewModel.stopScanning()
    }

    /**
     * welcomeScreen is lateinit. It is set in onCreate, which always runs before any state is
     * saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        welcomeScreen.onSaveInstanceState(outState)
    }

    /**
     * Manual invoice input returns its numbers in the result intent. They are added only when the
     * result is RESULT_OK and the intent is present, so a cancelled input leaves the scanned set
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == invoiceInputRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val invoiceNumbers = InvoiceManualInputActivity.getInvoices(data)
                viewModel.addScannedDocuments(invoiceNumbers)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Shows a dialog that cannot be cancelled and asks for the phone value, optionally prefilled.
     * Both buttons dismiss it, and the dismiss listener then runs the camera permission check.
     */
    @SuppressLint("InflateParams", "SetTextI18n")
    private fun showPhoneInputDialog(phone: String?) {
        Log.d(TAG, "requestPhoneInput:")
        // Returns early while a previous dialog is still showing, so repeated onResume calls or
        // menu taps never open a second copy.
        if (phoneDialog != null && phoneDialog!!.isShowing) return

        val contentView =
            LayoutInflater.from(this@ScanCodeActivity).inflate(R.layout.layout_enter_phone, null)

        // A null or empty phone leaves the field blank. Any other value prefills it, as happens
        // when the dialog is reopened from the menu or from the change-number button.
        if (!TextUtils.isEmpty(phone)) {
            (contentView.findViewById<View>(R.id.phone_edit_text) as TextInputEditText).setText(phone)
        }

        // The dismiss listener fires after either button's click handler, so cancel sets the flag
        // and confirm passes the value on before the camera check runs.
        phoneDialog = AlertDialog.Builder(this@ScanCodeActivity)
            .setTitle(R.string.enter_phone_alert_title)
            .setMessage(R.string.enter_phone_alert_msg)
            .setView(contentView)
            .setCancelable(false)
            .setOnDismissListener { onPhoneDialogDismissed() }
            .setNegativeButton(R.string.cancel) { _, _ ->
                onPhoneInputCancelled()
            }
            .setPositiveButton(R.string.confirm) { _, _ ->
                onPhoneInputConfirmed(contentView)
            }
            .show()
    }

    /**
     * This is reached on every dismissal, so entering a phone value always leads into the camera
     * permission flow.
     */
    private fun onPhoneDialogDismissed() {
        requestCameraPermission()
    }

    /**
     * Sets the flag that onResume reads, so the dialog is not forced open again on later resumes.
     */
    private fun onPhoneInputCancelled() {
        phoneInputCancelled = true
    }

    /**
     * The entered text goes to the view model the same way a scanned raw value does. An empty
     * field is passed on as an empty string.
     */
    private fun onPhoneInputConfirmed(contentView: View) {
        val text = contentView.findViewById<TextInputEditText>(R.id.phone_edit_text)!!.text.toString()
        viewModel.onRawValueScanned(text)
    }

    /**
     * Saves the chosen tracking items and observes the returned LiveData with this activity as
     * lifecycle owner, so updates arrive only while the activity is started.
     */
    @SuppressLint("CheckResult")
    private fun sendDeliveries(
        documents: Set<ScannedBarcode>,
        dataList: ArrayList<DocumentTrackingResponse.Item>,
        warningsList: List<Warning>,
    ) {
        viewModel.saveDeliveries(documents, dataList).observe(this) { result ->
            handleSendResult(this, dataList, warningsList, result)
        }
    }

    /**
     * Turns the save result into UI. Loading shows progress. Success picks the next screen and
     * then clears the scanned set. Error shows a generic save-failed message and keeps the scanned
     * set.
     */
    private fun handleSendResult(
        activity: ScanCodeActivity,
        dataList: ArrayList<DocumentTrackingResponse.Item>,
        warningsList: List<Warning>,
        result: Resource<*>
    ) {
        if (result is Resource.Loading) {
            activity.baseDelegate.showProgress()
        } else if (result is Resource.Success) {
            activity.baseDelegate.hideProgress()

            // Details of a single document open only when multi-scan is off and exactly one item
            // came back.
            if (!activity.viewModel.isMultiScanEnabled && dataList.size == 1) {
                val invoiceNumber = dataList[0].invoiceNumber
                val intent = SmsDetailsActivity.createIntent(
                    activity,
                    invoiceNumber,
                    warningsList
                )
                activity.startActivity(intent)
            } else if (dataList.size > 0) {
                // Collects just the invoice numbers for the list screen. Example: three returned
                // items give a list of three numbers in the response order.
                val numbers = ArrayList<String>()
                for (item in dataList) {
                    item.invoiceNumber.let(numbers::add)
                }
                val intent =
                    SmsListActivity.createScannedIntent(activity, numbers, warningsList)
                activity.startActivity(intent)
            }
            // The reset runs one second after navigation starts, so the scanner comes back empty
            // when the user returns. On the Success path it runs even if dataList is empty and
            // nothing was opened.
            Handler(Looper.myLooper()!!)
                .postDelayed({ resetScanner(activity) }, 1000)
        } else if (result is Resource.Error) {
            // On error the scanned barcodes are kept, so the user can retry the send without
            // scanning again.
            activity.baseDelegate.hideProgress()
            val msg = activity.getString(R.string.error_saving_deliveries)
            showErrorMessage(activity, msg)
        }
    }

    private fun resetScanner(activity: ScanCodeActivity) {
        activity.viewModel.clearScannedBarcodes()
    }

    /**
     * Has two modes. If the add-on is missing, this starts its install and logs the source. If it
     * is present, this shows its version and a switch that writes straight to
     * userSettings.useSmsAddOn.
     */
    private fun showSmsAddOnDialog() {
        // The early return means the config dialog only appears once the add-on is installed.
        if (!SmsSenderUtils.isSmsSenderInstalled(this)) {
            SmsSenderUtils.installSmsSenderApk(this)
            val params = Bundle()
            params.putString("source", "main_menu")
            analytics.logEvent("install_sms_add_on", params)
            return
        }

        val inflater = LayoutInflater.from(this)
        val contentView = inflater.inflate(R.layout.sms_add_on_config_popup, null)

        val versionTitle = contentView.findViewById<TextView>(R.id.sms_add_on_version)!!
        val version = SmsSenderUtils.getSmsSenderVersionName(this)
        versionTitle.text = getString(R.string.add_on_version_template, version)

        // The switch starts from the stored setting. Each toggle saves at once, with no confirm
        // step, through onSmsAddOnToggled.
        val smsSenderSwitch = contentView.findViewById<Switch>(R.id.sms_add_on_switch)!!
        smsSenderSwitch.isChecked = userSettings.useSmsAddOn
        contentView.findViewById<Switch>(R.id.sms_add_on_switch)!!
            .setOnCheckedChangeListener { button, isChecked ->
                onSmsAddOnToggled(this@ScanCodeActivity, button, isChecked)
            }

        // The settings button opens system app settings for the add-on's package, not for this
        // app.
        AlertDialog.Builder(this)
            .setTitle(R.string.sms_add_on_app_name)
            .setView(contentView)
            .setPositiveButton(R.string.go_to_settings) { _, _ ->
                AppSettingsOpener.openAppSettingsForPackage(this@ScanCodeActivity, "com.scan_and_send.sms_sender")
            }
            .show()
    }

    private fun onSmsAddOnToggled(activity: ScanCodeActivity, button: CompoundButton, isChecked: Boolean) {
        activity.userSettings.useSmsAddOn = isChecked
    }

    /**
     * A hint shown at most once. The stored flag is cleared before the dialog is shown, so even if
     * the dialog is closed straight away it will not appear again.
     */
    private fun showSendSmsHint() {
        if (userSettings.showSendSmsToMeInfo) {
            userSettings.showSendSmsToMeInfo = false
            AlertDialog.Builder(this)
                .setTitle(R.string.send_sms_to_me)
                .setMessage(R.string.send_sms_to_me_info_msg)
                .setPositiveButton(R.string.got_it, null)
                .show()
        }
    }

    /**
     * Of the three branches, only the granted one starts scanning directly. After a denial, a
     * rationale dialog offers settings or closing. Otherwise an explanation dialog comes before
     * the system prompt, whose answer arrives in onRequestPermissionsResult with
     * cameraPermissionRequestCode.
     */
    private fun requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                this@ScanCodeActivity,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is not granted
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this@ScanCodeActivity,
                    Manifest.permission.CAMERA
                )
            ) {
                // Neither button of the rationale dialog asks for the permission again. The user
                // either leaves the activity or goes to settings, and onResume checks again when
                // they come back.
                AlertDialog.Builder(this)
                    .setTitle(R.string.warning)
                    .setMessage(R.string.grant_camera_rationale_alert_msg)
                    .setCancelable(false)
                    .setNegativeButton(R.string.close_app) { _, _ ->
                        finish()
                    }
                    .setPositiveButton(R.string.grant_access) { _, _ ->
                        AppSettingsOpener.openAppSettings(this@ScanCodeActivity)
                    }
                    .show()
            } else {
                // The system prompt is shown only after the user taps OK, and the dialog cannot be
                // closed any other way.
                AlertDialog.Builder(this)
                    .setTitle(R.string.warning)
                    .setMessage(R.string.grant_camera_request_alert_msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        ActivityCompat.requestPermissions(
                            this@ScanCodeActivity,
                            arrayOf(Manifest.permission.CAMERA),
                            cameraPermissionRequestCode
                        )
                    }
                    .show()
            }
        } else {
            // Permission has already been granted
            viewModel.startScanning()
        }
    }

    /**
     * Wires view model state and callbacks into ScanCodeScreen. The scan and UI state are
     * collected as Compose state, so changes in the view model recompose the screen.
     */
    @Composable
    private fun ScanCodeActivityContent() {
        AppTheme {
            val systemUiController = rememberSystemUiController()
            val statusBarColor = MaterialTheme.colors.primaryVariant
            // SideEffect runs after each successful composition, so the status bar follows the
            // theme's primaryVariant colour with light icons.
            SideEffect {
                systemUiController.setStatusBarColor(statusBarColor, darkIcons = false)
            }
            val barcodeScanState by viewModel.scanState.collectAsState()
            val uiState by viewModel.uiState.collectAsState()
            // The bubble is Scanned for a detected barcode, Duplicate for a repeated one, and
            // Ready for any other event, including none.
            ScanCodeScreen(
                showDebugButtons = uiState.debug,
                scannedBarcodes = viewModel.scannedBarcodes,
                showScannedCount = viewModel.isMultiScanMode,
                scanState = barcodeScanState,
                messageBubbleState = when (val event = viewModel.barcodeEvent) {
                    is BarcodeEvent.Detected -> MessageBubbleState.Scanned(event.barcode)
                    BarcodeEvent.DuplicateBarcode -> MessageBubbleState.Duplicate
                    else -> MessageBubbleState.Ready
                },
                scanResumeEvent = viewModel.scanStatus,
                multiScanOn = viewModel.isMultiScanMode,
                menuData = MenuData(uiState.scannedValue.orEmpty(), uiState.remoteFlagEnabled, uiState.multiScanEnabled,
                    uiState.sendToMe, uiState.smsInstalled, uiState.version, uiState.debug),
                menuCallback = MenuCallback(
                    { sendSmsToMe ->
                        viewModel.onMenuToggled(false)
                        // The send-to-me hint is shown before the setting is saved, and only the
                        // first time thanks to the stored flag.
                        showSendSmsHint()
                        viewModel.setSendToMe(sendSmsToMe)
                    },
                    { enabled ->
                        viewModel.onMenuToggled(false)
                        viewModel.setMultiScanOn(enabled)
                    },
                    {
                        viewModel.onMenuToggled(false)
                        // The phone dialog is reopened with the stored scanned value, so the user
                        // edits the current value instead of typing it again.
                        showPhoneInputDialog(userSettings.getScannedValue())
                    },
                    {
                        viewModel.onMenuToggled(false)
                        startActivity(EditTemplateActivity.newIntent(this))
                    },
                    {
                        viewModel.onMenuToggled(false)
                        // This is a request for a result, so the entered invoices come back
                        // through onActivityResult under invoiceInputRequestCode.
                        startActivityForResult(
                            InvoiceManualInputActivity.createIntent(this),
                            invoiceInputRequestCode
                        )
                    },
                    {
                        viewModel.onMenuToggled(false)
                        showSmsAddOnDialog()
                    },
                    {
                        viewModel.onMenuToggled(false)
                        startActivity(Intent(this, FeedbackActivity::class.java))
                        analytics.logEvent("menu_feedback", null)
                    },
                    {
                        viewModel.onMenuToggled(false)
                        copyVersionInfo()
                    },
                    {
                        viewModel.onMenuToggled(false)
                        // The MenuCallback lambdas are passed by position, so their order must
                        // match the parameter order of its constructor. Reordering them changes
                        // which menu item triggers which action. Each one closes the menu before
                        // acting.
                        DatabaseViewer.show(this, AppDatabase::class.java, "database")
                    },
                ),
                onMenuVisibilityChange = { expanded -> viewModel.onMenuToggled(expanded) },
                onOpenHistory = { startActivity(SmsListActivity.createHistoryIntent(this)) },
                onGoToScannedList = {
                    analytics.logEvent("scanner_go_to_list_btn_click", null)
                    doDeliveryInfoRequest(viewModel.scannedBarcodes)
                },
                onCountBubbleClick = {
                    analytics.logEvent("scanner_counter_btn_click", null)
                    doDeliveryInfoRequest(viewModel.scannedBarcodes)
                },
                onBarcodeDetected = { barcode -> onBarcodeScanned(barcode) },
                onDuplicateBarcodeDetected = { viewModel.showDuplicateBarcode() },
                onBarcodesDetected = { barcodes -> viewModel.addScannedDocuments(barcodes) },
            )
        }
    }

    /**
     * Copies a fixed block of app name and build details to the clipboard as plain text, then
     * confirms with a toast.
     */
    private fun copyVersionInfo() {
        // The safe call means that if no clipboard service is returned, nothing is copied but the
        // toast is still shown.
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(
            "ScanAndSendApp version info",
            StringBuilder().apply {
                append("Application: ${getString(R.string.app_name)}\n")
                append("Version name: 2.1.32-d77568d\n")
                append("Version code: 32\n")
                append("Build date: 20220530-13-53\n")
                append("Build type: release\n")
            }
        )
        cm?.setPrimaryClip(clip)
        Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }

    /**
     * Asks the view model for tracking data for the given barcodes and observes the result. Every
     * retry path calls this again with the same set, and each call adds its own observer.
     */
    private fun doDeliveryInfoRequest(scannedBarcodes: Set<ScannedBarcode>) {
        viewModel.doDeliveryInfoRequest(scannedBarcodes).observe(this) { result ->
            handleDeliveryInfoResult(this, scannedBarcodes, result)
        }
    }

    /**
     * Success with data goes on to handleTrackingResponse. Success flagged as failed, or success
     * with empty data, is logged as a warning and shown as an unknown error with a retry. An Error
     * result goes through the handler chain.
     */
    private fun handleDeliveryInfoResult(
        activity: ScanCodeActivity,
        scannedBarcodes: Set<ScannedBarcode>,
        result: Resource<ScanCodeViewModel.DocumentTrackingData>
    ) {
        if (result is Resource.Loading) {
            activity.baseDelegate.showProgress()
        } else if (result is Resource.Success) {
            activity.baseDelegate.hideProgress()
            val trackingData = result.data
            val requestObject = trackingData.request
            val responseObject = trackingData.response
            // Both conditions must hold. For example, success=true with an empty data list still
            // takes the unknown-error path.
            if (responseObject.success && !responseObject.data.isEmpty()) {
                activity.handleTrackingResponse(responseObject, scannedBarcodes, requestObject)
            } else {
                CrashlyticsLogger.logRequestWarning(
                    requestObject,
                    responseObject,
                    "response not success or data empty"
                )
                activity.baseDelegate.showUnknownError { activity.doDeliveryInfoRequest(scannedBarcodes) }
            }
        } else if (result is Resource.Error) {
            // Progress is hidden before the chain runs, so any error dialog it shows is not
            // covered by the progress indicator. The handlers are given in the order network, API
            // limit, unknown.
            activity.baseDelegate.hideProgress()
            // Each handler retries the same request
            ErrorHandlerChain(
                arrayOf(
                    activity.baseDelegate.createNetworkErrorHandler { activity.doDeliveryInfoRequest(scannedBarcodes) },
                    activity.baseDelegate.createApiLimitErrorHandler { activity.doDeliveryInfoRequest(scannedBarcodes) },
                    activity.baseDelegate.createUnknownErrorHandler { activity.doDeliveryInfoRequest(scannedBarcodes) }
                )
            ).handle(result.error)
        }
    }

    /**
     * Checks a raw barcode. A wrong length shows a format error. In multi-scan mode a valid code
     * is added to the set. Otherwise a valid code is looked up at once.
     */
    private fun onBarcodeScanned(barcode: String) {
        // Only 14-character barcodes are accepted
        if (barcode.length != 14) {
            AlertDialog.Builder(this)
                .setTitle(R.string.wrong_barcode_format_alert_title)
                .setMessage(R.string.wrong_barcode_format_alert_msg)
                .setOnDismissListener { onWrongFormatDismissed(this) }
                .setPositiveButton(R.string.ok, null)
                .show()
        } else {
            ScanFeedback.signal(this)
            if (viewModel.isMultiScanEnabled) {
                // In multi-scan mode a repeated code is not added again. The screen shows the
                // duplicate-barcode state instead.
                if (!viewModel.isAlreadyScanned(barcode)) {
                    viewModel.addScannedDocument(barcode)
                    viewModel.onBarcodeDetected(barcode)
                } else {
                    viewModel.showDuplicateBarcode()
                }
                // The status resets after 1000 ms, so the detected or duplicate state stays
                // visible for about a second.
                Handler(Looper.myLooper()!!).postDelayed({
                    //Executed after 1000 milliseconds
                    resetScanState(this)
                }, 1000)
            } else {
                // In single-scan mode the barcode is wrapped with the current time and sent alone,
                // so each scan starts its own tracking request.
                val scannedBarcode = ScannedBarcode(barcode, System.currentTimeMillis())
                doDeliveryInfoRequest(setOf(scannedBarcode))
            }
        }
    }

    /**
     * Resets the scan status when the format error closes, so the scanner can accept the next
     * code.
     */
    private fun onWrongFormatDismissed(activity: ScanCodeActivity) {
        activity.viewModel.resetScanStatus()
    }

    /**
     * Runs from the one-second delayed post after a multi-scan detection, returning the bubble to
     * its normal state.
     */
    private fun resetScanState(activity: ScanCodeActivity) {
        activity.viewModel.resetScanStatus()
    }

    /**
     * Receives the button index from the rating dialog listener and only writes it to the debug
     * log.
     */
    private fun logButtonClick(i: Int) {
        Log.d("test2", "onClickButton: $i")
    }

    /**
     * Decides what happens after tracking data arrives. Checks run in a fixed order and only the
     * first match acts: missing documents, then any warning text, then missing recipient name or
     * phone. If none match, the deliveries are sent without a dialog.
     */
    private fun handleTrackingResponse(
        documentTrackingResponse: DocumentTrackingResponse,
        scannedBarcodes: Set<ScannedBarcode>,
        dataRequest: DocumentTrackingRequest,
    ) {
        // An item counts as missing when isNotFound reports it. One missing item is enough to take
        // the first branch.
        val barcodeMissed: Boolean = documentTrackingResponse.data.any { it.isNotFound() }
        // Flags the response when any item has an empty recipient name, or a phone that is null or
        // empty.
        val emptyDataPresent: Boolean = documentTrackingResponse.data.any {
            it.recipientName().isEmpty() || TextUtils.isEmpty(it.phone)
        }
        // Each warning object holds a single key with a string value
        val warnings: MutableList<Warning> = ArrayList()
        for (warnItem in documentTrackingResponse.warnings) {
            // Only the first key of each object is read, and values that are not JSON strings are
            // skipped without a message.
            val number: String = warnItem.keys.first()
            val warningText = warnItem[number]?.jsonPrimitive
            if (warningText != null && warningText.isString) {
                warnings.add(Warning(number, warningText.content))
            }
        }
        // Removes warnings whose message text repeats, even if they belong to different numbers.
        // The first one wins. Example: messages A for 1, A for 2 and B for 3 become A for 1 and B
        // for 3.
        val set = HashSet<String>()
        val distinctWarnings: MutableList<Warning> = ArrayList()
        for (warning in warnings) {
            if (set.add(warning.msg)) {
                distinctWarnings.add(warning)
            }
        }
        // The copy is mutable, so the not-found warning can be appended. That appended message
        // then reaches the screens opened after a send.
        val warningsList = ArrayList(distinctWarnings)
        if (barcodeMissed) {
            val warnItem = Warning(
                "0",
                getString(R.string.not_found_ttn_info_alert_msg)
            )
            warningsList.add(warnItem)
        }
        // Each message is mapped for display: any text containing the phone-validation phrase is
        // swapped for the localized invalid-phone text, and invalidPhone is set. Messages are
        // joined with a blank line between them. Example: A plus a phone warning gives "A", a
        // blank line, then the localized text.
        var invalidPhone = false
        val resultsMessage = warningsList.map { warning ->
            if (warning.msg.contains("enter a valid phone number")) {
                invalidPhone = true
                getString(R.string.invalid_phone_warning)
            } else {
                warning.msg
            }
        }.joinToString(separator = "\n\n")
        // This branch wins whenever an item is missing, even if warnings exist. The dialog shows
        // only the not-found text, and proceeding drops the missing items.
        if (barcodeMissed) {
            baseDelegate.logEvent("request_np_barcodes_missed_dialog", "view")
            AlertDialog.Builder(this)
                .setTitle(R.string.warning)
                .setMessage(R.string.not_found_ttn_info_alert_msg)
                .setOnDismissListener { onWarningDismissed(this) }
                .setPositiveButton(R.string.proceed) { dialog, _ ->
                    proceedWithWarnings(
                        this,
                        documentTrackingResponse,
                        scannedBarcodes,
                        warningsList,
                        dialog
                    )
                }
                .show()
        } else if (!TextUtils.isEmpty(resultsMessage)) {
            // Both branches below assign this before the dialog is shown, so the proceed and
            // change-number lambdas always read a value.
            lateinit var analyticsDialogEvent: String
            val builder = AlertDialog.Builder(this)
                .setTitle(R.string.warning)
                .setMessage(resultsMessage)
                .setOnDismissListener { onWarningDismissed(this) }
                .setNeutralButton(R.string.cancel, null)
                .setPositiveButton(R.string.proceed_anyway) { _, _ ->
                    proceedAnyway(
                        this,
                        analyticsDialogEvent,
                        scannedBarcodes,
                        documentTrackingResponse,
                        warningsList
                    )
                }
            // The change-number button is added only for phone warnings. It reopens the phone
            // dialog instead of sending.
            if (invalidPhone) {
                analyticsDialogEvent = "request_np_wrong_phone_dialog"
                builder.setNegativeButton(R.string.change_number) { dialog, which ->
                    changePhoneNumber(
                        this@ScanCodeActivity,
                        analyticsDialogEvent,
                        dialog,
                        which
                    )
                }
            } else {
                analyticsDialogEvent = "request_np_warn_dialog"
            }
            // The view event is logged after the dialog is shown, and the Crashlytics reason
            // follows the same phone-or-other split.
            builder.show()
            baseDelegate.logEvent(analyticsDialogEvent, "view")
            if (invalidPhone) {
                CrashlyticsLogger.logRequestWarning(dataRequest, documentTrackingResponse, "not valid phone number")
            } else {
                CrashlyticsLogger.logRequestWarning(dataRequest, documentTrackingResponse, "some warnings presents")
            }
        } else if (emptyDataPresent) {
            CrashlyticsLogger.logRequestWarning(
                dataRequest,
                documentTrackingResponse,
                "user name or phone number absent in response"
            )
            // Here the positive button asks for the tracking data again, while the negative one
            // sends the deliveries anyway.
            baseDelegate.logEvent("request_np_no_phone_dialog", "view")
            AlertDialog.Builder(this)
                .setTitle(R.string.warning)
                .setMessage(R.string.no_recipient_info_alert_msg)
                .setOnDismissListener { onNoRecipientDismissed(this) }
                .setNegativeButton(R.string.proceed_anyway) { dialog, _ ->
                    proceedWithoutPhone(
                        this,
                        scannedBarcodes,
                        documentTrackingResponse,
                        warningsList,
                        dialog
                    )
                }
                .setPositiveButton(R.string.try_again) { dialog, _ ->
                    tryAgainScan(
                        this,
                        scannedBarcodes,
                        dialog
                    )
                }
                .show()
        } else {
            // With no missing items, no warning text and full recipient data, the send starts
            // straight away without any dialog.
            sendDeliveries(scannedBarcodes, documentTrackingResponse.data, warningsList)
        }
    }

    /**
     * Any way of closing the warning dialog resets the scan status, including after a proceed, so
     * the scanner is ready again.
     */
    private fun onWarningDismissed(activity: ScanCodeActivity) {
        activity.viewModel.resetScanStatus()
    }

    /**
     * Keeps only the documents that were found and sends those. Example: three items with one not
     * found sends two. The not-found warning stays in warningsList for the next screen.
     */
    private fun proceedWithWarnings(
        activity: ScanCodeActivity,
        documentTrackingResponse: DocumentTrackingResponse,
        scannedBarcodes: Set<ScannedBarcode>,
        warningsList: List<Warning>,
        dialog: DialogInterface
    ) {
        activity.baseDelegate.logEvent("request_np_barcodes_missed_dialog", "proceed")
        val itemsList = ArrayList<DocumentTrackingResponse.Item>()
        for (item in documentTrackingResponse.data) {
            if (!item.isNotFound()) {
                itemsList.add(item)
            }
        }
        activity.sendDeliveries(scannedBarcodes, ArrayList(itemsList), warningsList)
    }

    /**
     * Logs the proceed choice under the event name chosen by handleTrackingResponse, then sends
     * all returned items together with the warnings.
     */
    private fun proceedAnyway(
        activity: ScanCodeActivity,
        analyticsDialogEvent: String,
        scannedBarcodes: Set<ScannedBarcode>,
        documentTrackingResponse: DocumentTrackingResponse,
        warningsList: List<Warning>
    ) {
        activity.baseDelegate.logEvent(analyticsDialogEvent, "proceed")
        activity.sendDeliveries(scannedBarcodes, documentTrackingResponse.data, warningsList)
    }

    /**
     * Logs the change-phone choice and reopens the phone dialog prefilled with the stored value.
     * Confirming it passes the new value to the view model.
     */
    private fun changePhoneNumber(
        activity: ScanCodeActivity,
        analyticsDialogEvent: String,
        dialog: DialogInterface,
        which: Int
    ) {
        activity.baseDelegate.logEvent(analyticsDialogEvent, "change_phone")
        activity.showPhoneInputDialog(activity.userSettings.getScannedValue())
    }

    /**
     * Resets the scan status whenever the missing-recipient dialog closes, whichever button was
     * pressed.
     */
    private fun onNoRecipientDismissed(activity: ScanCodeActivity) {
        activity.viewModel.resetScanStatus()
    }

    /**
     * Sends every returned item, including those with no recipient name or phone, after logging
     * the proceed choice.
     */
    private fun proceedWithoutPhone(
        activity: ScanCodeActivity,
        scannedBarcodes: Set<ScannedBarcode>,
        documentTrackingResponse: DocumentTrackingResponse,
        warningsList: List<Warning>,
        dialog: DialogInterface
    ) {
        activity.baseDelegate.logEvent("request_np_no_phone_dialog", "proceed")
        activity.sendDeliveries(scannedBarcodes, documentTrackingResponse.data, warningsList)
    }

    /**
     * Logs the retry and repeats the tracking request for the same barcode set, which brings the
     * flow back through handleDeliveryInfoResult.
     */
    private fun tryAgainScan(
        activity: ScanCodeActivity,
        scannedBarcodes: Set<ScannedBarcode>,
        dialog: DialogInterface
    ) {
        activity.baseDelegate.logEvent("request_np_no_phone_dialog", "try_again")
        activity.doDeliveryInfoRequest(scannedBarcodes)
    }
}
