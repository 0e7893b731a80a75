/*
 * Keeps the state of a barcode scanning screen and turns scanned barcodes into tracking requests
 * and saved draft deliveries. Compose state holders carry the scanned barcode set, the menu, the
 * multi-scan mode and the short-lived detection feedback, while the uiState flow mirrors the
 * stored settings and remote flags. A scanned raw value is normalized as a phone number and saved,
 * and later goes into every tracking request and every draft delivery. Callers first run
 * doDeliveryInfoRequest and then pass its response items to saveDeliveries. Both return LiveData
 * that starts as Loading and ends as Success or Error.
 */
package raldatec.novaposhtasms.scan_code

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import scan.BarcodeEvent
import scan.ScanResumeEvent
import scan.ScanUiState
import scan.ScannedBarcode
import entities.DocumentTrackingRequest
import entities.DocumentTrackingResponse
import settings.TemplateStorage
import state.Resource
import app.smsutil.CrashlyticsLogger
import app.smsutil.PhoneNumberFormatter
import app.smsutil.SmsSenderUtils
import app.delivery.Delivery
import mapper.DocumentTrackingMapper
import raldatec.novaposhtasms.ScanAndSendApp
import raldatec.novaposhtasms.db.AppDatabase
import raldatec.novaposhtasms.db.model.MessageStatus
import raldatec.novaposhtasms.ktor.DocumentTrackingRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import config.RemoteConfigKeys

class ScanCodeViewModel : ViewModel() {

    private val tag = ScanCodeViewModel::class.java.simpleName

    private val documentTrackingRepository = DocumentTrackingRepository()

    private val scanAndSendApp = ScanAndSendApp.instance

    private val userSettings by lazy { TemplateStorage(scanAndSendApp) }

    private val deliveryDao by lazy { AppDatabase.getDatabase(scanAndSendApp).getMessageDao() }

    private val analytics by lazy { FirebaseAnalytics.getInstance(scanAndSendApp) }

    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Looper.myLooper() is null on a thread without a looper, so the model must be built on a
     * looper thread such as the main one. Reset feedback is posted back to this looper.
     */
    private val handler = Handler(Looper.myLooper()!!)

    /**
     * Holds the normalized phone value. It starts empty and is loaded from settings in init.
     */
    private var scannedValue: String? = ""

    private val scannedBarcodesState = mutableStateOf<Set<ScannedBarcode>>(emptySet())

    private val menuOpenState = mutableStateOf(false)

    private val multiScanModeState = mutableStateOf(false)

    private val barcodeEventState = mutableStateOf<BarcodeEvent>(BarcodeEvent.Idle)

    private val scanStatusState = mutableStateOf(ScanResumeEvent.Idle)

    private val _scanState = MutableStateFlow(BarcodeScanState.UNDEFINED)

    /**
     * Initializers run in declaration order, so this block must stay above _uiState. Otherwise the
     * flow would capture the empty scannedValue and not the stored one.
     */
    init {
        // activate returns a Task that is not awaited here, so flags read below may still hold the
        // values that were active before.
        remoteConfig.activate()
        multiScanModeState.value = isMultiScanEnabled
        scannedValue = userSettings.getScannedValue() ?: ""
    }

    private val _uiState = MutableStateFlow(
        ScanUiState(
            scannedValue,
            isSendToMeEnabled,
            isMultiScanEnabled,
            isRemoteFlagEnabled,
            SmsSenderUtils.isSmsSenderInstalled(scanAndSendApp),
            "2.1.32-d77568d",
            false
        )
    )

    private val isRemoteFlagEnabled
        get() = remoteConfig.getBoolean(RemoteConfigKeys.multiScanFlagKey)

    private val isSendToMeEnabled
        get() = userSettings.isSendToMeEnabled()

    /**
     * True only when the user setting and the remote flag are both on. If the remote flag is off,
     * a stored user choice has no effect.
     */
    val isMultiScanEnabled
        get() = userSettings.isMultiScanEnabled() && isRemoteFlagEnabled

    private var currentBarcodeEvent
        get() = barcodeEventState.value
        set(value) {
            barcodeEventState.value = value
        }

    private var currentScanStatus
        get() = scanStatusState.value
        set(value) {
            scanStatusState.value = value
        }

    val isMenuOpen: Boolean get() = menuOpenState.value

    val isMultiScanMode: Boolean get() = multiScanModeState.value

    private var currentScannedBarcodes
        get() = scannedBarcodesState.value
        set(value) {
            scannedBarcodesState.value = value
        }

    private var menuOpen
        get() = menuOpenState.value
        set(value) {
            menuOpenState.value = value
        }

    private var multiScanMode
        get() = multiScanModeState.value
        set(value) {
            multiScanModeState.value = value
        }

