/*
 * Backs a screen listing stored delivery SMS records, either all of them (HISTORY mode) or only
 * the invoices passed in saved state (SCANNED mode), paged from the database with header items
 * inserted between key groups. Selection, warnings and the sending flag live in Compose state,
 * while send readiness and delete results go out through LiveData. The send path runs in a fixed
 * order: prepareSmsItemsForSending validates the selected records and posts SmsReady with a queue.
 * doSendSms then marks those records SENDING, starts watching them and hands them to SmsSender.
 * Finished records are deselected until none remain SENDING.
 */
package raldatec.novaposhtasms.sms_list

import android.text.TextUtils
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import app.smssend.SmsSender
import app.smssend.UiItem
import app.smssend.DataResult
import app.smssend.SmsSendState
import app.smsutil.CrashlyticsLogger
import app.smsutil.SmsSenderUtils
import app.smsutil.KeyExtractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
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
import raldatec.novaposhtasms.network.model.Warning
import app.delivery.DeliveryShort
import app.delivery.Delivery
import settings.TemplateStorage

class SmsListViewModel(state: SavedStateHandle) : ViewModel() {

    private val tag = SmsListViewModel::class.java.simpleName

    /**
     * Absent key yields an empty list; only SCANNED mode reads it, as the paging filter.
     */
    private val invoiceList: List<String> = state["invoiceList"] ?: emptyList()

    /**
     * A missing mode falls back to HISTORY, which pages every record.
     */
    private val mode: SmsListActivity.Mode = state["mode"] ?: SmsListActivity.Mode.HISTORY

    /**
     * Holds an immutable snapshot; toggleSelection always assigns a fresh set so the state sees a
     * new value.
     */
    private val _selectedIds = mutableStateOf<Set<Int>>(HashSet())
    private val _sendEnabled = mutableStateOf(false)
    private val _isSending = mutableStateOf(false)
    private val _warnings = mutableStateOf<List<Warning>>(emptyList())
    private val _sendState = MutableLiveData<SmsSendState>(SmsSendState.Initial)

    private val _pagedItems = MutableLiveData<Flow<PagingData<UiItem>>>()

    private val _deleteResult = MutableLiveData<DataResult<Int>>(DataResult.Idle)

    private var isIdle: Boolean = true
    private val scanAndSendApp = ScanAndSendApp.instance
    private val userSettings by lazy { TemplateStorage(scanAndSendApp) }
    private val deliveryDao by lazy { AppDatabase.getDatabase(scanAndSendApp).getMessageDao() }

    // Only the first emitted page set selects the scanned items
    private var isFirstPage = true

    val warnings: List<Warning>
        get() = _warnings.value

    /**
     * filterNot drops every entry equal to the argument, so duplicates of one warning all
     * disappear together.
     */
    fun hideWarning(warningToHide: Warning) {
        val updatedWarnings = warnings.filterNot { it == warningToHide }.toList()
        setWarnings(updatedWarnings)
    }

    fun isSelected(id: Int): Boolean {
        return selectedIdsValue.contains(id)
    }

    /**
     * Add-on checks come first: a missing add-on posts SmsSenderNotInstalled and an outdated one
     * posts SmsSenderOutdated, and in both cases no database read happens.
     */
    fun prepareSmsItemsForSending() {

        val context = scanAndSendApp

        val isInstalled = SmsSenderUtils.isSmsSenderInstalled(context)
        if (isInstalled) {
            val isSmsSenderOutdated = SmsSenderUtils.isSmsSenderOutdated(context)
            if (isSmsSenderOutdated) {
                _sendState.postValue(SmsSendState.SmsSenderOutdated)
            } else {
                // Settings are read before the coroutine starts; with override on, every queued
                // item gets the same default text, and a null text becomes an empty string that
                // updateSendState reports as EmptyMessage.
                val override = userSettings.getUseDefaultMessage()
                val defaultMessage = userSettings.getMessageText() ?: ""
                viewModelScope.launch {
                    try {
                        val items: List<Delivery> =
                            deliveryDao.getMessagesByIds(getSelectedIds())
                        val messageQueue = items.map { item ->
                            SmsSenderMessageItem(
                                item.invoiceNumber,
                                item.recipientPhone,
                                if (override) defaultMessage else item.messageBody,
                                item.recipientName
                            )
                        }
                        updateSendState(messageQueue)
                    } catch (ex: Throwable) {
                        Log.e(tag, "sendSelectedItems fail", ex)
                        CrashlyticsLogger.logSimpleError(ex)
                    }
                }
            }
        } else {
            _sendState.postValue(SmsSendState.SmsSenderNotInstalled)
        }
    }

