/*
 * Backs a screen for one stored SMS delivery, found by the invoice number in saved state. Creating
 * it reads any passed warnings and starts observing that delivery in the database. Each emission
 * refills the Compose state: the load result, the message model, the send status and the Viber
 * intent. Edits change only the in-memory message model until saveDelivery, markAsShared,
 * markMessageSent or doDeleteDelivery write to the DAO in viewModelScope, most of them reporting
 * back through a fresh LiveData. All actions share deliveryWithTracking, the last row observed,
 * and the methods using !! need a first emission to have arrived.
 */
package raldatec.novaposhtasms.sms_sender

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import androidx.compose.runtime.mutableStateOf

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.firebase.analytics.FirebaseAnalytics

import app.delivery.Delivery
import app.delivery.DeliveryWithTracking
import app.smsutil.CrashlyticsLogger
import app.smsutil.PhoneNumberFormatter
import app.smsutil.SmsHelper
import app.smssend.SmsSender

import settings.TemplateStorage

import state.MessageDeliveryInfo
import model.SmsDetailsData
import state.Resource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import raldatec.novaposhtasms.ScanAndSendApp
import raldatec.novaposhtasms.common.SmsSenderMessageItem
import raldatec.novaposhtasms.db.AppDatabase
import raldatec.novaposhtasms.db.model.MessageStatus
import raldatec.novaposhtasms.db.model.MessageType
import raldatec.novaposhtasms.edit_message.Template
import raldatec.novaposhtasms.network.model.Warning

/**
 * The SavedStateHandle is read only during construction, for "invoiceNumber" and "warningsList".
 */
class SmsDetailsViewModel(state: SavedStateHandle) : ViewModel() {

    private val tag = SmsDetailsViewModel::class.java.simpleName

    /**
     * Null until the first emission, and for good when no invoice number was passed. Writing
     * actions change its delivery object in place before passing it to the DAO.
     */
    private var deliveryWithTracking: DeliveryWithTracking? = null
    /**
     * Kept so doDeleteDelivery can stop the observation before the row is deleted, and restart it
     * through loadAndObserveDelivery if deletion fails.
     */
    private var messageDeliveryInfoJob: Job? = null

    /**
     * Stays Loading until the first emission or the first error.
     */
    private val _deliveryResult = mutableStateOf<Resource<DeliveryWithTracking>>(Resource.Loading())
    private val _warnings = mutableStateOf<List<Warning>>(emptyList())
    private val _menuExpanded = mutableStateOf(false)

    private val _intent = mutableStateOf<Intent?>(null)
    private val _messageModel = mutableStateOf(SmsDetailsData.EMPTY)
    private val _uiState = mutableStateOf<MessageDeliveryInfo?>(null)

    private val app = ScanAndSendApp.instance
    private val invoiceNumber = state.get<String>("invoiceNumber")
    private val userSettings by lazy { TemplateStorage(app) }
    private val deliveryDao by lazy { AppDatabase.getDatabase(app).getMessageDao() }
    private val analytics by lazy { FirebaseAnalytics.getInstance(app) }

    val uiState: MessageDeliveryInfo?
        get() = _uiState.value

    val messageModel: SmsDetailsData
        get() = _messageModel.value

    val intent: Intent?
        get() = _intent.value

    val warnings: List<Warning>
        get() = _warnings.value

    val deliveryResult: Resource<DeliveryWithTracking>
        get() = _deliveryResult.value

    init {
        // A missing "warningsList" entry gives an empty list.
        setWarnings(state.get<List<Warning>>("warningsList") ?: emptyList())

        loadAndObserveDelivery()
    }

