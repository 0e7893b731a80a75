/*
 * Hosts a Compose list of SMS message items backed by SmsListViewModel, and turns the view model's
 * send and delete states into dialogs and toasts. The screen reads paging data, the selection,
 * warnings and send flags from the view model, and passes selection, export, delete and send
 * actions back to it. Sending takes a round trip: onSendSms asks the view model to prepare items,
 * the resulting SmsSendState arrives through sendStateLiveData into handleEvent, and only the
 * confirm dialog's positive button calls doSendSms. When the details screen returns a handled item
 * id, that item is unselected. The companion factories build the launch intents, tagging each with
 * a Mode.
 */
package raldatec.novaposhtasms.sms_list

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.telephony.SmsManager
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.firebase.analytics.FirebaseAnalytics
import com.scan_and_send.R
import kotlinx.coroutines.flow.emptyFlow
import raldatec.novaposhtasms.common.SmsSenderMessageItem
import raldatec.novaposhtasms.export.ExportInvoicesActivity
import raldatec.novaposhtasms.network.model.Warning
import raldatec.novaposhtasms.sms_list.screens.SmsListScreen
import raldatec.novaposhtasms.sms_sender.SmsDetailsActivity
import raldatec.novaposhtasms.ui.theme.AppTheme
import app.smssend.DataResult
import app.smssend.SmsSendState
import app.smsutil.SmsSenderUtils
import utils.showToast

class SmsListActivity : ComponentActivity() {

    private val tag = SmsListActivity::class.java.simpleName
    /**
     * FirebaseAnalytics.getInstance is called only when the first event is logged, not while the
     * activity is being constructed.
     */
    private val analyticsLazy = lazy { FirebaseAnalytics.getInstance(this) }
    private val analytics get() = analyticsLazy.value
    /**
     * The viewModels delegate is itself a Lazy, so the view model is resolved on first access to
     * vm, which happens in onCreate.
     */
    private val vmLazy = viewModels<SmsListViewModel>()
    private val vm get() = vmLazy.value

    /**
     * Sent as the "mode" extra by the companion factories; as an enum it goes through the
     * Serializable putExtra overload.
     */
    enum class Mode {
        HISTORY,
        SCANNED
    }

