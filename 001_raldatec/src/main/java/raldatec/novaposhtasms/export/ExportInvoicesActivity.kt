/*
 * Shows exported invoice text from a view model and lets the user share it, copy it, or change the
 * export settings. onCreate reads viewModel.getUiState() and hands it to ExportInvoicesScreen,
 * which shows a spinner, an error message or the text depending on the state. The screen's
 * callbacks lead back to the activity: copy and share go to copyToClipboard and shareText, which
 * each log an analytics event. Opening the settings stores the current settings in a dialog state
 * held by onCreate, and submitting the dialog hides it and passes the new settings to
 * viewModel.applyNewSettings.
 */
package raldatec.novaposhtasms.export

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.firebase.analytics.FirebaseAnalytics
import com.scan_and_send.R
import raldatec.novaposhtasms.ScanAndSendApp
import raldatec.novaposhtasms.ui.theme.AppTheme
import model.ExportResult
import model.ExportSettings
import model.UiState

/**
 * Holds a view model scoped to this activity and builds the whole UI in Compose. The only other
 * state is the open or closed settings dialog, kept in remembered state inside setContent.
 */
class ExportInvoicesActivity : ComponentActivity() {

    companion object {
        /**
         * Builds the launch intent, storing the item ids under the "inputInvoicesList" extra. Any
         * code that reads them must use that exact key.
         */
        fun newIntent(context: Context, itemsToExport: List<Int>): Intent {
            val intent = Intent(context, ExportInvoicesActivity::class.java)
            // Copying into an ArrayList gives a Serializable value that putExtra can store. It
            // also detaches the extra from a list the caller may change later.
            intent.putExtra("inputInvoicesList", ArrayList(itemsToExport))
            return intent
        }
    }

    /**
     * The viewModels() delegate makes the view model lazily and keeps it through configuration
     * changes, so the export state is not rebuilt on rotation.
     */
    private val viewModel: ExportInvoicesViewModel by viewModels()
    private val defaultSettings =
        ExportSettings("", true, true, true, true)
    private val sampleInvoices =
        "646626540320065,09700000001,Коваленко Іван Петрович\n732538428719115,09700000002,Коваленко Іван Петрович\n326003040751298,09700000003,Коваленко Іван Петрович\n603517278689723,09700000004,Коваленко Іван Петрович\n521330007927449,09700000005,Коваленко Іван Петрович\n722831894449383,09700000006,Коваленко Іван Петрович\n061992086441857,09700000007,Коваленко Іван Петрович\n072871739532205,09700000008,Коваленко Іван Петрович\n865408560146803,09700000009,Коваленко Іван Петрович\n441592280062448,09700000010,Коваленко Іван Петрович\n790373047202462,09700000011,Коваленко Іван Петрович\n327738423907940,09700000012,Коваленко Іван Петрович\n452134594766440,09700000013,Коваленко Іван Петрович\n047963577626435,09700000014,Коваленко Іван Петрович\n125764141430526,09700000015,Коваленко Іван Петрович\n825265022958591,09700000016,Коваленко Іван Петрович\n434870728870269,09700000017,Коваленко Іван Петрович\n207091940153419,09700000018,Коваленко Іван Петрович\n869990583820212,09700000019,Коваленко Іван Петрович\n812199538294614,09700000020,Коваленко Іван Петрович\n864206896320123,09700000021,Коваленко Іван Петрович\n975848011334647,09700000022,Коваленко Іван Петрович\n204508718516193,09700000023,Коваленко Іван Петрович\n973830609583606,09700000024,Коваленко Іван Петрович\n132480727556906,09700000025,Коваленко Іван Петрович\n649109161199562,09700000026,Коваленко Іван Петрович\n738130404962466,09700000027,Коваленко Іван Петрович\n277759648513680,09700000028,Коваленко Іван Петрович\n052871667921679,09700000029,Коваленко Іван Петрович\n447800449913931,09700000030,Коваленко Іван Петрович\n635248990107541,09700000031,Коваленко Іван Петрович\n027066414791477,09700000032,Коваленко Іван Петрович\n496872069669117,09700000033,Коваленко Іван Петрович\n745074013293696,09700000034,Коваленко Іван Петрович\n777560730768611,09700000035,Коваленко Іван Петрович\n175736118019014,09700000036,Коваленко Іван Петрович\n282519160525318,09700000037,Коваленко Іван Петрович\n952771187466424,09700000038,Коваленко Іван Петрович\n695695363885303,09700000039,Коваленко Іван Петрович\n446023956500621,09700000040,Коваленко Іван Петрович\n092397743505733,09700000041,Коваленко Іван Петрович\n708868262224520,09700000042,Коваленко Іван Петрович\n468935198370208,09700000043,Коваленко Іван Петрович\n440972183185923,09700000044,Коваленко Іван Петрович\n659484295311773,09700000045,Коваленко Іван Петрович"