    private fun loadAndObserveDelivery() {
        // Without an invoice number nothing is observed. deliveryWithTracking stays null, so
        // saving, sharing and deleting report "Delivery not found", while sendSms, applyTemplate
        // and isAlreadySent throw on !!.
        if (invoiceNumber != null) {
            messageDeliveryInfoJob = viewModelScope.launch {
                // the first entry of each emitted list is the delivery of this invoice
                deliveryDao.observeResults(invoiceNumber)
                    .map { it[0] }
                    .flowOn(Dispatchers.IO)
                    .catch {
                        // An error ends the flow, so later database changes are not seen until
                        // loadAndObserveDelivery is called again.
                        Log.e(tag, "loadByInvoiceNumber fail", it)
                        CrashlyticsLogger.logSimpleError(it)
                        setDeliveryResult(Resource.Error(it))
                    }
                    .onEach {
                        Log.d(tag, "loadByInvoiceNumber success:")
                        setDeliveryResult(Resource.Success(it))
                        deliveryWithTracking = it
                        // Each emission overwrites the phone and text with the stored values, so
                        // unsaved edits are replaced whenever the row changes, for example after
                        // sendSms writes its progress.
                        setMessageModel(messageModel.copy(
                            invoiceNumber = it.delivery.invoiceNumber,
                            recipientName = it.delivery.recipientName,
                            recipientPhone = it.delivery.recipientPhone,
                            message = it.delivery.messageBody
                        ))
                        // Must come after setMessageModel: the Viber check reads the new phone and
                        // the part count reads the new message.
                        checkViberAvailable()
                        refreshFormattedText()
                        setUiState(
                            MessageDeliveryInfo(
                                status = it.delivery.messageStatus,
                                sentCount = it.delivery.partsSent,
                                deliveredCount = it.delivery.partsDelivered,
                                totalCount = it.delivery.partsTotal
                            )
                        )
                    }
                    .flowOn(Dispatchers.Main)
                    .collect()
            }
        } else {
            setDeliveryResult(Resource.Error(IllegalArgumentException("No invoiceNum passed")))
        }
    }

    private fun buildViberIntent(): Intent {
        val uri = Uri.parse("viber://add?number=${normalizePhone()}")
        return Intent(Intent.ACTION_VIEW, uri)
    }

    private fun checkViberAvailable() {
        val intent = buildViberIntent()
        // The intent is kept only when a phone is set and it resolves to an exported activity;
        // otherwise intent becomes null.
        val isViberInstalled = !TextUtils.isEmpty(getPhone()) && (intent
            .resolveActivityInfo(app.packageManager, 0)
            ?.exported == true)
        setIntent(if (isViberInstalled) intent else null)
    }

    private fun setDeliveryResult(result: Resource<DeliveryWithTracking>) {
        _deliveryResult.value = result
    }

    private fun setMenuExpanded(value: Boolean) {
        _menuExpanded.value = value
    }

    private fun setUiState(uiState: MessageDeliveryInfo?) {
        _uiState.value = uiState
    }

    private fun setMessageModel(messageModel: SmsDetailsData) {
        _messageModel.value = messageModel
    }

    private fun setIntent(intent: Intent?) {
        _intent.value = intent
    }

    private fun setWarnings(warnings: List<Warning>) {
        _warnings.value = warnings
    }

    // completes a local number with the 380 country code, without a leading "+"
    private fun normalizePhone(): String {
        // Tracing: "+380501234567" loses the "+" and, at 12 digits, is kept as is. "501234567" (9)
        // gets "380", "0501234567" (10) gets "38", and "80501234567" (11) gets "3".
        var tempPhoneStr = getPhone()
        if (tempPhoneStr.startsWith("+")) {
            tempPhoneStr = tempPhoneStr.substring(1)
        }

        tempPhoneStr = when (tempPhoneStr.length) {
            9 -> "380$tempPhoneStr"
            10 -> "38$tempPhoneStr"
            11 -> "3$tempPhoneStr"
            else -> tempPhoneStr
        }

        return tempPhoneStr
    }

    fun hideWarning(warningToHide: Warning) {
        // Removes every entry equal to the given warning, not just the first.
        setWarnings(warnings.filterNot { it == warningToHide }.toList())
    }

    fun getPhone(): String {
        return messageModel.recipientPhone
    }

    fun onPhoneChanged(inputPhone: String) {
        // The phone is formatted before it is stored, and the Viber check runs again because the
        // intent is built from it.
        val formattedPhone = PhoneNumberFormatter.normalizePhoneNumber(inputPhone)
        setMessageModel(messageModel.copy(recipientPhone = formattedPhone))
        checkViberAvailable()
    }