    val sendEnabled: Boolean
        get() = _sendEnabled.value

    val isSending: Boolean
        get() = _isSending.value

    /**
     * Send is enabled exactly when the add-on setting is on; calling this again picks up a changed
     * setting.
     */
    fun refreshSendEnabled() {
        setSendEnabled(userSettings.useSmsAddOn)
    }

    val messageItems: MutableLiveData<Flow<PagingData<UiItem>>>
        get() = _pagedItems

    val sendStateLiveData: MutableLiveData<SmsSendState>
        get() = _sendState

    val deleteResultLiveData: MutableLiveData<DataResult<Int>>
        get() = _deleteResult

    val selectedIdsValue: Set<Int>
        get() = _selectedIds.value

    /**
     * Warnings are restored before paging starts, and paging starts before sendEnabled is read
     * from settings.
     */
    init {
        setWarnings(state["warningsList"] ?: emptyList())

        when (mode) {
            SmsListActivity.Mode.HISTORY -> loadSmsList()
            SmsListActivity.Mode.SCANNED -> loadSmsList(invoiceList)
            else -> {}
        }

        refreshSendEnabled()
    }


    /**
     * postValue applies the change asynchronously on the main thread, so an observer sees Initial
     * slightly later.
     */
    fun resetState() {
        _sendState.postValue(SmsSendState.Initial)
    }

    private fun setSelectedIds(value: Set<Int>) {
        _selectedIds.value = value
    }

    /**
     * Copies the current set instead of mutating it; adding an id already present or removing an
     * absent one still assigns a new set with the same contents.
     */
    fun toggleSelection(id: Int, selected: Boolean) {

        val ids = HashSet<Int>().apply {
            addAll(selectedIdsValue)
        }
        if (selected) {
            ids.add(id)
        } else {
            ids.remove(id)
        }
        setSelectedIds(ids)
    }

    private fun setSendEnabled(enabled: Boolean) {
        _sendEnabled.value = enabled
    }


    private fun setSending(enabled: Boolean) {
        _isSending.value = enabled
    }


    private fun setWarnings(warnings: List<Warning>) {
        _warnings.value = warnings
    }

    /**
     * Loading is posted before the coroutine runs; on success the deleted ids are deselected
     * before Success(count) is posted, so an observer reacting to Success sees the updated
     * selection.
     */
    fun doDeleteItems(itemsToDelete: List<Int>) {
        _deleteResult.postValue(DataResult.Loading)
        isIdle = false
        viewModelScope.launch {
            try {
                val count = deliveryDao.deleteByIds(itemsToDelete)

                Log.d(tag, "doDeleteItems: success, count = $count")

                isIdle = true

                itemsToDelete.forEach {
                    toggleSelection(it, false)
                }
                _deleteResult.postValue(DataResult.Success(count))
            } catch (ex: Throwable) {
                Log.e(tag, "doDeleteItems: fail", ex)
                isIdle = true
                _deleteResult.postValue(DataResult.Error(ex))
            }
        }
    }

    /**
     * A null list pages all records; otherwise only records matching the given invoice numbers are
     * paged, 200 per page.
     */
    private fun loadSmsList(invoiceNumbers: List<String>? = null) {
        val messagingConfig = PagingConfig(pageSize = 200)

        val pager = Pager(config = messagingConfig, pagingSourceFactory = {
            if (invoiceNumbers != null) {
                deliveryDao.pagingByReferences(invoiceNumbers)
            } else {
                deliveryDao.pagingAll()
            }
        })

        // Runs once per PagingData generation; only the first generation can auto-select, so after
        // an invalidation such as a delete, previously deselected items are not selected again.
        val dataFlow = pager.flow.map {
            val selectAll = isFirstPage
            isFirstPage = false
            it.map { item ->
                if (mode == SmsListActivity.Mode.SCANNED && selectAll) {
                    toggleSelection(item.id, true)
                }
                UiItem.DeliveryMessage(item)
            }.insertSeparators { before: UiItem.DeliveryMessage?, after: UiItem.DeliveryMessage? ->
                // A header starts the list and every group with a new key
                if (after != null && (before == null || isDifferentKey(before, after))) {
                    UiItem.DateLabel(after.delivery.addedAt)
                } else {
                    null
                }
            }
        }.cachedIn(viewModelScope)

        // Assigned with value rather than postValue, so this must run on the main thread, as it
        // does from init.
        _pagedItems.value = dataFlow
    }


