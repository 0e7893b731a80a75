package raldatec.novaposhtasms.export

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import com.scan_and_send.R
import settings.ExportSettings

/**
 * Each lambda is one shared instance held in an object, so callers pass the same reference on
 * every recomposition instead of building a new lambda each time.
 */
object ComposableSingletons {
    object ExportInvoicesActivityKt {

        val exportLabel: @Composable () -> Unit = {
            Text(
                stringResource(R.string.export)
            )
        }

        val exportIcon: @Composable () -> Unit = {
            Icon(
                imageVector = g0.a_2.a(f0.a_2.a_3.a),
                contentDescription = ""
            )
        }

        /**
         * The tint is read through the current composer, so it follows the composition the icon is
         * drawn in.
         */
        val exportIconTinted: @Composable () -> Unit = {
            Icon(
                imageVector = g0.p_2.a(f0.a_2.a_3.a),
                contentDescription = "",
                tint = e0.v_2.a.a(currentComposer, 8).g()
            )
        }

        val exportAltIconTinted: @Composable () -> Unit = {
            Icon(
                imageVector = g0.l_2.a(f0.a_2.a_3.a),
                contentDescription = "",
                tint = e0.v_2.a.a(currentComposer, 8).g()
            )
        }

        /**
         * These take a RowScope receiver so they can fill slots whose content is laid out in a
         * row.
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

    object ExportSettingsScreenKt {

        val separatorLabel: @Composable () -> Unit = {
            Text(
                stringResource(R.string.export_settings_separator)
            )
        }

        // Settings screen shown with fixed sample values and no-op callbacks.
        val separatorRow: @Composable () -> Unit = {
            ExportSettingsScreen(
                ExportSettings(", ", true, true, true, false),
                {},
                {}
            )
        }
    }
}