    fun getSmsPhone(): String {
        // When the custom phone is enabled but not set, this returns an empty string, not the
        // recipient's phone.
        return if (userSettings.useCustomSmsPhone) {
            userSettings.customSmsPhone ?: ""
        } else {
            getPhone()
        }
    }

    fun getTemplateText(): String? {
        // Null until a delivery is loaded. The template is read from settings on each call.
        val invoiceData = deliveryWithTracking?.documentTracking
        return if (invoiceData != null) {
            val templateMessage = userSettings.template
            Template.fillTemplateWith(templateMessage, invoiceData)
        } else {
            null
        }
    }

    fun getMessageText(): String {
        return messageModel.message
    }

    /**
     * Compares the text and phone on screen with the loaded row. It is false when nothing is
     * loaded, and also right after saveDelivery, which copies both values into the row before the
     * database write finishes.
     */
    fun hasUnsavedChanges(): Boolean {
        val smsData = deliveryWithTracking?.delivery
        return smsData?.let { _smsData ->
            _smsData.messageBody != getMessageText() || _smsData.recipientPhone != getPhone()
        } == true
    }

    fun isMenuExpanded(): Boolean {
        return _menuExpanded.value
    }

    fun saveDelivery(): MutableLiveData<Resource<Int>> {
        // Starts as Loading. Success carries the affected-row count from updateMessage.
        val result = MutableLiveData<Resource<Int>>(Resource.Loading())
        val deliveryData = deliveryWithTracking?.delivery

        if (deliveryData != null) {
            analytics.logEvent("save_message", null)

            // Changes the shared loaded object in place, so hasUnsavedChanges turns false at once,
            // even if the update later fails.
            deliveryData.recipientPhone = getPhone()
            deliveryData.messageBody = getMessageText()
            viewModelScope.launch {
                try {
                    val affectedRows = deliveryDao.updateMessage(deliveryData)
                    Log.d(tag, "update success: $affectedRows")
                    // setValue works here because viewModelScope runs on the main dispatcher.
                    result.setValue(Resource.Success(affectedRows))
                } catch (e: Throwable) {
                    Log.e(tag, "update fail", e)
                    CrashlyticsLogger.logSimpleError(e)
                    result.setValue(Resource.Error(e))
                }
            }
        } else {
            result.setValue(Resource.Error(IllegalStateException("Delivery not found")))
        }

        return result
    }

    fun sendSms() {
        // This needs a loaded delivery. It sends the text on the screen, and the phone from
        // getSmsPhone may be the custom number.
        val smsData = deliveryWithTracking!!.delivery
        // The reference is always the stored invoice number, even when the text or phone has been
        // edited.
        val referenceNum = smsData.invoiceNumber
        val phoneNum = getSmsPhone()
        val messageText = getMessageText()
        sendSmsInternal(referenceNum, phoneNum, messageText)
    }

    fun updateMenuExpanded(isExpanded: Boolean) {
        setMenuExpanded(isExpanded)
    }

    fun applyTemplate(filledTemplate: String) {
        // Throws when no delivery is loaded. The filled template is highlighted against the
        // tracking data, and the message is set to its string form.
        val invoiceData = deliveryWithTracking!!.documentTracking
        val highlightedTemplate = Template.highlightText(filledTemplate, invoiceData)
        setMessageModel(messageModel.copy(message = highlightedTemplate.toString()))
        // The part count is recomputed because the text changed.
        refreshFormattedText()
    }

    fun refreshFormattedText() {
        val messageText = getMessageText()
        setMessageModel(
            messageModel.copy(smsParts = SmsHelper.calculateSmsParts(messageText))
        )
    }

