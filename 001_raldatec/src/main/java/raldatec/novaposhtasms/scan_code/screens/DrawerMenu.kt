/*
 * Builds the navigation drawer content in Jetpack Compose: a header with the launcher image and
 * the user's phone number, then a column of settings and action rows. Every row is drawn by
 * BaseDrawerItemText, a full-width text button with an icon, a label and a right-side slot.
 * DrawerItemSwitch puts a Switch in that slot, and DrawerItemText leaves it empty. DrawerLayout
 * reads everything it shows from MenuData and passes every tap to a MenuCallback method, so it
 * holds no state and only changes when the caller supplies a new MenuData.
 */
@file:Suppress("DEPRECATION_ERROR")

package raldatec.novaposhtasms.scan_code.screens

import android.telephony.PhoneNumberUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BugReport
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Extension
import androidx.compose.material.icons.filled.Feedback
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Keyboard
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.scan_and_send.R
import model.MenuData
import theme.drawerItemColor

/**
 * Shared row layout. The TextButton content runs in a RowScope, which is why rightComposable is a
 * RowScope extension and the label can use weight. The disabled color is the same drawerItemColor
 * with ContentAlpha.disabled applied, so a disabled row keeps its hue but fades.
 */
@Composable
fun BaseDrawerItemText(
    enabled: Boolean = true,
    onClick: () -> Unit,
    icon: ImageVector,
    text: String,
    rightComposable: @Composable RowScope.() -> Unit
) {
    // The 50dp minimum keeps every row at the same tap height. A label that wraps to its second
    // line can still make the row taller.
    TextButton(
        onClick = onClick,
        modifier = Modifier
            .heightIn(min = 50.dp),
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(
            contentColor = drawerItemColor(),
            disabledContentColor = drawerItemColor().copy(alpha = ContentAlpha.disabled)
        )
    ) {
        Spacer(Modifier.width(10.dp))
        // The label doubles as the icon's content description, so the icon is announced with the
        // row's text.
        Icon(
            imageVector = icon,
            contentDescription = text,
        )
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the label all width left after the spacers, icon and right slot, which
        // pushes rightComposable to the end edge. The color multiplies the button's current
        // content color by LocalContentAlpha, so the label fades along with the icon when the row
        // is disabled.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
            fontSize = 16.sp,
            maxLines = 2,
            style = MaterialTheme.typography.h1
        )
        rightComposable()
        Spacer(Modifier.width(10.dp))
    }
}

/**
 * There are two ways to toggle: tapping the row calls onCheckedChanged(!checked), and tapping the
 * Switch passes the Switch's new value. Either way the row keeps no state of its own, so the
 * caller must feed the new value back as checked. For example, with checked = false a row tap
 * reports true, and the Switch stays off until MenuData says otherwise.
 */
@Composable
fun DrawerItemSwitch(
    enabled: Boolean = true,
    checked: Boolean,
    onCheckedChanged: (Boolean) -> Unit,
    icon: ImageVector,
    text: String
) {
    BaseDrawerItemText(
        enabled = enabled,
        onClick = { onCheckedChanged(!checked) },
        icon = icon,
        text = text,
        rightComposable = {
            Spacer(Modifier.width(20.dp))
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChanged,
                enabled = enabled,
                modifier = Modifier
                    .width(30.dp)
                    .height(26.dp)
            )
        }
    )
}

/**
 * Plain action row that leaves the right-side slot empty.
 */
@Composable
fun DrawerItemText(
    enabled: Boolean = true,
    onClick: () -> Unit,
    icon: ImageVector,
    text: String
) {
    BaseDrawerItemText(
        enabled = enabled,
        onClick = onClick,
        icon = icon,
        text = text,
        rightComposable = { }
    )
}

/**
 * Emits the header Surface and then the item column one after the other into whatever layout the
 * caller places this in.
 */
