package raldatec.novaposhtasms.scan_code.screens

import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import e0.v_2
import f0.a_2
import g0.k_2
import j0.f_2
import java.util.Locale
import model.DrawerMenuState
import p1.d_2
import q0.b_2
import transform.l_2

// Composable lambdas of the scan code top bar, created once and shared.
object `ComposableSingletons$ScanCodeTopBarKt` {
    @JvmField
    var appNameTitle: (f_2, Int) -> Unit = b_2.c(-985533782, false, {
        composer: f_2, changed: Int ->
        if (((changed and 0xb) xor 2) == 0 && composer.B()) {
            composer.f()
        } else {
            // Mask 65534 clears only bit 0, so the string resource is the one argument used.
            TextKt.c(d_2.b(com.scan_and_send.R.string.app_name, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, null, null, composer, 0, 64, 65534)
        }
    }) as (f_2, Int) -> Unit

    @JvmField
    var navigationIcon: (f_2, Int) -> Unit = b_2.c(-985533743, false, {
        composer: f_2, changed: Int ->
        if (((changed and 0xb) xor 2) == 0 && composer.B()) {
            composer.f()
        } else {
            // Mask 12 lets the null and 0L arguments default, as in mainColorButtonIcon.
            IconKt.b(k_2.a(a_2.a_3.a), "", null, 0L, composer, 48, 12)
        }
    }) as (f_2, Int) -> Unit

    @JvmField
    var historyButtonContent: (l_2, f_2, Int) -> Unit = b_2.c(-985533129, false, {
        scope: l_2, composer: f_2, changed: Int ->
        if (((changed and 0x51) xor 0x10) == 0 && composer.B()) {
            composer.f()
        } else {
            // Locale.ROOT keeps the uppercased label the same on every device locale, matching
            // goToScannedListButtonContent.
            val text = d_2.b(com.scan_and_send.R.string.history, composer, 0).uppercase(Locale.ROOT)
            // The color is read from v_2.a.a(composer, 8).g() on each composition. Mask 65530
            // keeps the text and this color and defaults the rest.
            TextKt.c(text, null, v_2.a.a(composer, 8).g(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 0, 64, 65530)
        }
    }) as (l_2, f_2, Int) -> Unit

    @JvmField
    var scanCodeTopBarPreview: (f_2, Int) -> Unit = b_2.c(-985532362, false, {
        composer: f_2, changed: Int ->
        if (((changed and 0xb) xor 2) == 0 && composer.B()) {
            composer.f()
        } else {
            // Every callback passed here ignores its input, so the preview reacts to no clicks.
            ScanCodeTopBar(true,
                DrawerMenuState("+380000000000", false, true, false, true, "1.2.22-release-sfaklsfkasdhf", true),
                MenuCallback({ ignoreBoolean: Boolean -> }, { ignoreBoolean: Boolean -> }, { }, { }, { }, { }, { }, { }, { }),
                { ignoreBoolean: Boolean -> }, { }, { }, composer, 6)
        }
    }) as (f_2, Int) -> Unit

    fun getAppNameTitle(): (f_2, Int) -> Unit {
        return appNameTitle
    }

    fun getNavigationIcon(): (f_2, Int) -> Unit {
        return navigationIcon
    }

    fun getHistoryButtonContent(): (l_2, f_2, Int) -> Unit {
        return historyButtonContent
    }
}
