/*
 * Builds the screen's app bar: the app name as the title, a menu icon that opens the drawer, and a
 * text action that opens history.
 */
package raldatec.novaposhtasms.scan_code.screens

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.scan_and_send.R
import model.MenuData

/**
 * The bar holds no state of its own; each click is forwarded straight to a lambda from the caller,
 * so drawer and history navigation stay with the caller.
 */
@Composable
internal fun ScanCodeTopBar(
    menuIsVisible: Boolean,
    menuData: MenuData,
    menuCallback: MenuCallback,
    onMenuVisibilityChange: (Boolean) -> Unit,
    onOpenDrawer: () -> Unit,
    onOpenHistory: () -> Unit
) {
    TopAppBar(
        title = {
            Text(text = stringResource(id = R.string.app_name))
        },
        navigationIcon = {
            IconButton(onClick = onOpenDrawer) {
                // With a null contentDescription, accessibility services get no spoken label for
                // this button.
                Icon(imageVector = Icons.Filled.Menu, contentDescription = null)
            }
        },
        actions = {
            TextButton(onClick = { onOpenHistory() }) {
                // The label is read from string resources, so it follows the device locale.
                Text(text = stringResource(id = R.string.history))
            }
        },
        backgroundColor = MaterialTheme.colors.primaryVariant,
        elevation = 4.dp
    )
}
