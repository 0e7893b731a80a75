/*
 * Edits a copy of the export settings in local Compose state and returns it only through the OK
 * button. Each control writes a new ExportSettings made with copy, so the other fields keep their
 * values. SettingSwitch draws one labelled row for each boolean field.
 */
package raldatec.novaposhtasms.export

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.scan_and_send.R
import model.ExportSettings
import raldatec.novaposhtasms.common.PrimaryCommonButton
import raldatec.novaposhtasms.common.SecondaryCommonButton

/**
 * The export settings dialog: the separator and which fields a line holds. Submit hands back the
 * edited settings; cancel drops them.
 */
@Composable
fun ExportSettingsScreen(
    currentPrefs: ExportSettings,
    onCancel: () -> Unit,
    onSubmit: (ExportSettings) -> Unit,
) {
    // remember reads currentPrefs only on the first composition, so a later currentPrefs from the
    // caller does not replace edits already on screen.
    var prefs by remember { mutableStateOf(currentPrefs) }
    Card(elevation = 8.dp) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(stringResource(R.string.settings), style = MaterialTheme.typography.h6)
            TextField(
                value = prefs.fieldSeparator,
                onValueChange = { prefs = prefs.copy(fieldSeparator = it) },
                label = ComposableSingletons.ExportSettingsScreenLambdas.separatorLabel,
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            )
            SettingSwitch(R.string.invoice_number, prefs.includeTtn) { prefs = prefs.copy(includeTtn = it) }
            SettingSwitch(R.string.recipient_number, prefs.includePhone) { prefs = prefs.copy(includePhone = it) }
            SettingSwitch(R.string.recipient, prefs.includeName) { prefs = prefs.copy(includeName = it) }
            SettingSwitch(R.string.message_text, prefs.includeMessage) { prefs = prefs.copy(includeMessage = it) }
            // align(Alignment.End) places the buttons at the Column's end edge.
            Row(modifier = Modifier.align(Alignment.End)) {
                SecondaryCommonButton(stringResource(R.string.cancel), onCancel)
                // onSubmit receives prefs as it stands at the moment OK is clicked.
                PrimaryCommonButton(stringResource(R.string.ok)) { onSubmit(prefs) }
            }
        }
    }
}

/**
 * Draws one settings row; label is a string resource id. The whole row is toggleable and the
 * Switch gets a null onCheckedChange, so a tap anywhere on the row, including on the switch,
 * toggles the value once through the row.
 */
@Composable
private fun SettingSwitch(label: Int, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().toggleable(value = checked, onValueChange = onCheckedChange).padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label all the free width, which pushes the switch to the end.
        Text(stringResource(label), modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = null)
    }
}
