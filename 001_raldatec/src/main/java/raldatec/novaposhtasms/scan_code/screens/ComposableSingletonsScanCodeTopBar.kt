/*
 * Keeps the top bar's composable lambdas as fields of one object, so each is created once and
 * reused. They supply the app name title, a menu icon for navigation, and a history button label.
 * That label is read from resources, uppercased with Locale.ROOT and drawn in the theme's
 * onSurface color. A preview lambda calls ScanCodeTopBar with sample menu data and no-op
 * callbacks, and only the first three lambdas have getters.
 */
package raldatec.novaposhtasms.scan_code.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.util.Locale
import model.MenuData

// Composable lambdas of the scan code top bar, created once and shared.
object ScanCodeTopBarLambdas {
    @JvmField
    var appNameTitle: @Composable () -> Unit = {
        Text(stringResource(com.scan_and_send.R.string.app_name))
    }

    @JvmField
    var navigationIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Menu, "")
    }

    @JvmField
    var historyButtonContent: @Composable RowScope.() -> Unit = {
        val text = stringResource(com.scan_and_send.R.string.history).uppercase(Locale.ROOT)
        Text(text, color = MaterialTheme.colors.onSurface)
    }

    /**
     * Passes true as the first argument. All nine MenuCallback handlers and the three trailing
     * callbacks do nothing.
     */
    @JvmField
    var scanCodeTopBarPreview: @Composable () -> Unit = {
        ScanCodeTopBar(true,
            MenuData("+380000000000", false, true, false, true, "1.2.22-release-sfaklsfkasdhf", true),
            MenuCallback({ }, { }, { }, { }, { }, { }, { }, { }, { }),
            { }, { }, { })
    }

    fun getAppNameTitle(): @Composable () -> Unit {
        return appNameTitle
    }

    fun getNavigationIcon(): @Composable () -> Unit {
        return navigationIcon
    }

    fun getHistoryButtonContent(): @Composable RowScope.() -> Unit {
        return historyButtonContent
    }
}
