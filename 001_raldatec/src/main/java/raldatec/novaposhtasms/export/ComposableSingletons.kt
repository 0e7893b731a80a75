/*
 * Holds ready-made composable content: text labels read from string resources, back, share and
 * overflow icons, and a settings-screen preview built from sample values. Each lambda is a
 * property of a nested object, so it is created once and every read returns the same instance.
 * Labels look up their string when composed, so they follow the current resource configuration.
 */
package raldatec.novaposhtasms.export

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.scan_and_send.R
import model.ExportSettings

object ComposableSingletons {
    object ExportInvoicesActivityLambdas {

        val exportLabel: @Composable () -> Unit = {
            Text(
                stringResource(R.string.export)
            )
        }

        val backIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = ""
            )
        }

        /**
         * Share and overflow icons take the theme's onSurface colour, so they follow the active
         * theme; the back icon keeps the Icon default tint.
         */
        val shareIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Filled.Share,
                contentDescription = "",
                tint = MaterialTheme.colors.onSurface
            )
        }

        val moreIcon: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Filled.MoreVert,
                contentDescription = "",
                tint = MaterialTheme.colors.onSurface
            )
        }

        /**
         * The RowScope receiver lets these menu labels fill row-scoped content slots, unlike the
         * plain labels above.
         */
        val copyMenuItem: @Composable RowScope.() -> Unit = {
            Text(
                stringResource(R.string.copy)
            )
        }

        val settingsMenuItem: @Composable RowScope.() -> Unit = {
            Text(
                stringResource(R.string.settings)
            )
        }
    }

    /**
     * The preview in this object is marked by its own comment.
     */
    object ExportSettingsScreenLambdas {

        val separatorLabel: @Composable () -> Unit = {
            Text(
                stringResource(R.string.export_settings_separator)
            )
        }

        // Settings screen shown with fixed sample values and no-op callbacks.
        val settingsScreenPreview: @Composable () -> Unit = {
            ExportSettingsScreen(
                ExportSettings(", ", true, true, true, false),
                {},
                {}
            )
        }
    }
}
