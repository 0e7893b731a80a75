/*
 * Hosts a full-screen SMS text editor: a caller builds the launch intent with createIntent, the
 * activity edits that text, and it returns it in its result intent, which extractMessage reads
 * back. onCreate reads the extras and works out a permission state once, then hands both to
 * EditMessageActivityScreen. EditMessageActivityScreen owns the edited text as saveable state and
 * passes it down to EditMessageScreen. EditMessageScreen draws the field, the SMS parts panel and
 * the buttons, and reports edits and clicks back through callbacks. Save puts the edited text
 * under the same extra key it was launched with and finishes with RESULT_OK; cancel finishes with
 * RESULT_CANCELED.
 */
package raldatec.novaposhtasms.edit_message

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.scan_and_send.R
import app.smsutil.AppSettingsOpener
import app.smsutil.SmsHelper
import raldatec.novaposhtasms.common.CommonButton
import raldatec.novaposhtasms.common.SecondaryCommonButton
import raldatec.novaposhtasms.common.widgets.HomeTopAppBar
import raldatec.novaposhtasms.ui.theme.AppTheme
import raldatec.novaposhtasms.utils.PermissionsState
import model.PartsSummary

class EditMessageActivity : ComponentActivity() {
    companion object {
        /**
         * templateDefaultTag may be null. onCreate turns a missing value into an empty string, so
         * the reset button would then clear the field.
         */
        fun createIntent(
            context: Context,
            messageToEdit: String,
            templateDefaultTag: String?,
        ): Intent {
            return Intent(context, EditMessageActivity::class.java).apply {
                putExtra("messageToEdit", messageToEdit)
                putExtra("templateDefaultTag", templateDefaultTag)
            }
        }

        /**
         * Reads the same key that createIntent writes and onSaveClick overwrites. It returns null
         * when the extra is absent, for example on a result intent that carries no data.
         */
        fun extractMessage(intent: Intent) = intent.getStringExtra("messageToEdit")
    }

    @ExperimentalComposeUiApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val messageToEdit = intent.getStringExtra("messageToEdit").orEmpty()
        val templateDefaultTag = intent.getStringExtra("templateDefaultTag").orEmpty()
        // The else branch is reached only when lacksPhoneStatePermission and isSmsSendingBlocked
        // both return true; either check passing on its own counts as Granted.
        val permissionState = if (!SmsHelper.lacksPhoneStatePermission(this) || !SmsHelper.isSmsSendingBlocked(this)) {
            PermissionsState.Granted
        } else {
            // Rationale versus NotGranted decides whether the screen later shows a snackbar with a
            // settings action or calls showPermissionWarning.
            if (SmsHelper.shouldShowPermissionRationale(this)) {
                PermissionsState.Rationale
            } else {
                PermissionsState.NotGranted
            }
        }

        setContent {
            EditMessageActivityScreen(messageToEdit, templateDefaultTag, permissionState)
        }
    }

    @Composable
    @ExperimentalComposeUiApi
    private fun EditMessageActivityScreen(
        messageToEdit: String,
        templateDefaultTag: String,
        permissionState: PermissionsState,
    ) {
        AppTheme {
            val systemUiController = rememberSystemUiController()
            val statusBarColor = MaterialTheme.colors.secondaryVariant
            // SideEffect runs after every successful composition, so the status bar colour follows
            // the theme's secondaryVariant whenever it recomposes.
            SideEffect {
                systemUiController.setStatusBarColor(statusBarColor)
            }

            // Keyed on messageToEdit, the text survives configuration changes and resets only if a
            // different initial message is passed in.
            val (text, setText) = rememberSaveable(messageToEdit) { mutableStateOf(messageToEdit) }
            // The parts summary is recomputed from the current text, so the panel tracks every
            // keystroke.
            val smsPartsSummaryState = derivedStateOf { SmsHelper.calculateSmsParts(text) }

            EditMessageScreen(
                editedText = text,
                partsSummary = smsPartsSummaryState.value,
                permissionsState = permissionState,
                onTextChanged = { changedText -> setText(changedText) },
                onSetAsDefaultTemplateClick = { setText(templateDefaultTag) },
                onSaveClick = {
                    intent.putExtra("messageToEdit", text)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                },
                onCancelClick = {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                },
            )
        }
    }

    @Composable
    @ExperimentalComposeUiApi
    private fun EditMessageScreen(
        editedText: String,
        partsSummary: PartsSummary,
        permissionsState: PermissionsState,
        scaffoldState: ScaffoldState = rememberScaffoldState(),
        onTextChanged: (String) -> Unit,
        onSetAsDefaultTemplateClick: () -> Unit,
        onSaveClick: () -> Unit,
        onCancelClick: () -> Unit,
    ) {
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusRequester = remember { FocusRequester() }
        // The constant key makes this effect run once when the screen enters composition: it
        // focuses the field and opens the keyboard, and it skips the keyboard if no controller is
        // available.
        LaunchedEffect(true) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }

        // stringResource is composable, so both texts are resolved here, because they cannot be
        // fetched inside the coroutine below.
        val cannotCalculateText = stringResource(R.string.cannot_calculate_sms_symbols_toast)
        val grantAccessText = stringResource(R.string.grant_access_two_lines)
        // Request the permissions or explain why they are needed, offering to open the app settings
        LaunchedEffect(scaffoldState.snackbarHostState) {
            when (permissionsState) {
                PermissionsState.NotGranted -> SmsHelper.showPermissionWarning(this@EditMessageActivity)
                PermissionsState.Rationale -> {
                    // showSnackbar suspends until the snackbar is dismissed or its action is
                    // pressed. Only the action press opens the app settings.
                    val result = scaffoldState.snackbarHostState.showSnackbar(
                        message = cannotCalculateText,
                        actionLabel = grantAccessText,
                    )
                    if (result == SnackbarResult.ActionPerformed) {
                        AppSettingsOpener.openAppSettings(this@EditMessageActivity)
                    }
                }
                else -> {}
            }
        }

        Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
                HomeTopAppBar(stringResource(R.string.edit_message), onCancelClick)
            },
            content = {
                Column(
                    modifier = Modifier
                        .padding(14.dp)
                        .fillMaxSize(),
                ) {
                    // weight(1f) gives the field all height left over in the Column, which pins
                    // the parts panel and the buttons to the bottom of the screen.
                    TextField(
                        value = editedText,
                        onValueChange = onTextChanged,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        colors = TextFieldDefaults.textFieldColors(
                            focusedIndicatorColor = MaterialTheme.colors.surface,
                            unfocusedIndicatorColor = MaterialTheme.colors.surface,
                            disabledIndicatorColor = MaterialTheme.colors.surface,
                        ),
                    )
                    // The panel shows the summary computed from the same text the field displays.
                    SmsPartsSummaryPanel(summary = partsSummary)
                    Spacer(modifier = Modifier.height(10.dp))
                    Row {
                        // Replaces the whole text with templateDefaultTag, discarding any edits.
                        // Nothing is returned to the caller until Save is pressed.
                        SecondaryCommonButton("Скинути до шаблону", onSetAsDefaultTemplateClick)
                        CommonButton(stringResource(R.string.save), onClick = onSaveClick)
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                }
            },
        )
    }
}
