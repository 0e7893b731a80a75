/*
 * Shows one delivery's message in a Compose screen and turns the user's taps into actions: sending
 * by SMS, sharing, copying, editing, deleting, marking as sent and saving. State lives in
 * SmsDetailsViewModel. The activity reads its properties to build SmsDetailsScreen, calls its
 * methods from the screen's callbacks, and observes the results returned by saveDelivery,
 * doDeleteDelivery and markAsShared to drive progress, toasts and navigation. The
 * askToMarkMessageAsSent flag is set when the text leaves the app through Viber or the share
 * chooser. It is kept across recreation in the saved-state bundle and consumed in the next
 * onResume to offer a snackbar. The companion object builds the launch intent and the result
 * intent that carries a deleted delivery's id.
 */
package raldatec.novaposhtasms.sms_sender

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics

import raldatec.novaposhtasms.common.BaseActivityDelegate
import raldatec.novaposhtasms.db.model.MessageStatus
import raldatec.novaposhtasms.edit_message.EditMessageActivity
import raldatec.novaposhtasms.network.model.Warning
import raldatec.novaposhtasms.sms_sender.screens.SmsDetailsScreen
import raldatec.novaposhtasms.ui.theme.AppTheme
import raldatec.novaposhtasms.utils.PermissionsState

import app.smsutil.AppSettingsOpener
import app.smsutil.CrashlyticsLogger
import app.smsutil.SmsHelper
import app.smsutil.SmsSenderUtils

import state.Resource

import app.delivery.Delivery

import settings.TemplateStorage

import com.scan_and_send.R

import kotlin.collections.ArrayList

class SmsDetailsActivity : ComponentActivity() {
    /**
     * Lazy, so FirebaseAnalytics.getInstance receives the activity only when the first event is
     * logged, not while fields are initialised.
     */
    private val analytics by lazy { FirebaseAnalytics.getInstance(this) }
    /**
     * Both lateinit fields are assigned in onCreate; any callback that reads them before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var delegate: BaseActivityDelegate
    private lateinit var userSettings: TemplateStorage

    /**
     * True after the message was handed to another app; onResume then offers to mark it as sent
     * and clears the flag, so the offer appears once per hand-off.
     */
    private var askToMarkMessageAsSent = false
    private val logTag = SmsDetailsActivity::class.java.simpleName
    /**
     * Matched in onActivityResult to tell edit-message results apart from any other request.
     */
    private val editMessageRequestCode = 12354
    /**
     * Activity-scoped view model, so its state survives configuration changes, while the
     * composition is rebuilt.
     */
    private val viewModel: SmsDetailsViewModel by viewModels()