    fun markMessageSent() {
        deliveryWithTracking?.let {
            val deliveryData = it.delivery
            viewModelScope.launch {
                try {
                    // Records the row as SENT_BY_USER, with one of one part sent and none
                    // delivered. A failure is only logged, and the caller gets no result.
                    val affectedRows = deliveryDao.updateDeliveryProgress(
                        reference = deliveryData.invoiceNumber,
                        type = MessageType.UNKNOWN,
                        status = MessageStatus.SENT_BY_USER,
                        total = 1,
                        sent = 1,
                        delivered = 0
                    )
                    Log.d(tag, "markMessageSent success: $affectedRows")
                } catch (e: Throwable) {
                    Log.e(tag, "markMessageSent fail", e)
                    CrashlyticsLogger.logSimpleError(e)
                }
            }
        }
    }

    fun isAlreadySent(): Boolean {
        // Throws when no delivery is loaded; otherwise it asks the stored status.
        return deliveryWithTracking!!.delivery.messageStatus.isSent()
    }

    fun markAsShared(): MutableLiveData<Resource<Int>> {
        val result = MutableLiveData<Resource<Int>>(Resource.Loading())
        val deliveryData = deliveryWithTracking?.delivery

        if (deliveryData != null) {
            viewModelScope.launch {
                try {
                    val invoiceNumber = deliveryData.invoiceNumber
                    // Part results for this reference are cleared first; the row is then set to
                    // SHARED, with one of one part sent.
                    deliveryDao.deletePartResultsByReference(invoiceNumber)
                    val affectedRows = deliveryDao.updateDeliveryProgress(
                        reference = invoiceNumber,
                        type = MessageType.SHARE,
                        status = MessageStatus.SHARED,
                        total = 1,
                        sent = 1,
                        delivered = 0
                    )
                    Log.d(tag, "updateSendStatus success: $affectedRows")
                    result.setValue(Resource.Success(affectedRows))
                } catch (e: Throwable) {
                    Log.e(tag, "updateSendStatus fail", e)
                    CrashlyticsLogger.logSimpleError(e)
                    result.setValue(Resource.Error(e))
                }
            }
        } else {
            result.setValue(Resource.Error(IllegalStateException("Delivery not found")))
        }

        return result
    }

    fun doDeleteDelivery(): MutableLiveData<Resource<Delivery>> {
        val result = MutableLiveData<Resource<Delivery>>(Resource.Loading())
        val deliveryData = deliveryWithTracking?.delivery

        if (deliveryData != null) {
            // The analytics event is logged before the delete runs, so it is logged even if the
            // delete fails.
            analytics.logEvent("delete_message", null)

            viewModelScope.launch {
                try {
                    // The observation is cancelled before deleting, so the observer does not react
                    // to the row disappearing.
                    messageDeliveryInfoJob?.cancel()
                    val affectedRows = deliveryDao.deleteMessage(deliveryData)
                    Log.d(tag, "delete success: $affectedRows")
                    // Success carries the deleted delivery object itself, not the affected-row
                    // count.
                    result.setValue(Resource.Success(deliveryData))
                } catch (e: Throwable) {
                    Log.e(tag, "delete fail", e)
                    CrashlyticsLogger.logSimpleError(e)
                    result.setValue(Resource.Error(e))
                    // Observation restarts, since it was cancelled before the failed delete.
                    loadAndObserveDelivery()
                }
            }
        } else {
            result.setValue(Resource.Error(IllegalStateException("Delivery not found")))
        }

        return result
    }

    private fun sendSmsInternal(referenceNumber: String, phone: String, messageText: String) {
        Log.d("sendSmsInternalRaw", "sendSMS: invoiceNumber = $referenceNumber")

        deliveryWithTracking?.let { delivery ->
            val data = delivery.delivery
            // Progress is reset to one pending part in SENDING state before saving. saveDelivery
            // stores getPhone(), not the custom SMS phone, so the custom number is never written
            // to the row.
            data.partsTotal = 1
            data.partsSent = 0
            data.partsDelivered = 0
            data.messageStatus = MessageStatus.SENDING
        }
        // The returned LiveData is ignored, and sending goes ahead without waiting for the update.
        saveDelivery()

        analytics.logEvent("send_message", null)

        // One message item goes to SmsSender, with the invoice number as its reference.
        SmsSender.sendMessages(app, listOf(SmsSenderMessageItem(referenceNumber, phone, messageText)))
    }
}
