/*
 * Draws the selection-mode app bar: a title with the selected count, a close icon at the start,
 * and an export button and a delete icon among the actions. Each control is wired to the matching
 * callback.
 */
package raldatec.novaposhtasms.sms_list.screens

import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.scan_and_send.R

/**
 * Top bar for selection mode. Export and delete only fire callbacks; the caller decides what each
 * acts on.
 */
@Composable
fun SmsListTopBar(selectedCount: Int, onExport: () -> Unit, onDelete: () -> Unit, onCloseScreen: () -> Unit) {
    // The bar uses the theme's primary colour and a 4 dp elevation, both passed to TopAppBar at
    // the end of the call.
    val backgroundColor = MaterialTheme.colors.primary
    val elevation = 4.dp
    // The title passes selectedCount as the format argument of items_selected_pattern, so a count
    // of 3 is filled into that string.
    TopAppBar(
        title = {
            Text(stringResource(R.string.items_selected_pattern, selectedCount))
        },
        navigationIcon = {
            IconButton(onClick = onCloseScreen) {
                // The close icon runs onCloseScreen.
                Icon(Icons.Filled.Close, contentDescription = null)
            }
        },
        actions = {
            Button(onClick = { onExport() }) {
                // Export is a full Button with text, unlike the icon-only close and delete
                // controls.
                SmsListTopBarLambdas.exportButtonText(this)
            }
            IconButton(onClick = { onDelete() }) {
                // Both action lambdas call their callback with no arguments, which is the same as
                // passing the callback directly.
                Icon(Icons.Filled.Delete, contentDescription = null)
            }
        },
        backgroundColor = backgroundColor,
        elevation = elevation
    )
}