    val scannedBarcodes: Set<ScannedBarcode> get() = scannedBarcodesState.value

    val uiState: MutableStateFlow<ScanUiState> get() = _uiState

    val barcodeEvent get() = barcodeEventState.value

    val scanStatus get() = scanStatusState.value

    val scanState get() = _scanState

    /**
     * A blank value such as "  " counts as no value, just like null or empty.
     */
    val hasScannedValue get() = !scannedValue.isNullOrBlank()

    // Helper: Check if a barcode is already scanned
    fun isAlreadyScanned(scannedDocumentNumber: String): Boolean {
        // Matches on the barcode string alone, so the stored timestamp plays no part in the check.
        return scannedBarcodes.any { it.barcode == scannedDocumentNumber }
    }

    // Refresh the remote flag and SMS add-on state in the UI state
    fun refreshUiState() {
        // The remote flag can change once activation finishes, and the SMS add-on can be installed
        // or removed while the screen is open, so both are read again here.
        _uiState.value = _uiState.value.copy(
            remoteFlagEnabled = isRemoteFlagEnabled,
            smsInstalled = SmsSenderUtils.isSmsSenderInstalled(scanAndSendApp)
        )
    }

    fun resetScanStatus() {
        currentScanStatus = ScanResumeEvent.create()
    }

    // Enable or disable multi-scan mode and manage its state
    fun setMultiScanOn(active: Boolean) {
        // The UI flag follows the argument directly, even when the remote flag is off.
        _uiState.value = _uiState.value.copy(multiScanEnabled = active)

        multiScanMode = active

        // Turning multi-scan off drops every barcode collected so far.
        if (!active) clearScannedBarcodes()

        userSettings.setMultiScanEnabled(active)
    }

    // Update state and settings based on new scanned value
    fun onRawValueScanned(rawValue: String) {
        // The value is normalized before it is saved, so settings, scannedValue and the UI all
        // hold the same form.
        val value = PhoneNumberFormatter.normalizePhoneNumber(rawValue)

        userSettings.saveScannedValue(value)

        scannedValue = value

        _uiState.value = _uiState.value.copy(scannedValue = scannedValue)
    }

    // Manage "send to me" toggle logic and logging
    fun setSendToMe(active: Boolean) {
        _uiState.value = _uiState.value.copy(sendToMe = active)

        userSettings.setSendToMeEnabled(active)

        analytics.logEvent("menu_send_to_me", null)
    }

    fun updateAnalyticsProperties() {
        analytics.setUserProperty("multi_scan_mode", "$isMultiScanEnabled")
        analytics.setUserProperty("sms_add_on_installed", SmsSenderUtils.isSmsSenderInstalled(scanAndSendApp).toString())
        analytics.setUserProperty("sms_add_on_disabled", "${!userSettings.useSmsAddOn}")
        analytics.setUserProperty("send_to_me_option", "${userSettings.isSendToMeEnabled()}")
        analytics.setUserProperty("phone_set_up", "${userSettings.isPhoneSetUp()}")
    }

    // Show feedback when a barcode is detected, reset after two seconds
    fun onBarcodeDetected(barcode: String) {
        currentBarcodeEvent = BarcodeEvent.Detected(barcode)

        // Cancelling the pending reset first makes the feedback last two seconds from the latest
        // detection. A detection at 0 ms and another at 1500 ms give one reset at 3500 ms.
        handler.removeCallbacks(resetRunnable)

        handler.postDelayed(resetRunnable, 2000)
    }

    /**
     * Assigned during construction, before any method can post it, even though it is declared
     * below them.
     */
    private val resetRunnable = Runnable { currentBarcodeEvent = BarcodeEvent.Reset }

    // Show error UI feedback when the barcode was already scanned
    fun showDuplicateBarcode() {
        // Shares the same reset runnable, so a duplicate replaces any pending detected feedback
        // and restarts the two second window.
        currentBarcodeEvent = BarcodeEvent.DuplicateBarcode

        handler.removeCallbacks(resetRunnable)

        handler.postDelayed(resetRunnable, 2000)
    }

    fun startScanning() {
        _scanState.value = BarcodeScanState.STARTED
    }

    fun stopScanning() {
        _scanState.value = BarcodeScanState.STOPPED
    }

    // Single barcode add, wraps it into a list
    fun addScannedDocument(scannedDocumentNumber: String) {
        addScannedDocuments(listOf(scannedDocumentNumber))
    }