    /**
     * Builds the whole screen; permissionsState is fixed when onCreate runs and is not recomputed
     * on recomposition.
     */
    @Composable
    private fun SmsDetailsScreenActivity(permissionsState: PermissionsState) = AppTheme {
        val systemUiController = rememberSystemUiController()
        val statusBarColor = MaterialTheme.colors.primaryVariant
        // SideEffect runs after every successful composition, so the status bar keeps the theme's
        // primaryVariant color with light icons.
        SideEffect {
            systemUiController.setStatusBarColor(
                color = statusBarColor,
                darkIcons = false
            )
        }

        val scaffoldState = rememberScaffoldState()
        val snackbarMessage = stringResource(R.string.cannot_calculate_sms_symbols_toast)
        val snackbarAction = stringResource(R.string.grant_access_two_lines)

        // Keyed on the remembered snackbarHostState, so this runs once when the screen enters
        // composition. In the Rationale case showSnackbar suspends until the snackbar is dismissed
        // or its action is tapped, and only ActionPerformed opens the app settings.
        LaunchedEffect(scaffoldState.snackbarHostState) {
            when(permissionsState) {
                PermissionsState.NotGranted -> SmsHelper.showPermissionWarning(this@SmsDetailsActivity)
                PermissionsState.Rationale -> {
                    val resultSnackbar = scaffoldState.snackbarHostState.showSnackbar(
                        snackbarMessage,
                        snackbarAction
                    )
                    if (resultSnackbar == SnackbarResult.ActionPerformed) {
                        AppSettingsOpener.openAppSettings(this@SmsDetailsActivity)
                    }
                }
                PermissionsState.Granted -> {}
            }
        }

        val intent = viewModel.intent
        val detailsData = viewModel.messageModel
        val deliveryInfo = viewModel.uiState
        val warnings = viewModel.warnings
        val deliveryResult = viewModel.deliveryResult
        // One flag drives both isSending and isLoading on the screen.
        val messageSending = deliveryInfo?.status == MessageStatus.SENDING

        // Only a loaded delivery that is not sent yet can be marked as sent
        val isSendable = when(val data = (deliveryResult as? Resource.Success)?.data?.delivery) {
            null -> false
            else -> !data.messageStatus.isSent()
        }

        // Keying the effect on deliveryResult shows the dialog once per distinct error value
        // rather than on every recomposition.
        if (deliveryResult is Resource.Error) {
            LaunchedEffect(deliveryResult) {
                showLoadFailDialog()
            }
        }
        SmsDetailsScreen(
            scaffoldState = scaffoldState,
            isSending = messageSending,
            smsDetailsData = detailsData,
            deliveryInfo = deliveryInfo,
            isViberVisible = intent != null,
            warningsList = warnings,
            onHideWarning = { viewModel.hideWarning(it) },
            onSendSms = { sendSms() },
            onCloseScreen = { onBackPressed() },
            onDelete = { showDeleteDialog() },
            onShare = { shareMessageText() },
            onShareToViber = { intent?.let { shareViaViber(it) } },
            isLoading = messageSending,
            isMenuExpanded = viewModel.isMenuExpanded(),
            onMenuVisibilityChange = { viewModel.updateMenuExpanded(it) },
            onMarkMessageSent = { markAsSent() },
            onSaveDelivery = { saveDeliveryWithCallback() },
            onCopyInvoiceNumber = { copyInvoiceNumber(it) },
            onEditRecipientPhone = { showEnterPhoneDialog() },
            onEditMessage = { editMessageBody() },
        )
    }

