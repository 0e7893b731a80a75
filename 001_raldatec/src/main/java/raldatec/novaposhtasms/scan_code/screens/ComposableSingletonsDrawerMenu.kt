package raldatec.novaposhtasms.scan_code.screens

import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.material.SurfaceKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.platform.g1_2
import androidx.compose.ui.unit.LayoutDirection
import c2.d_2
import j0.e_2
import j0.f_2
import j0.l0_2
import model.DrawerMenuState
import q0.b_2
import u0.c_2
import transform.a_2
import transform.l_2

// Composable lambdas of the drawer menu, created once and shared.
object `ComposableSingletons$DrawerMenuKt` {
    /**
     * Draws nothing in either branch; the only work is the mask test on changed, where bits 0x51
     * must equal exactly 0x10.
     */
    @JvmField
    var drawerItemTextContent: (l_2, f_2, Int) -> Unit = b_2.c(-985541598, false, {
        scope: l_2, composer: f_2, changed: Int ->
        // Nothing to draw; only the skip check remains
        if (((changed and 0x51) xor 0x10) == 0 && composer.B()) {
            composer.f()
        }
    }) as (l_2, f_2, Int) -> Unit

    @JvmField
    var drawerMenuContent: (f_2, Int) -> Unit = b_2.c(-985540179, false, {
        composer: f_2, changed: Int ->
        if (((changed and 0xb) xor 2) == 0 && composer.B()) {
            composer.f()
        } else {
            // Column layout around the drawer
            composer.g(-483455358)
            val modifier = c_2.u
            val measurePolicy = ColumnKt.a(a_2.a.h(), u0.a_2.a.j(), composer, 0)
            composer.g(1376089394)
            // These three values are read before the node block opens, then written onto it by the
            // Updater calls below.
            val density: d_2 = composer.o(CompositionLocalsKt.e())
            val layoutDirection: LayoutDirection = composer.o(CompositionLocalsKt.j())
            val viewConfiguration: g1_2 = composer.o(CompositionLocalsKt.n())
            val nodeCompanion = ComposeUiNode.b
            val factory = nodeCompanion.a()
            val materializer = LayoutKt.a(modifier)
            if (composer.K() !is j0.d_2) {
                e_2.c()
            }
            composer.A()
            // factory is handed over only when q() is true; otherwise u() runs without it.
            if (composer.q()) {
                composer.r(factory)
            } else {
                composer.u()
            }
            composer.I()
            val updater = Updater.a(composer)
            Updater.c(updater, measurePolicy, nodeCompanion.d())
            Updater.c(updater, density, nodeCompanion.b())
            Updater.c(updater, layoutDirection, nodeCompanion.c())
            Updater.c(updater, viewConfiguration, nodeCompanion.f())
            composer.k()
            materializer(l0_2.a(l0_2.b(composer)), composer, 0)
            composer.g(2058660585)
            composer.g(-1163856341)
            val columnScope = ColumnScopeInstance.a
            // This differs from drawerMenuFullContent only in the third and seventh
            // DrawerMenuState arguments, which are false here and true there. The callbacks do
            // nothing.
            DrawerLayout(DrawerMenuState("+380000000000", true, false, false, true, "1.2.22-release-sdu2m3dh21d-8", false),
                MenuCallback.Companion.empty(), { }, composer, 0)
            // The closing sequence F, F, H, F, F is the same in drawerMenuFullContent, so the two
            // bodies stay identical apart from DrawerMenuState.
            composer.F()
            composer.F()
            composer.H()
            composer.F()
            composer.F()
        }
    }) as (f_2, Int) -> Unit

    @JvmField
    var drawerMenuPreview: (f_2, Int) -> Unit = b_2.c(-985540193, false, {
        composer: f_2, changed: Int ->
        if (((changed and 0xb) xor 2) == 0 && composer.B()) {
            composer.f()
        } else {
            // Mask 63 sets the low six bits, so the six leading arguments (null, null, 0L, 0L,
            // null, 0.0f) all take their defaults. Only the content lambda is used as given.
            SurfaceKt.c(null, null, 0L, 0L, null, 0.0f, `ComposableSingletons$DrawerMenuKt`.getDrawerMenuContent(), composer, 0, 63)
        }
    }) as (f_2, Int) -> Unit

    @JvmField
    var drawerMenuFullContent: (f_2, Int) -> Unit = b_2.c(-985539304, false, {
        composer: f_2, changed: Int ->
        if (((changed and 0xb) xor 2) == 0 && composer.B()) {
            composer.f()
        } else {
            // Column layout around the drawer
            composer.g(-483455358)
            val modifier = c_2.u
            val measurePolicy = ColumnKt.a(a_2.a.h(), u0.a_2.a.j(), composer, 0)
            composer.g(1376089394)
            val density: d_2 = composer.o(CompositionLocalsKt.e())
            val layoutDirection: LayoutDirection = composer.o(CompositionLocalsKt.j())
            val viewConfiguration: g1_2 = composer.o(CompositionLocalsKt.n())
            val nodeCompanion = ComposeUiNode.b
            val factory = nodeCompanion.a()
            val materializer = LayoutKt.a(modifier)
            if (composer.K() !is j0.d_2) {
                e_2.c()
            }
            composer.A()
            if (composer.q()) {
                composer.r(factory)
            } else {
                composer.u()
            }
            composer.I()
            val updater = Updater.a(composer)
            Updater.c(updater, measurePolicy, nodeCompanion.d())
            Updater.c(updater, density, nodeCompanion.b())
            Updater.c(updater, layoutDirection, nodeCompanion.c())
            Updater.c(updater, viewConfiguration, nodeCompanion.f())
            composer.k()
            materializer(l0_2.a(l0_2.b(composer)), composer, 0)
            composer.g(2058660585)
            composer.g(-1163856341)
            val columnScope = ColumnScopeInstance.a
            // The third and seventh arguments are true here, unlike in drawerMenuContent.
            DrawerLayout(DrawerMenuState("+380000000000", true, true, false, true, "1.2.22-release-sdu2m3dh21d-8", true),
                MenuCallback.Companion.empty(), { }, composer, 0)
            composer.F()
            composer.F()
            composer.H()
            composer.F()
            composer.F()
        }
    }) as (f_2, Int) -> Unit

    @JvmField
    var drawerMenuFullPreview: (f_2, Int) -> Unit = b_2.c(-985539318, false, {
        composer: f_2, changed: Int ->
        if (((changed and 0xb) xor 2) == 0 && composer.B()) {
            composer.f()
        } else {
            // This wraps drawerMenuFullContent exactly as drawerMenuPreview wraps
            // drawerMenuContent, with the same mask of 63.
            SurfaceKt.c(null, null, 0L, 0L, null, 0.0f, `ComposableSingletons$DrawerMenuKt`.getDrawerMenuFullContent(), composer, 0, 63)
        }
    }) as (f_2, Int) -> Unit

    fun getDrawerItemTextContent(): (l_2, f_2, Int) -> Unit {
        return drawerItemTextContent
    }

    fun getDrawerMenuContent(): (f_2, Int) -> Unit {
        return drawerMenuContent
    }

    fun getDrawerMenuFullContent(): (f_2, Int) -> Unit {
        return drawerMenuFullContent
    }
}