    @Composable
    private fun SmsListScreenActivity() {
        AppTheme {
            val systemUiController = rememberSystemUiController()
            val systemBarColor = MaterialTheme.colors.primary
            // SideEffect runs after every successful recomposition, so the status bar keeps the
            // theme's primary colour with light icons.
            SideEffect {
                systemUiController.setStatusBarColor(
                    color = systemBarColor,
                    darkIcons = false
                )
            }

            val messagesLiveData = vm.messageItems
            // An empty flow is the initial value, so collectAsLazyPagingItems always gets a flow,
            // even before the LiveData has emitted.
            val messages = messagesLiveData.observeAsState(emptyFlow()).value

            val selectedCount = vm.selectedIdsValue.size
            val warnings = vm.warnings
            val isSending = vm.isSending
            val sendEnabled = vm.sendEnabled

            SmsListScreen(
                sendInProgress = isSending,
                showSendButton = sendEnabled,
                warningsList = warnings,
                lazyMessageItems = messages.collectAsLazyPagingItems(),
                selectedCount = selectedCount,
                isItemSelected = { itemId ->
                    vm.isSelected(itemId)
                },
                onSetItemSelection = { itemId, checked ->
                    vm.toggleSelection(itemId, checked)
                },
                onHideWarning = { warning ->
                    vm.hideWarning(warning)
                },
                onShowDetails = { item ->
                    val intent =
                        SmsDetailsActivity.createIntent(
                            context = this,
                            invoiceNumber = item.invoiceNumber,
                            warningsList = listOf()
                        )
                    @Suppress("DEPRECATION") startActivityForResult(intent, REQ_SMS_DETAILS)
                },
                onSendSms = {
                    vm.prepareSmsItemsForSending()
                },
                onExport = {
                    val itemIds = vm.getSelectedIds()
                    if (itemIds.isEmpty()) {
                        // With nothing selected, export only shows an information dialog;
                        // otherwise the selected ids go straight to ExportInvoicesActivity.
                        AlertDialog.Builder(this)
                            .setMessage(
                                getString(R.string.alert_no_items_to_export_selected)
                            )
                            .setPositiveButton(R.string.ok, null).show()
                    } else {
                        val intent = ExportInvoicesActivity.newIntent(
                            context = this,
                            itemsToExport = itemIds
                        )
                        startActivity(intent)
                    }
                },
                onDelete = {
                    val itemIds = vm.getSelectedIds()
                    if (itemIds.isEmpty()) {
                        AlertDialog.Builder(this)
                            .setMessage(
                                getString(R.string.alert_no_items_to_delete_selected)
                            )
                            .setPositiveButton(R.string.ok, null).show()
                    } else {
                        // The selected count is the format argument of the confirmation text.
                        // Deletion runs only on Yes, and Cancel has a null listener, so it just
                        // dismisses.
                        AlertDialog.Builder(this)
                            .setTitle(R.string.warning)
                            .setMessage(
                                getString(
                                    R.string.alert_delete_items_confirm_msg,
                                    itemIds.size
                                )
                            )
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.yes) { di, _ ->
                                onDeleteConfirmed(itemIds, di)
                            }.show()
                    }
                },
                onCloseScreen = {
                    finish()
                }
            )

            val deliveryDeleteState: DataResult<Int>? =
                vm.deleteResultLiveData.observeAsState().value

            // Keying LaunchedEffect on the error value shows the toast once per distinct Error,
            // not again on every recomposition while that state remains.
            if (deliveryDeleteState is DataResult.Error) {
                LaunchedEffect(deliveryDeleteState) {
                    showToast(
                        context = this@SmsListActivity,
                        message = getString(R.string.delivery_delete_fail)
                    )
                }
            }
        }
    }

    /**
     * The dialog handle is not used; the outcome comes back through deleteResultLiveData, which
     * the composable watches for errors.
     */
    private fun onDeleteConfirmed(itemIds: List<Int>, @Suppress("UNUSED_PARAMETER") di: DialogInterface) {
        vm.doDeleteItems(itemIds)
    }

    /**
     * Initial returns before the trailing vm.resetState call. Every other state shows its dialog
     * first and is then reset.
     */
    private fun handleEvent(event: SmsSendState) {
        when (event) {
            SmsSendState.Initial -> {
                //-- do nothing
                return
            }
            SmsSendState.SmsSenderOutdated -> {
                SmsSenderUtils.showUpdateDialog(this)
            }
            SmsSendState.SmsSenderNotInstalled -> {
                AlertDialog.Builder(this)
                    .setTitle(R.string.sms_sender_not_installed_title)
                    .setMessage(R.string.sms_sender_not_installed_msg)
                    .setPositiveButton(R.string.sms_sender_install_add_on) { _, _ ->
                        SmsSenderUtils.installSmsSenderApk(this)
                        // The add-on install is recorded with a "source" of "sms_list_dialog", in
                        // addition to the "install" value logged by logInstallDialog.
                        analytics.logEvent("install_sms_add_on", Bundle().apply {
                            putString("source", "sms_list_dialog")
                        })
                        logInstallDialog("install")
                    }
                    .setNeutralButton(R.string.cancel) { _, _ ->
                        logInstallDialog("cancel")
                    }
                    .setOnCancelListener {
                        // Dismissing with back or a tap outside counts as "cancel", the same as
                        // the neutral button, so both ways out are logged alike.
                        logInstallDialog("cancel")
                    }
                    .show()
            }
            SmsSendState.NoItems -> {
                AlertDialog.Builder(this)
                    .setMessage(R.string.no_item_selected_to_send)
                    .setPositiveButton(R.string.ok, null).show()
            }
            SmsSendState.EmptyPhone -> {
                AlertDialog.Builder(this)
                    .setMessage(R.string.recipient_phone_absent)
                    .setPositiveButton(R.string.ok, null).show()
            }
            SmsSendState.EmptyMessage -> {
                AlertDialog.Builder(this)
                    .setMessage(R.string.message_body_absent)
                    .setPositiveButton(R.string.ok, null).show()
            }
            is SmsSendState.SmsReady -> {
                val msgItems = event.itemsToSend
                // Counts distinct phone numbers, so three messages to two numbers give 2
                // receivers.
                val receiverCount = msgItems.map { it.recipientPhone }.toSet().size
                // divideMessage splits each body into SMS parts, which are summed. Messages of 1
                // and 2 parts give "(3 <parts text>)". On any Throwable, the text is empty and the
                // dialog still appears, just without a part count.
                val smsPartCount = try {
                    "(${SmsManager.getDefault().run {
                        msgItems.map {
                            divideMessage(it.message).size
                        }
                    }.sum()} ${getString(R.string.sms_parts_text)})"
                } catch (e: Throwable) {
                    Log.w(tag, "failed to count sms part count because of an exception", e)
                    ""
                }
                // Items, parts text and distinct receivers fill the confirmation pattern. Only the
                // send button goes on to onSendConfirmed.
                AlertDialog.Builder(this)
                    .setTitle(R.string.alert_send_sms_confirm_title)
                    .setMessage(
                        getString(
                            R.string.alert_send_sms_confirm_msg_pattern,
                            msgItems.size,
                            smsPartCount,
                            receiverCount
                        )
                    )
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.send_sms_btn) { di, _ ->
                        onSendConfirmed(msgItems, di)
                    }.show()
            }
        }
        // Runs after every branch but Initial, so each event is reported to the view model as
        // handled once its dialog is shown.
        vm.resetState()
    }

    /**
     * Logs one send event and a bulk event carrying the item count, then passes the same list
     * shown in the dialog to the view model.
     */
    private fun onSendConfirmed(msgItems: List<SmsSenderMessageItem>, @Suppress("UNUSED_PARAMETER") di: DialogInterface) {
        analytics.logEvent("send_message", null)
        analytics.logEvent(
            "send_multiple_messages",
            Bundle().apply {
                putInt("quantity", msgItems.size)
            })
        vm.doSendSms(msgItems)
    }

    private fun logInstallDialog(value: String) {
        analytics.logEvent("install_sms_add_on_dialog", Bundle().apply {
            putString("value", value)
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result with data from the details request is handled; getDeletedId returning
        // -1 means no item id came back.
        if (requestCode == REQ_SMS_DETAILS && resultCode == Activity.RESULT_OK && data != null) {
            val itemId = SmsDetailsActivity.getDeletedId(data)
            if (itemId != -1) {
                // unselect the item that was handled on the details screen
                vm.toggleSelection(itemId, false)
            }
        }
        // The super call still runs for every request code, so results that are not handled here
        // are passed on.
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is tied to the activity lifecycle and sits outside composition, so each
        // emitted state opens its dialog once and is not repeated by recomposition.
        vm.sendStateLiveData.observe(this) { event ->
            handleEvent(event)
        }
        // The composable reads vm, so the view model is already created by the observer
        // registration above.
        setContent {
            SmsListScreenActivity()
        }
    }

    override fun onResume() {
        super.onResume()
        // The send-enabled flag is recomputed every time the activity returns to the foreground,
        // not just once at creation.
        vm.refreshSendEnabled()
    }

    companion object {

        /**
         * Matches the request code that onActivityResult checks for the details screen's result.
         */
        private const val REQ_SMS_DETAILS = 1234

        fun createHistoryIntent(context: Context): Intent {
            val intent = Intent(context, SmsListActivity::class.java)
            // A history intent carries only the mode; the invoice and warning extras are added
            // only for scanned mode.
            intent.putExtra("mode", Mode.HISTORY)
            return intent
        }

        fun createScannedIntent(context: Context, invoiceList: List<String>, warningsList: List<Warning>): Intent {
            val intent = Intent(context, SmsListActivity::class.java)
            // Wrapping in ArrayList uses the Serializable extra overload, so every element must be
            // serializable at runtime when the intent is parcelled.
            intent.putExtra("invoiceList", ArrayList(invoiceList))
            intent.putExtra("warningsList", ArrayList(warningsList))
            intent.putExtra("mode", Mode.SCANNED)
            return intent
        }
    }
}