    /**
     * Inflated without a parent because the dialog supplies its own container, which is why the
     * lint warning is suppressed.
     */
    @SuppressLint("InflateParams")
    private fun showEnterPhoneDialog() {
        analytics.logEvent("edit_message_phone", null)
        val view = LayoutInflater.from(this).inflate(R.layout.layout_enter_phone, null)
        // The field is pre-filled only when a phone already exists; otherwise it starts empty.
        if (!TextUtils.isEmpty(viewModel.getPhone())) {
            view.findViewById<TextInputEditText>(R.id.phone_edit_text)!!.setText(viewModel.getPhone())
        }
        val activity = this
        // Not cancelable, so only the buttons close it; the raw text is passed to onPhoneChanged
        // with no checks here.
        AlertDialog.Builder(this)
                .setTitle(R.string.change_recipient_phone_title)
                .setView(view)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm) { _, i ->
                    val edittext = view.findViewById<TextInputEditText>(R.id.phone_edit_text)
                    val newPhone = edittext!!.text.toString()
                    activity.viewModel.onPhoneChanged(newPhone)
                }.show()
    }

    /**
     * If the clipboard service is missing, the copy is skipped but the toast still appears.
     */
    private fun copyInvoiceNumber(invoiceNumber: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(getString(R.string.invoice_number), invoiceNumber)
        clipboard?.setPrimaryClip(clip)
        Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }

    /**
     * Copies silently; shareViaViber calls it first so the user can paste the text in Viber.
     */
    private fun copyMessageText() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(getString(R.string.message_text), viewModel.getMessageText())
        clipboard?.setPrimaryClip(clip)
    }

    /**
     * Asks for confirmation, then deletes through the view model. Loading results are ignored.
     * Success finishes the activity with RESULT_OK and the deleted id, which callers read back
     * with getDeletedId.
     */
    private fun showDeleteDialog() {
        val activity = this
        AlertDialog.Builder(this)
                .setTitle(R.string.send_sms_details_delete_item_title)
                .setMessage(R.string.send_sms_details_delete_item_msg)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.delete) { dialog, which ->
                    val observer = activity.viewModel.doDeleteDelivery()
                    observer.observe(activity) { result ->
                        if (result is Resource.Loading) return@observe
                        if (result is Resource.Error) {
                            delegate.hideProgress()
                            Toast.makeText(activity, R.string.delivery_delete_fail, Toast.LENGTH_SHORT).show()
                        } else if (result is Resource.Success) {
                            delegate.hideProgress()
                            Toast.makeText(activity, R.string.delivery_delete_success, Toast.LENGTH_SHORT).show()
                            val deliveryInfo = result.data
                            val intent = createResultIntent(deliveryInfo.id)
                            activity.setResult(RESULT_OK, intent)
                            activity.finish()
                        }
                    }
                }.show()
    }

    /**
     * Leaves the screen without the unsaved-changes check in onBackPressed; used by dialog buttons
     * that have already settled that question.
     */
    private fun callSuperBackPressed() {
        super.onBackPressed()
    }

    /**
     * Closes the overflow menu first. An already-sent message only gets an informational dialog;
     * otherwise the view model marks it sent.
     */
    private fun markAsSent() {
        analytics.logEvent("mark_message_sent", null)
        viewModel.updateMenuExpanded(false)
        if (viewModel.isAlreadySent()) {
            AlertDialog.Builder(this)
                    .setMessage(R.string.message_already_sent)
                    .setPositiveButton(R.string.ok, null)
                    .show()
        } else {
            viewModel.markMessageSent()
        }
    }

    /**
     * Applies the edited text only when the result is RESULT_OK with data and extractMessage
     * returns non-null. Other request codes go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            editMessageRequestCode -> {
                if (resultCode == RESULT_OK && data != null) {
                    EditMessageActivity.extractMessage(data)?.let { messageText ->
                        viewModel.applyTemplate(messageText)
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * With unsaved changes, the user picks cancel (stay), exit without saving, or save and exit.
     * Save and exit leaves only after onSuccess, so a failed save keeps the user here.
     */
    override fun onBackPressed() {
        if (viewModel.hasUnsavedChanges()) {
            val activity = this
            AlertDialog.Builder(this)
                    .setMessage(R.string.exit_without_changes_confirmation_msg)
                    .setNeutralButton(R.string.cancel, null)
                    .setNegativeButton(R.string.exit_without_saving) { _, _ ->
                        activity.callSuperBackPressed()
                    }
                    .setPositiveButton(R.string.save_and_exit) { _, _ ->
                        activity.saveDeliveryWithCallback(object : ActionCallback() {
                            override fun onSuccess() {
                                activity.callSuperBackPressed()
                            }
                        })
                    }.show()
        } else {
            callSuperBackPressed()
        }
    }

    /**
     * The delegate and settings are created before setContent because the screen's callbacks use
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        delegate = BaseActivityDelegate(this)
        userSettings = TemplateStorage(this)

        // Restores the pending snackbar offer after recreation; defaults to false on a fresh
        // start.
        askToMarkMessageAsSent = savedInstanceState?.getBoolean("askToMarkMessageAsSent") ?: false

        // Granted unless both SmsHelper checks return true. In that case the state is NotGranted
        // when no rationale should be shown and Rationale otherwise; for example, lacking the
        // permission with a rationale due gives Rationale.
        val permissionState: PermissionsState =
            if (SmsHelper.lacksPhoneStatePermission(this) && SmsHelper.isSmsSendingBlocked(this)) {
                if (!SmsHelper.shouldShowPermissionRationale(this))
                    PermissionsState.NotGranted
                else
                    PermissionsState.Rationale
            } else {
                PermissionsState.Granted
            }

        setContent { SmsDetailsScreenActivity(permissionsState = permissionState) }
    }

    /**
     * Once the permission is granted, the formatted text is recomputed, since it could not be
     * fully calculated without the permission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (SmsHelper.isPermissionGranted(requestCode, grantResults)) {
            viewModel.refreshFormattedText()
        }
    }

    /**
     * The flag is cleared before the snackbar is shown, so returning again does not repeat the
     * offer; the snackbar is anchored to the content root view.
     */
    override fun onResume() {
        super.onResume()
        if (askToMarkMessageAsSent) {
            askToMarkMessageAsSent = false
            Snackbar.make(findViewById<android.view.View>(android.R.id.content)!!, R.string.mark_message_as_sent, Snackbar.LENGTH_LONG)
                    .setAction(R.string.yes) {
                        markAsSent()
                    }
                    .setActionTextColor(ContextCompat.getColor(this, R.color.colorAccentLight))
                    .show()
        }
    }

    /**
     * Keeps a pending offer across process death or configuration change; onCreate reads it back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("askToMarkMessageAsSent", askToMarkMessageAsSent)
    }

    /**
     * The flag is set only after startActivity returns; if the launch throws, the exception
     * reaches shareViaViber's catch and the flag stays unset.
     */
    private fun startViber(intent: Intent) {
        startActivity(intent)
        askToMarkMessageAsSent = true
        analytics.logEvent("open_viber", null)
    }

    /**
     * Copies the text first, because the Viber intent carries none in this class. The info dialog
     * opens Viber only from its button.
     */
    private fun shareViaViber(intent: Intent) {
        copyMessageText()
        try {
            // The info dialog is shown only the first time
            if (userSettings.shouldShowViberInfo()) {
                userSettings.setShouldShowViberInfo(false)
                val activity = this
                AlertDialog.Builder(activity)
                        .setMessage(R.string.open_viber_info_msg)
                        .setPositiveButton(R.string.got_it) { dialog, which -> activity.startViber(intent) }
                        .show()
            } else {
                startViber(intent)
            }
        } catch (ex: Exception) {
            CrashlyticsLogger.logSimpleError(ex)
        }
    }

    /**
     * Logs which app resolves the intent as "package/class". Missing parts become empty strings,
     * so an unresolved intent is reported as "/". Failures are only printed and never stop the
     * send.
     */
    private fun reportMessengerUsed(intent: Intent) {
        try {
            val resolveInfo: ResolveInfo? = this.packageManager.resolveActivity(intent, 0)
            val packageName = if (resolveInfo?.activityInfo?.packageName != null) resolveInfo.activityInfo.packageName else ""
            val className = if (resolveInfo?.activityInfo?.name != null) resolveInfo.activityInfo.name else ""
            val messengerName = "$packageName/$className"
            Log.d(logTag, "reportMessengerUsed: $messengerName")

            val metrics = Bundle()
            metrics.putString("messenger_package", messengerName)
            analytics.logEvent("messenger_used", metrics)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Public with a null default so the screen can save without a callback. Each call observes a
     * fresh result: Loading shows progress, while Success and Error hide it, toast, and notify the
     * callback.
     */
    fun saveDeliveryWithCallback(callback: ActionCallback? = null) {
        viewModel.updateMenuExpanded(false)
        val activity = this
        val observer = viewModel.saveDelivery()

        observer.observe(this) { result ->
            if (result is Resource.Loading) {
                delegate.showProgress()
            } else if (result is Resource.Success) {
                delegate.hideProgress()
                Toast.makeText(activity, R.string.delivery_updated_success, Toast.LENGTH_SHORT).show()
                callback?.onSuccess()
            } else if (result is Resource.Error) {
                delegate.hideProgress()
                Toast.makeText(activity, R.string.delivery_update_fail, Toast.LENGTH_SHORT).show()
                callback?.onFailure()
            }
        }
    }

    /**
     * Callers override onSuccess, because the base version throws NullPointerException; onFailure
     * defaults to doing nothing.
     */
    open class ActionCallback {
        open fun onSuccess() {
            throw NullPointerException()
        }

        open fun onFailure() {}
    }

    /**
     * Builds an smsto: intent with the phone in "address" and the text in "sms_body". The SMS app
     * opens only after markAsShared reports Success, so a failed mark never opens it.
     */
    private fun launchSmsApp() {
        try {
            val sendSmsIntent = Intent(Intent.ACTION_SENDTO)
            val uri = Uri.parse("smsto:")
            sendSmsIntent.data = uri
            sendSmsIntent.putExtra("address", viewModel.getSmsPhone())
            sendSmsIntent.putExtra("sms_body", viewModel.getMessageText())
            reportMessengerUsed(sendSmsIntent)
            val activity = this
            val result = viewModel.markAsShared()
            result.observe(this) {
                if (it is Resource.Success<*>) {
                    activity.startActivity(sendSmsIntent)
                }
            }
        } catch (ex: Exception) {
            CrashlyticsLogger.logSimpleError(ex)
            Log.d(logTag, "Sharing sms failed", ex)
            // Covers failures while building the intent, reporting it or starting the observation.
            Toast.makeText(this, "SMS Failed to Send, Please try again", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Uses a system chooser with no title. The mark-as-sent offer is armed only when startActivity
     * does not throw.
     */
    private fun shareMessageText() {
        analytics.logEvent("share_message", null)
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, viewModel.getMessageText())
        try {
            startActivity(Intent.createChooser(sendIntent, null))
            askToMarkMessageAsSent = true
        } catch (ex: Exception) {
            CrashlyticsLogger.logSimpleError(ex)
            ex.printStackTrace()
        }
    }

    /**
     * Sends the current text and its template to the editor; the edited text returns through
     * onActivityResult under editMessageRequestCode.
     */
    @SuppressLint("InflateParams")
    private fun editMessageBody() {
        analytics.logEvent("edit_message_body", null)
        startActivityForResult(
            EditMessageActivity.createIntent(
                this,
                viewModel.getMessageText(),
                viewModel.getTemplateText(),
            ),
            editMessageRequestCode
        )
    }

    /**
     * Returns early when the activity is finishing or destroyed, since a dialog cannot be shown on
     * a dead window.
     */
    private fun showLoadFailDialog() {
        if (isFinishing || isDestroyed) return
        val activity = this

        // Not cancelable; the only way out is back navigation that skips the unsaved-changes
        // prompt.
        AlertDialog.Builder(this)
                .setTitle(R.string.alert_delivery_load_fail_title)
                .setMessage(R.string.alert_delivery_load_fail_msg)
                .setPositiveButton(R.string.go_back) { dialog, which -> activity.callSuperBackPressed() }
                .setCancelable(false)
                .show()
    }

    companion object {
        /**
         * Returns -1 when data is null or carries no DELETED_ID extra.
         */
        fun getDeletedId(data: Intent?): Int {
            return data?.getIntExtra("DELETED_ID", -1) ?: -1
        }

        fun createResultIntent(deletedId: Int): Intent {
            val intent = Intent()
            intent.putExtra("DELETED_ID", deletedId)
            return intent
        }

        /**
         * The warnings are wrapped in an ArrayList, which is Serializable and so matches a
         * putExtra overload that a plain List does not.
         */
        fun createIntent(context: Context, invoiceNumber: String, warningsList: List<Warning>): Intent {
            val intent = Intent(context, SmsDetailsActivity::class.java)
            intent.putExtra("invoiceNumber", invoiceNumber)
            intent.putExtra("warningsList", ArrayList(warningsList))
            return intent
        }
    }

    /**
     * Sends through the sender app when it is installed and the setting is on, or shows an update
     * dialog when that app is outdated. Otherwise it falls back to the default SMS app.
     */
    private fun sendSms() {
        // Send through the installed sender app when enabled, otherwise hand over to the SMS app
        if (SmsSenderUtils.isSmsSenderInstalled(this) && userSettings.useSmsAddOn) {
            if (SmsSenderUtils.isSmsSenderOutdated(this)) {
                SmsSenderUtils.showUpdateDialog(this)
            } else {
                viewModel.sendSms()
            }
        } else {
            launchSmsApp()
        }
    }
}
