/*
 * Lets the user edit an SMS template and preview it. In onCreate the activity works out the
 * permission state once, then hands it and the view model to the composable tree. Text edits, chip
 * inserts, the preview flag and saving all go through EditTemplateViewModel. The screen reads
 * templateValue and the preview flag back from it. The preview dialog shows the raw text length
 * and the message count from calculateSmsParts, and Confirm saves the template, returns RESULT_OK
 * and closes the activity.
 */
package raldatec.novaposhtasms.edit_message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.res.stringResource
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.scan_and_send.R
import model.SmsPreviewData
import app.smsutil.AppSettingsOpener
import app.smsutil.SmsHelper
import raldatec.novaposhtasms.common.PrimaryCommonButton
import raldatec.novaposhtasms.common.SecondaryCommonButton
import raldatec.novaposhtasms.common.widgets.HomeTopAppBar
import raldatec.novaposhtasms.ui.theme.AppTheme
import raldatec.novaposhtasms.utils.PermissionsState

class EditTemplateActivity : ComponentActivity() {
    /**
     * Scoped to this activity by viewModels(), so the template being edited and the preview flag
     * outlive configuration changes.
     */
    private val viewModel: EditTemplateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The state is Granted unless both checks are true: the phone-state permission is missing
        // and SMS sending is blocked. It is a val computed only in onCreate, so it is not
        // re-evaluated while the activity instance lives.
        val permissionState = if (SmsHelper.lacksPhoneStatePermission(this) &&
            SmsHelper.isSmsSendingBlocked(this)
        ) {
            // If no rationale should be shown, the state is NotGranted, which later shows a
            // permission warning. Otherwise it is Rationale, which later offers a snackbar with a
            // settings action.
            if (!SmsHelper.shouldShowPermissionRationale(this)) {
                PermissionsState.NotGranted
            } else {
                PermissionsState.Rationale
            }
        } else {
            PermissionsState.Granted
        }
        setContent {
            EditTemplateActivityScreen(
                viewModel = viewModel,
                permissionsState = permissionState,
            )
        }
    }

    @Composable
    private fun EditTemplateActivityScreen(
        viewModel: EditTemplateViewModel,
        permissionsState: PermissionsState,
    ) {
        val templateValue = viewModel.templateValue
        // The dialog stays in composition while the view-model flag is true, and dismissing it
        // clears the flag.
        if (viewModel.getShowPreview()) {
            Dialog(
                onDismissRequest = {
                    viewModel.setShowPreview(false)
                },
            ) {
                // Recomputed on every recomposition of the dialog content, so the count follows
                // the current template text.
                val smsParts = viewModel.calculateSmsParts()
                if (smsParts.isError) {
                    val context = LocalContext.current
                    // Keyed on a constant, so the error is shown once each time the dialog enters
                    // composition, not on every recomposition.
                    LaunchedEffect(true) {
                        SmsHelper.showSymbolCountError(context)
                    }
                }

                // symbolCount is the length of the template text as typed, with keys counted
                // literally rather than expanded.
                TemplatePreviewScreen(SmsPreviewData(
                    text = templateValue.text,
                    symbolCount = templateValue.text.length,
                    messageCount = smsParts.count,
                ), onPositiveClick = {
                    viewModel.setShowPreview(false)
                })
            }
        }
        AppTheme(false) {
            val systemUiController = rememberSystemUiController()
            val statusBarColor = MaterialTheme.colors.secondaryVariant
            // SideEffect runs after every successful composition, so the status bar colour is
            // reapplied to match the current theme colour.
            SideEffect {
                systemUiController.setStatusBarColor(
                    color = statusBarColor,
                    darkIcons = false
                )
            }
            // In onConfirm the template is saved before setResult and finish, so the caller
            // receiving RESULT_OK can rely on the saved value.
            EditTemplateScreen(
                value = templateValue,
                state = permissionsState,
                onBack = { finish() },
                onConfirm = {
                    viewModel.saveTemplate()
                    setResult(RESULT_OK)
                    finish()
                },
                onValueChange = { viewModel.updateTemplateText(it) },
                onPreview = {
                    viewModel.setShowPreview(true)
                },
                onInsert = { viewModel.insertText(it) },
            )
        }
    }

    /**
     * Stateless screen: it renders the given value and reports every user action through its
     * callbacks. It also requests focus and the keyboard on entry, and reacts once to the
     * permission state.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    private fun EditTemplateScreen(
        value: TextFieldValue,
        state: PermissionsState,
        scaffoldState: ScaffoldState = rememberScaffoldState(),
        onBack: () -> Unit,
        onConfirm: () -> Unit,
        onValueChange: (TextFieldValue) -> Unit,
        onPreview: () -> Unit,
        onInsert: (String) -> Unit,
    ) {
        val focusRequester = remember { FocusRequester() }
        val keyboardController = LocalSoftwareKeyboardController.current

        // The constant key runs this only on first composition, focusing the text field and
        // opening the keyboard. keyboardController may be null, hence the safe call.
        LaunchedEffect(true) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
        // These strings are resolved during composition because stringResource is composable and
        // cannot be called inside the LaunchedEffect coroutine below.
        val cannotCalculateSmsSymbols =
            stringResource(R.string.cannot_calculate_sms_symbols_toast)
        val grantAccess = stringResource(R.string.grant_access_two_lines)
        // Runs once per snackbar host. NotGranted shows the warning, Rationale suspends on the
        // snackbar until it is dismissed or acted on, and Granted does nothing.
        LaunchedEffect(scaffoldState.snackbarHostState) {
            when (state) {
                PermissionsState.NotGranted -> {
                    SmsHelper.showPermissionWarning(this@EditTemplateActivity)
                }

                PermissionsState.Rationale -> {
                    val result =
                        scaffoldState.snackbarHostState.showSnackbar(
                            message = cannotCalculateSmsSymbols,
                            actionLabel = grantAccess,
                        )
                    // Only a tap on the action opens app settings. A timeout or swipe-away leaves
                    // the state unchanged.
                    if (result == SnackbarResult.ActionPerformed) {
                        AppSettingsOpener.openAppSettings(this@EditTemplateActivity)
                    }
                }

                else -> Unit
            }
        }

        Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
                HomeTopAppBar(
                    title = stringResource(R.string.change_template),
                    closeScreen = onBack,
                )
            },
            content = {
                Column(
                    modifier = Modifier
                        .padding(14.dp)
                        .fillMaxWidth()
                ) {
                    FlowRow(mainAxisSpacing = 5.dp, crossAxisSpacing = 5.dp) {
                        // Each chip inserts its own key through onInsert, which the activity
                        // routes to viewModel.insertText.
                        Template.getTemplates().forEach {
                            TemplateVariableChip(it) {
                                onInsert(it.key)
                            }
                        }
                    }
                    Spacer(Modifier.height(20.dp))
                    // weight(1f) lets the field take the remaining column height, pushing the
                    // buttons to the bottom. All three indicator colours are the surface colour.
                    TextField(
                        value = value,
                        onValueChange = onValueChange,
                        modifier = Modifier
                            .weight(1f)
                            .focusRequester(focusRequester),
                        visualTransformation = TemplateVisualTransformation(),
                        colors = TextFieldDefaults.textFieldColors(
                            focusedIndicatorColor = MaterialTheme.colors.surface,
                            unfocusedIndicatorColor = MaterialTheme.colors.surface,
                            disabledIndicatorColor = MaterialTheme.colors.surface,
                        )
                    )
                    Row {
                        SecondaryCommonButton(
                            buttonText = stringResource(R.string.preview),
                            onClick = onPreview,
                        )
                        PrimaryCommonButton(
                            buttonText = stringResource(R.string.confirm),
                            onClick = onConfirm,
                        )
                    }
                    Spacer(Modifier.height(10.dp))
                }
            },
        )
    }

    /**
     * A rounded, elevated chip showing the key's title resource. Tapping anywhere in the box fires
     * onClick.
     */
    @Composable
    private fun TemplateVariableChip(
        item: Template.KeyItem,
        onClick: () -> Unit,
    ) {
        Surface(
            shape = RoundedCornerShape(14.dp),
            color = MaterialTheme.colors.surface,
            elevation = 5.dp
        ) {
            Box(Modifier.clickable { onClick() }) {
                Text(
                    text = stringResource(item.title),
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                    color = MaterialTheme.colors.onSurface,
                )
            }
        }
    }

    /**
     * Highlights template keys only on display, leaving the stored text untouched.
     * OffsetMapping.Identity assumes annotateTemplateKeys returns text of the same length as its
     * input, so that cursor and selection positions map one to one.
     */
    class TemplateVisualTransformation : VisualTransformation {
        override fun filter(text: AnnotatedString): TransformedText {
            return TransformedText(
                Template.annotateTemplateKeys(text.text),
                OffsetMapping.Identity
            )
        }
    }

    companion object {
        /**
         * Builds an explicit intent for this activity. Callers that start it for a result get
         * RESULT_OK only after Confirm.
         */
        fun newIntent(context: Context): Intent {
            return Intent(
                context,
                EditTemplateActivity::class.java
            )
        }
    }
}