    // Bulk add scanned barcodes, avoids duplicates
    fun addScannedDocuments(scannedDocumentNumbers: List<String>) {
        // Every barcode added in one call gets the same timestamp.
        val timestamp = System.currentTimeMillis()

        // Only existing entries are checked. With {A} stored and [A, B] passed in, only B is
        // added.
        val newBarcodes = scannedDocumentNumbers
            .filterNot { isAlreadyScanned(it) }
            .map {
                ScannedBarcode(barcode = it, timestamp = timestamp)
            }

        // A new set instance is assigned instead of changing the old one in place, so the state
        // holder records a write.
        currentScannedBarcodes = HashSet<ScannedBarcode>().apply {
            addAll(scannedBarcodes)
            addAll(newBarcodes)
        }
    }

    // Save all scanned deliveries in background and return result as LiveData
    fun saveDeliveries(
        scannedBarcodes: Set<ScannedBarcode>,
        dataList: ArrayList<DocumentTrackingResponse.Item>
    ): LiveData<Resource<Int>> {
        // One save time is shared by every delivery in the batch.
        val timeMillis = System.currentTimeMillis()

        val storedTemplate = userSettings.template

        val deliveryLiveData = MutableLiveData<Resource<Int>>(Resource.Loading())

        viewModelScope.launch {
            try {
                val operations = dataList.map { deliveryInfo ->
                    val ttn = deliveryInfo.invoiceNumber

                    // A TTN that is not in the scanned set gets -1 as its scan time.
                    val scanTimestamp =
                        scannedBarcodes.firstOrNull { it.barcode == ttn }?.timestamp ?: -1L

                    val document = DocumentTrackingMapper.toDocumentTracking(deliveryInfo)

                    // The current phone value goes into every delivery, and an empty value is used
                    // when none is set.
                    val messagePhone = scannedValue.orEmpty()

                    val delivery = Delivery.create(
                        document,
                        messagePhone,
                        storedTemplate,
                        null,
                        MessageStatus.DRAFT,
                        scanTimestamp,
                        timeMillis
                    )

                    delivery to document
                }

                // Deliveries are inserted first and their tracking documents are updated after.
                // Success reports how many response items were saved.
                with(deliveryDao) {
                    insertAll(operations.map { it.first })
                    updateAll(operations.map { it.second })
                }

                val size = operations.size
                Log.d(tag, "save success:")
                deliveryLiveData.value = Resource.Success(size)

            } catch (e: Throwable) {
                // if there was an error
                Log.e(tag, "save fail", e)

                CrashlyticsLogger.logSimpleError(e)

                // Failures are reported through the LiveData, so the caller sees an Error and no
                // exception is thrown.
                deliveryLiveData.value = Resource.Error(e)
            }
        }

        return deliveryLiveData
    }

    // Track menu open/close state and log opening
    fun onMenuToggled(open: Boolean) {
        if (open) {
            analytics.logEvent("menu_open", null)
        }

        menuOpen = open
    }

    // Clear all scanned barcodes
    fun clearScannedBarcodes() {
        currentScannedBarcodes = emptySet()
    }

    // Trigger a delivery info request for a set of scanned barcodes
    fun doDeliveryInfoRequest(scannedBarcodes: Set<ScannedBarcode>): MutableLiveData<Resource<DocumentTrackingData>> {
        val documentTrackingLiveData = MutableLiveData<Resource<DocumentTrackingData>>(Resource.Loading())

        //analytics
        val bundle = Bundle()

        bundle.putInt("quantity", scannedBarcodes.size)

        analytics.logEvent("scanned_barcodes", bundle)

        // Each barcode is paired with the same phone value, which falls back to empty when it is
        // null.
        val documents =
            scannedBarcodes.map { DocumentTrackingRequest.MethodProperties.Document(it.barcode, scannedValue ?: "") }
                .toList()

        val documentTrackingRequest =
            DocumentTrackingRequest(
                calledMethod = "getStatusDocuments",
                methodProperties = DocumentTrackingRequest.MethodProperties(ArrayList(documents)),
                modelName = "TrackingDocument"
            )

        // viewModelScope runs on the main dispatcher, so setting LiveData.value directly from here
        // is allowed.
        viewModelScope.launch {
            try {
                val documentTrackingResponse = documentTrackingRepository.getDocument(documentTrackingRequest)
                Log.d(tag, "save success:")
                documentTrackingLiveData.value = Resource.Success(DocumentTrackingData(documentTrackingRequest, documentTrackingResponse))
            } catch (e: Throwable) {
                // if there was an error
                Log.e(tag, "save fail", e)

                // The request is logged together with the error, so the failing barcodes can be
                // seen.
                CrashlyticsLogger.logRequestError(documentTrackingRequest, e)

                documentTrackingLiveData.value = Resource.Error(e)
            }
        }

        return documentTrackingLiveData
    }

    /**
     * Keeps the request next to its response, so callers know which barcodes each answer belongs
     * to.
     */
    data class DocumentTrackingData(val request: DocumentTrackingRequest, val response: DocumentTrackingResponse)
}