    /**
     * Two items fall in the same group when the shared extractor returns equal keys for their
     * addedAt values.
     */
    private fun isDifferentKey(
        left: UiItem.DeliveryMessage,
        right: UiItem.DeliveryMessage
    ): Boolean {
        return keyExtractor.extract(left.delivery.addedAt) != keyExtractor.extract(right.delivery.addedAt)
    }


    /**
     * Checks run in order and the first failure wins: with one item lacking a phone and another
     * lacking a message, the result is EmptyPhone, not EmptyMessage.
     */
    private fun updateSendState(itemsToSend: List<SmsSenderMessageItem>) {
        if (itemsToSend.isEmpty()) {
            _sendState.postValue(SmsSendState.NoItems)
        } else {
            if (itemsToSend.any { TextUtils.isEmpty(it.recipientPhone) }) {
                _sendState.postValue(SmsSendState.EmptyPhone)
            } else {
                if (itemsToSend.any { TextUtils.isEmpty(it.message) }) {
                    _sendState.postValue(SmsSendState.EmptyMessage)
                } else {
                    _sendState.postValue(SmsSendState.SmsReady(itemsToSend))
                }
            }
        }
    }

    /**
     * The steps are nested: a failed delete skips the status update, and a failed update skips
     * both tracking and sending. Tracking is launched before SmsSender is called.
     */
    fun doSendSms(itemsToSend: List<SmsSenderMessageItem>) {
        val references = itemsToSend.map { it.invoiceNumber }
        viewModelScope.launch {
            try {
                val deletedCount = deliveryDao.deletePartResultsByReferences(references)
                try {
                    // Sets type SMS and status SENDING, plus the three numeric arguments 1, 0, 0,
                    // on every record whose reference was queued.
                    val updatedCount = deliveryDao.updateDeliveryProgressByReferences(
                        references,
                        MessageType.SMS,
                        MessageStatus.SENDING,
                        1,
                        0,
                        0
                    )
                    Log.d(
                        tag,
                        "updateSendStatus success: deleted = $deletedCount, updated = $updatedCount"
                    )
                    trackSendingProcess(references)
                    SmsSender.sendMessages(scanAndSendApp, itemsToSend)
                } catch (updateEx: Throwable) {
                    Log.e(tag, "updateSendStatus fail", updateEx)
                    CrashlyticsLogger.logSimpleError(updateEx)
                }
            } catch (deleteEx: Throwable) {
                Log.e(tag, "updateSendStatus fail", deleteEx)
                CrashlyticsLogger.logSimpleError(deleteEx)
            }
        }
    }

    /**
     * isSending stays true until the observed records leave SENDING or the flow fails.
     */
    private fun trackSendingProcess(invoiceNumbers: List<String>) {
        setSending(true)
        isIdle = false

        viewModelScope.launch {
            deliveryDao.observeByReferences(invoiceNumbers)
                .flowOn(Dispatchers.IO)
                .catch { cause: Throwable ->
                    setSending(false)
                    Log.e(tag, "updateSendStatus fail", cause)
                    CrashlyticsLogger.logSimpleError(cause)
                    isIdle = true
                }
                .onEach { statuses: List<DeliveryShort> ->
                    Log.d(tag, "trackSendingProcess report:")
                    // Each emission deselects every record whose status is no longer SENDING, so
                    // the selection shrinks as results arrive.
                    statuses.forEach {
                        if (it.messageStatus != MessageStatus.SENDING) {
                            Log.d("test4", "unselect: ${it.id}")
                            toggleSelection(it.id, false)
                        }
                    }
                    val isAnySending =
                        statuses.any { it.messageStatus == MessageStatus.SENDING }

                    if (!isAnySending) {
                        Log.d(tag, "trackSendingProcess report all sent")
                        // Stop observing once nothing is left in the sending state
                        cancel()
                        setSending(false)
                        isIdle = true
                    }
                }
                .flowOn(Dispatchers.Main)
                .collect()
        }
    }

    /**
     * Snapshot of the selection; the order comes from the set, which is a HashSet when set through
     * toggleSelection, so no particular order should be assumed.
     */
    fun getSelectedIds(): List<Int> {
        return selectedIdsValue.toList()
    }

    companion object {
        /**
         * A single extractor shared by every instance and used only for header grouping.
         */
        private val keyExtractor = KeyExtractor()
    }
}
