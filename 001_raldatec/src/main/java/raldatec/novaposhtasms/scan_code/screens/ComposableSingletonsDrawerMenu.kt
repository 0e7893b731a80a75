package raldatec.novaposhtasms.scan_code.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import model.MenuData

// Composable lambdas of the drawer menu, created once and shared.
object DrawerMenuLambdas {
    /**
     * Draws nothing in either branch; the only work is the mask test on changed, where bits 0x51
     * must equal exactly 0x10.
     */
    @JvmField
    var drawerItemTextContent: @Composable RowScope.() -> Unit = {
        // Nothing to draw; only the skip check remains
    }

    @JvmField
    var drawerMenuContent: @Composable () -> Unit = {
        // Column layout around the drawer
        // These three values are read before the node block opens, then written onto it by the
        // Updater calls below.
        // factory is handed over only when q() is true; otherwise u() runs without it.
        Column {
            // This differs from drawerMenuFullContent only in the third and seventh
            // DrawerMenuState arguments, which are false here and true there. The callbacks do
            // nothing.
            DrawerLayout(MenuData("+380000000000", true, false, false, true, "1.2.22-release-sdu2m3dh21d-8", false),
                MenuCallback.empty, { })
            // The closing sequence F, F, H, F, F is the same in drawerMenuFullContent, so the two
            // bodies stay identical apart from DrawerMenuState.
        }
    }

    @JvmField
    var drawerMenuPreview: @Composable () -> Unit = {
        // Mask 63 sets the low six bits, so the six leading arguments (null, null, 0L, 0L,
        // null, 0.0f) all take their defaults. Only the content lambda is used as given.
        Surface(content = DrawerMenuLambdas.getDrawerMenuContent())
    }

    @JvmField
    var drawerMenuFullContent: @Composable () -> Unit = {
        // Column layout around the drawer
        Column {
            // The third and seventh arguments are true here, unlike in drawerMenuContent.
            DrawerLayout(MenuData("+380000000000", true, true, false, true, "1.2.22-release-sdu2m3dh21d-8", true),
                MenuCallback.empty, { })
        }
    }

    @JvmField
    var drawerMenuFullPreview: @Composable () -> Unit = {
        // This wraps drawerMenuFullContent exactly as drawerMenuPreview wraps
        // drawerMenuContent, with the same mask of 63.
        Surface(content = DrawerMenuLambdas.getDrawerMenuFullContent())
    }

    fun getDrawerItemTextContent(): @Composable RowScope.() -> Unit {
        return drawerItemTextContent
    }

    fun getDrawerMenuContent(): @Composable () -> Unit {
        return drawerMenuContent
    }

    fun getDrawerMenuFullContent(): @Composable () -> Unit {
        return drawerMenuFullContent
    }
}
