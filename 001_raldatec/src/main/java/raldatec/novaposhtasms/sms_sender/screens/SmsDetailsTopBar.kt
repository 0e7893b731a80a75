/*
 * Draws the app bar of the SMS details screen: a back button, share and delete actions, and an
 * overflow menu with two status actions. The composable keeps no state of its own. The caller owns
 * whether the menu is open and whether delete is allowed, and every tap is passed back through the
 * callbacks.
 */
package raldatec.novaposhtasms.sms_sender.screens

import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.scan_and_send.R

@Composable
internal fun SmsDetailsTopBar(
    onShare: () -> Unit,
    onDelete: () -> Unit,
    expanded: Boolean,
    deleteEnabled: Boolean,
    onMenuVisibilityChange: (Boolean) -> Unit,
    onSaveDelivery: () -> Unit,
    onMarkMessageSent: () -> Unit,
    onCloseScreen: () -> Unit
) {
    // Menu visibility is reported through onMenuVisibilityChange. The overflow button sends the
    // inverse of expanded, so true becomes false and false becomes true. Dismissing the menu by
    // tapping outside it always sends false.
    TopAppBar(
        title = { Text(stringResource(R.string.sms_details)) },
        navigationIcon = {
            IconButton(onClick = onCloseScreen) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    null
                )
            }
        },
        actions = {
            IconButton(onClick = onShare) {
                Icon(Icons.Default.Share, stringResource(R.string.share_sms))
            }
            IconButton(onClick = onDelete, enabled = deleteEnabled) {
                // With deleteEnabled false this button is drawn disabled and onDelete is not
                // invoked.
                Icon(Icons.Default.Delete, stringResource(R.string.delete_sms))
            }
            IconButton(onClick = { onMenuVisibilityChange(!expanded) }) {
                Icon(Icons.Default.MoreVert, stringResource(R.string.more))
            }
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { onMenuVisibilityChange(false) }
            ) {
                // Choosing an item runs only its own callback and does not call
                // onMenuVisibilityChange, so the menu stays open until the caller changes
                // expanded.
                DropdownMenuItem(onClick = onSaveDelivery) {
                    Text(stringResource(R.string.mark_as_delivered))
                }
                DropdownMenuItem(onClick = onMarkMessageSent) {
                    Text(stringResource(R.string.mark_message_as_sent))
                }

            }
        },
        backgroundColor = MaterialTheme.colors.surface,
        elevation = 4.dp
    )
}