    /**
     * Puts the shown text on the clipboard as plain text, labelled with the message_text string.
     * It then confirms with a short toast and logs "invoice_export_copy".
     */
    private fun copyToClipboard(text: String) {
        // The safe cast and safe call mean a missing clipboard service skips the copy without
        // crashing. The toast and the analytics event still fire in that case.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText(getString(R.string.message_text), text)
        clipboard?.setPrimaryClip(clip)
        Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
        FirebaseAnalytics.getInstance(ScanAndSendApp.instance).logEvent("invoice_export_copy", null)
    }

    /**
     * Sends the text through an ACTION_SEND intent with type text/plain, so any app that accepts
     * plain text can receive it.
     */
    private fun shareText(text: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        sendIntent.type = "text/plain"

        // The chooser has a null title and makes the user pick an app each time, even if a default
        // share target exists. The event is logged once the chooser starts, whether or not the
        // user finishes sharing.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)

        FirebaseAnalytics.getInstance(ScanAndSendApp.instance).logEvent("invoice_export_share", null)
    }

    /**
     * Stateless screen: it gets uiState and callbacks and owns only the overflow menu's open flag.
     * The text and settings used by the top bar come from UiState.Success only. For Idle, Loading
     * or Error the text is "" and the settings are null, so share, copy and settings are all
     * disabled. After a success with text "123,456", share and copy become enabled and pass
     * exactly that string.
     */
    @Composable
    private fun ExportInvoicesScreen(
        scaffoldState: ScaffoldState = rememberScaffoldState(),
        uiState: UiState<ExportResult>,
        onCopy: (text: String) -> Unit,
        onShare: (text: String) -> Unit,
        onOpenSettings: (prefs: ExportSettings) -> Unit,
        onBack: () -> Unit
    ) {
        // Remembered across recompositions, so the overflow menu stays open or closed until a
        // click or a dismiss changes it.
        val showMenu = remember { mutableStateOf(false) }

        // The actions read text and settings when each click happens, so they always act on the
        // state from the latest composition.
        Scaffold(
                scaffoldState = scaffoldState,
                topBar = {
                    val text = if (uiState is UiState.Success) uiState.result.text
                    else ""
                    val settings = if (uiState is UiState.Success) uiState.result.settings
                    else null

                    TopAppBar(
                            title = ComposableSingletons.ExportInvoicesActivityLambdas.exportLabel,
                            navigationIcon = {
                                IconButton(onClick = onBack) {
                                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                                }
                            },
                            actions = {
                                IconButton(
                                        onClick = { onShare(text) },
                                        enabled = text.isNotBlank()
                                ) {
                                    Icon(Icons.Filled.Share, contentDescription = null)
                                }

                                IconButton(onClick = { showMenu.value = !showMenu.value }) {
                                    Icon(Icons.Filled.MoreVert, contentDescription = null)
                                }
                                DropdownMenu(
                                        expanded = showMenu.value,
                                        onDismissRequest = { showMenu.value = false }
                                ) {
                                    // Closes the menu after copying so it does not stay over the
                                    // content.
                                    DropdownMenuItem(
                                            onClick = {
                                                onCopy(text)
                                                showMenu.value = false
                                            },
                                            enabled = text.isNotBlank()
                                    ) {
                                        ComposableSingletons.ExportInvoicesActivityLambdas.copyMenuItem(this)
                                    }

                                    // Passes the settings of the current result, so the dialog
                                    // opens with the values that produced the text on screen.
                                    DropdownMenuItem(
                                            onClick = {
                                                settings?.let(onOpenSettings)
                                                showMenu.value = false
                                            },
                                            enabled = settings != null
                                    ) {
                                        ComposableSingletons.ExportInvoicesActivityLambdas.settingsMenuItem(this)
                                    }
                                }
                            },
                            backgroundColor = MaterialTheme.colors.primary,
                            elevation = 4.dp
                    )
            },
            content = {
                when {
                    // Idle is shown the same as Loading, so the screen shows a spinner until a
                    // result or an error arrives. The spinner fills 30% of the available space.
                    uiState == UiState.Idle || uiState == UiState.Loading -> {
                        // Loading
                        Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(modifier = Modifier.fillMaxSize(0.3f))
                        }
                    }
                    // Only a fixed message is shown; the error's details are not displayed.
                    uiState is UiState.Error -> {
                        // Error
                        Box(
                                modifier = Modifier.fillMaxSize(),
                                contentAlignment = Alignment.Center
                        ) {
                            Text(text = stringResource(id = R.string.issue_loading_data))
                        }
                    }
                    uiState is UiState.Success -> {
                        // Success
                        LoadedItemsScreen(uiState.result.text)
                    }
                }
            }
        )
    }

    /**
     * Shows the exported text in a padded, scrollable box with a tinted rounded background.
     */
    @Composable
    private fun LoadedItemsScreen(text: String) {
        Column(modifier = Modifier.padding(14.dp).fillMaxWidth()) {
            Spacer(modifier = Modifier.height(10.dp))

            // The vertical scroll is on the Box, and the TextField inside wraps its content
            // height. Long exports therefore scroll as a whole instead of being clipped by the
            // field.
            Box(
                    modifier = Modifier
                            .background(MaterialTheme.colors.onSurface.copy(alpha = 0.12f), MaterialTheme.shapes.medium)
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(0.dp)
            ) {
                // The empty onValueChange drops every edit, so the field always shows the text it
                // was given. The user can still select the text in the field.
                TextField(
                        value = text,
                        onValueChange = { },
                        modifier = Modifier
                                .padding(0.dp)
                                .wrapContentHeight()
                                .fillMaxWidth(),
                        readOnly = false,
                        textStyle = LocalTextStyle.current.copy(lineHeight = 30.sp),
                        colors = TextFieldDefaults.textFieldColors(
                                backgroundColor = Color.Transparent,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                disabledIndicatorColor = Color.Transparent
                        )
                )
            }
        }
    }

    /**
     * Compose content is set once here. Later changes to the view model state and the dialog state
     * trigger recomposition, not another setContent call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                val systemUiController: SystemUiController =
                        rememberSystemUiController()
                val color = MaterialTheme.colors.primary
                // SideEffect runs after each successful composition, so the status and navigation
                // bars follow the theme's primary colour with light icons, including after a theme
                // change.
                SideEffect {
                    systemUiController.setSystemBarsColor(
                            color = color,
                            darkIcons = false
                    )
                }

                // Remembered only for the life of the composition, so an open dialog is not
                // restored after the activity is recreated.
                var dialogState: DialogState by remember { mutableStateOf<DialogState>(DialogState.Hidden) }

                // getUiState() is called during composition. The screen updates only if that call
                // returns observable state that triggers recomposition.
                ExportInvoicesScreen(
                        uiState = viewModel.getUiState(),
                        onCopy = { copyToClipboard(it) },
                        onShare = { shareText(it) },
                        onOpenSettings = { dialogState = DialogState.Show(it) },
                        onBack = { finish() }
                )

                // Copies the delegated property into a local value so the `is DialogState.Show`
                // check can smart-cast it and read prefs.
                val currentDialogState = dialogState
                if (currentDialogState is DialogState.Show) {
                    // Dismissing by tapping outside or pressing back hides the dialog, the same as
                    // Cancel, and leaves the settings unchanged.
                    Dialog(onDismissRequest = { dialogState = DialogState.Hidden }) {
                        ExportSettingsScreen(
                                currentPrefs = currentDialogState.prefs,
                                onCancel = { dialogState = DialogState.Hidden },
                                onSubmit = {
                                    dialogState = DialogState.Hidden
                                    viewModel.applyNewSettings(it)
                                }
                        )
                    }
                }
            }
        }
    }

    /**
     * Either no dialog or a dialog carrying the settings to edit. Show holds the settings so the
     * dialog does not need to read the view model.
     */
    interface DialogState {

        /**
         * A single object is enough because hiding carries no data, and every dismiss path sets
         * this same value.
         */
        object Hidden : DialogState

        /**
         * A data class, so two Show values with equal settings compare equal.
         */
        data class Show(val prefs: ExportSettings) : DialogState

    }
}