@Composable
fun DrawerLayout(
    menuData: MenuData,
    menuCallback: MenuCallback,
    onCloseDrawer: () -> Unit
) {

    // Formats the stored number by Ukrainian conventions. PhoneNumberUtils.formatNumber returns
    // null when the number cannot be formatted, which is why the header text falls back to an
    // empty string. This runs before the blank check, so it also runs for a blank phone.
    val formattedPhone = PhoneNumberUtils.formatNumber(menuData.phone, "UA")
    Surface(
        color = MaterialTheme.colors.secondaryVariant,
        contentColor = MaterialTheme.colors.onSurface
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
        ) {
            Box(
                modifier = Modifier.padding(start = 20.dp, top = 20.dp, bottom = 2.dp)
            ) {
                // Modifier order matters here. The clip comes first, so the border and background
                // are circular. The 15dp border is drawn in the Surface color, so it blends into
                // the header and shrinks the visible circle. The 2dp padding then leaves a thin
                // gap before the LightGray fill behind the image.
                Image(
                    painter = painterResource(id = R.drawable.ic_launcher_foreground),
                    contentDescription = null,
                    modifier = Modifier
                        .size(128.dp)
                        .clip(CircleShape)
                        .border(15.dp, MaterialTheme.colors.secondaryVariant, CircleShape)
                        .padding(2.dp)
                        .background(Color.LightGray, CircleShape),
                    contentScale = ContentScale.Crop
                )
            }
            // The whole phone line is one button, so a tap on the label, number, icon or "change"
            // text calls onChangePhone.
            TextButton(
                onClick = { menuCallback.onChangePhone() },
                modifier = Modifier.fillMaxWidth()
            ) {
                Spacer(Modifier.width(10.dp))
                Text(
                    text = stringResource(id = R.string.tel),
                    modifier = Modifier
                        .align(Alignment.Bottom)
                        .padding(bottom = 3.dp),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                    fontStyle = FontStyle.Italic
                )
                Spacer(Modifier.width(5.dp))
                // A phone that is empty or only whitespace shows the no_value placeholder in
                // italic surface color instead of the formatted number. For example, phone = ""
                // takes the placeholder branch.
                if (menuData.phone.isNotBlank()) {
                    Text(
                        text = formattedPhone ?: "",
                        color = MaterialTheme.colors.onSurface,
                        style = MaterialTheme.typography.h5
                    )
                } else {
                    Text(
                        text = stringResource(id = R.string.no_value),
                        color = MaterialTheme.colors.surface,
                        fontStyle = FontStyle.Italic
                    )
                }
                Spacer(Modifier.width(5.dp))
                Icon(
                    Icons.Default.Edit,
                    contentDescription = null,
                    modifier = Modifier
                        .size(25.dp)
                        .padding(3.dp)
                        .align(Alignment.Bottom),
                    tint = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)
                )
                // weight(1f) lets the "change" hint take the leftover width. It stays on one line
                // and ellipsizes in a narrow drawer instead of wrapping.
                Text(
                    text = stringResource(id = R.string.change),
                    modifier = Modifier
                        .align(Alignment.Bottom)
                        .weight(1f)
                        .padding(bottom = 2.dp),
                    color = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium),
                    fontStyle = FontStyle.Italic,
                    fontWeight = FontWeight.ExtraLight,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
    // Starts from h1, then applies the onPrimary color and 18sp. This is provided as the current
    // text style for the item column below.
    val textStyle = MaterialTheme.typography.h1.copy(
        color = MaterialTheme.colors.onPrimary,
        fontSize = 18.sp
    )
    // Supplies ThemeColors as the ripple theme for every row button inside this provider.
    CompositionLocalProvider(
        LocalRippleTheme provides ThemeColors
    ) {
        ProvideTextStyle(value = textStyle) {
            Column(modifier = Modifier.padding(vertical = 10.dp)) {
                // Enabled only when multi-scan is available. The checked state comes from multiScanChecked,
                // and changes go to onMultiScanOnChanged.
                DrawerItemSwitch(
                    enabled = menuData.multiScanAvailable,
                    checked = menuData.multiScanChecked,
                    onCheckedChanged = { menuCallback.onMultiScanOnChanged(it) },
                    icon = Icons.Default.QrCodeScanner,
                    text = stringResource(id = R.string.enable_multi_scan)
                )

                // Separates the multi-scan switch from the action rows.
                Divider()
                DrawerItemText(
                    onClick = { menuCallback.onChangeTemplate() },
                    icon = Icons.Default.Edit,
                    text = stringResource(id = R.string.change_template)
                )
                // Manual invoice input is enabled only while multi-scan is on.
                DrawerItemText(
                    enabled = menuData.multiScanChecked, onClick = { menuCallback.onInputManually() },
                    icon = Icons.Default.Keyboard,
                    text = stringResource(id = R.string.input_invoices_manually)
                )
                // The label is picked on each recomposition from isSmsAppInstalled(). The click
                // goes to onShowAddOnInfo in both cases.
                DrawerItemText(
                    onClick = { menuCallback.onShowAddOnInfo() },
                    icon = Icons.Default.Extension,
                    text = stringResource(id = if (menuData.isSmsAppInstalled()) R.string.sms_app_installed else R.string.install_sms_app)
                )
                // Opens feedback through the callback. This row has no enabled argument, so it is
                // always enabled.
                DrawerItemText(
                    onClick = { menuCallback.onOpenFeedback() },
                    icon = Icons.Default.Feedback,
                    text = stringResource(id = R.string.feedback_menu)
                )
                Divider()
                // No enabled argument is passed, so this switch uses the default true and can
                // always be toggled. Its state comes only from menuData.sendSmsToMe.
                DrawerItemSwitch(
                    checked = menuData.sendSmsToMe,
                    onCheckedChanged = { menuCallback.onSendSmsToMeChanged(it) },
                    icon = Icons.Default.PhoneAndroid,
                    text = stringResource(id = R.string.send_sms_to_me)
                )
                // The version string is inserted into the app_version resource as a format
                // argument.
                DrawerItemText(
                    onClick = { menuCallback.onVersionClicked() },
                    icon = Icons.Default.Info,
                    text = stringResource(id = R.string.app_version, menuData.version)
                )
                // The debug row is only composed when menuData.debug is true. Its label is a
                // literal string, not a resource.
                if (menuData.debug) {
                    DrawerItemText(
                        onClick = { menuCallback.onDebugClicked() },
                        icon = Icons.Default.BugReport,
                        text = "DEBUG"
                    )
                }

            }
        }
    }
}
