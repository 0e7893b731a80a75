/*
 * Lets the user type or paste invoice numbers, then returns them as a list to the activity that
 * started it. As the user types, commas and spaces are turned into line breaks. On Done,
 * `validateAndFinish` splits the text into lines, trims each one and drops blank lines. If any
 * entry is not exactly 14 characters, an alert is shown and the screen stays open. Otherwise the
 * list is stored under the "inputInvoicesList" extra and returned with RESULT_OK. Callers start it
 * with `createIntent` and read the returned list with `getInvoices`.
 */
package raldatec.novaposhtasms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.firebase.analytics.FirebaseAnalytics
import com.scan_and_send.R
import raldatec.novaposhtasms.common.PrimaryCommonButton
import raldatec.novaposhtasms.common.widgets.HomeTopAppBar
import raldatec.novaposhtasms.ui.theme.AppTheme

/** This activity allows the user to enter a list of invoice numbers [getInvoices]. */
class InvoiceManualInputActivity : ComponentActivity() {

    companion object {
        /**
         * Reads the extra that `validateAndFinish` writes. The `!!` throws if the intent lacks
         * that extra, so pass only the result intent of a RESULT_OK return.
         */
        fun getInvoices(intent: Intent): List<String> =
            intent.getStringArrayListExtra("inputInvoicesList")!!

        /**
         * The intent carries no extras; the invoice list comes back only through `setResult`.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, InvoiceManualInputActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                val systemUiController = rememberSystemUiController()
                val color = MaterialTheme.colors.background
                // SideEffect runs after every successful composition, so the status bar keeps the
                // current theme background, with light icons.
                SideEffect { systemUiController.setStatusBarColor(color, darkIcons = false) }
                // rememberSaveable keeps the typed text when the activity is recreated, for
                // example on rotation.
                var valuesToImport by rememberSaveable { mutableStateOf("") }
                // The ", " replacement must run before the single-character ones. Then "123, 456
                // 789" becomes "123\n456\n789" with one break per separator, instead of an empty
                // line between 123 and 456.
                ManualInputScreen(
                    valuesToImport,
                    onValuesToImportValueChanged = { newValues ->
                        // Commas and spaces separate invoices just like line breaks
                        valuesToImport = newValues
                            .replace(", ", "\n")
                            .replace(" ", "\n")
                            .replace(",", "\n")
                    },
                    onImportAction = {
                        valuesToImport = valuesToImport.replace(",", "\n")
                        validateAndFinish(valuesToImport)
                    },
                    onCloseAction = { finish() },
                )
            }
        }
    }

    /**
     * Example: "  20450000000000 \n\n123" becomes ["20450000000000", "123"]. The second entry has
     * length 3, so the alert is shown. Length counts all characters, so a 14-character entry with
     * letters still passes. Empty or all-blank input gives an empty list, which passes the check
     * and returns RESULT_OK with no invoices.
     */
    private fun validateAndFinish(valuesToImport: String) {
        val list =
            valuesToImport.split("\n").map { it.trim() }.filter { it.isNotBlank() }
        if (list.any { it.length != 14 }) {
            AlertDialog.Builder(this)
                .setTitle(R.string.wrong_barcode_format_alert_title)
                .setMessage(R.string.wrong_barcode_format_alert_msg)
                .setPositiveButton(R.string.ok, null)
                .show()
        } else {
            // Reuses the intent that launched this activity as the result intent. The key must
            // match the one in `getInvoices`.
            intent.putStringArrayListExtra("inputInvoicesList", ArrayList(list))
            setResult(RESULT_OK, intent)
            // The analytics event is logged only when validation succeeds.
            FirebaseAnalytics.getInstance(this).logEvent("invoice_manual_input", null)
            finish()
        }
    }

    /**
     * Holds no text state of its own: the text and every action come from the caller. Only the
     * scaffold state has a remembered default.
     */
    @Composable
    private fun ManualInputScreen(
        valuesToImport: String = "",
        scaffoldState: ScaffoldState = rememberScaffoldState(),
        onValuesToImportValueChanged: (String) -> Unit,
        onImportAction: () -> Unit,
        onCloseAction: () -> Unit,
    ) {
        // The top bar's close action just calls `finish()` without `setResult`, so the caller
        // receives the default canceled result.
        Scaffold(scaffoldState = scaffoldState, topBar = {
            HomeTopAppBar(
                stringResource(R.string.app_name),
                onCloseAction
            )
        }, content = {
            Column(
                modifier = Modifier
                    .padding(14.dp)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) lets the field take all the height left in the column, which keeps
                // the button row at the bottom. The indicator colors use the surface color, so the
                // underline blends in.
                TextField(
                    value = valuesToImport,
                    onValueChange = onValuesToImportValueChanged,
                    modifier = Modifier
                        .weight(1f)
                        .padding(1.dp)
                        .fillMaxWidth(),
                    label = {
                        Text(text = stringResource(R.string.invoices_to_import_hint))
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        focusedIndicatorColor = MaterialTheme.colors.surface,
                        unfocusedIndicatorColor = MaterialTheme.colors.surface,
                        disabledIndicatorColor = MaterialTheme.colors.surface
                    ),
                )
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(0.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically) {
                    // Pressing Done only calls `onImportAction`; the screen closes only if
                    // validation passes.
                    PrimaryCommonButton(
                        stringResource(R.string.welcome_done),
                        { onImportAction() },
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
            }
        })
    }

}
