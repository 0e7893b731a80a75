package raldatec.novaposhtasms.scan_code.screens

import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import f0.a_2
import j0.f_2
import java.util.Locale
import raldatec.novaposhtasms.scan_code.BarcodeScanState
import model.DrawerMenuState
import model.ScanMode
import model.SendingState
import p1.d_2
import q0.b_2
import u0.c_2
import transform.l_2
import z0.y_2

// Composable lambdas of the scan code screen, created once and shared.
object `ComposableSingletons$ScanCodeScreenKt` {
    @JvmField
    var singleBarcodeText: (l_2, f_2, Int) -> Unit = b_2.c(-985534888, false, {
        scope: l_2, composer: f_2, changed: Int ->
        if (((changed and 0x51) xor 0x10) == 0 && composer.B()) {
            composer.f()
        } else {
            // Mask 65530 (0xFFFA) clears bits 0 and 2, so only the text and the color y_2.b.a()
            // are used. Every other argument takes its default.
            TextKt.c("1 barcode", null, y_2.b.a(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 6, 64, 65530)
        }
    }) as (l_2, f_2, Int) -> Unit

    @JvmField
    var twentyBarcodesText: (l_2, f_2, Int) -> Unit = b_2.c(-985542453, false, {
        scope: l_2, composer: f_2, changed: Int ->
        if (((changed and 0x51) xor 0x10) == 0 && composer.B()) {
            composer.f()
        } else {
            // This uses the same color and masks as singleBarcodeText; only the string differs.
            TextKt.c("20 barcodes", null, y_2.b.a(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 6, 64, 65530)
        }
    }) as (l_2, f_2, Int) -> Unit

    @JvmField
    var goToScannedListButtonContent: (l_2, f_2, Int) -> Unit = b_2.c(-985541336, false, {
        scope: l_2, composer: f_2, changed: Int ->
        // The scope only counts as changed when the caller did not state it
        if ((((if ((changed and 0xe) == 0) changed or (if (composer.L(scope)) 4 else 2) else changed) and 0x5b) xor 0x12) == 0 && composer.B()) {
            composer.f()
        } else {
            val modifier: c_2 = scope.b(c_2.u, u0.a_2.a.h())
            // Locale.ROOT keeps the uppercased label independent of the device locale.
            val text = d_2.b(com.scan_and_send.R.string.go_to_scanned_list, composer, 0).uppercase(Locale.ROOT)
            // Mask 65020 clears bits 0, 1 and 9, so the text, the modifier and the b2.c_2 value
            // are used and the rest default.
            TextKt.c(text, modifier, 0L, 0L, null, null, null, 0L, null, b2.c_2.g(b2.c_2.b.a()), 0L, 0, false, 0, null, null,
                composer, 1073741824, 64, 65020)
        }
    }) as (l_2, f_2, Int) -> Unit

    @JvmField
    var mainColorButtonIcon: (l_2, f_2, Int) -> Unit = b_2.c(-985540795, false, {
        scope: l_2, composer: f_2, changed: Int ->
        if (((changed and 0x51) xor 0x10) == 0 && composer.B()) {
            composer.f()
        } else {
            // Mask 12 sets bits 2 and 3, so the null and 0L arguments take their defaults. The
            // empty string is passed as given.
            IconKt.b(g0.b_2.a(a_2.a.a()), "", null, 0L, composer, 48, 12)
        }
    }) as (l_2, f_2, Int) -> Unit

    @JvmField
    var scanCodeScreenPreview: (f_2, Int) -> Unit = b_2.c(-985539161, false, {
        composer: f_2, changed: Int ->
        if (((changed and 0xb) xor 2) == 0 && composer.B()) {
            composer.f()
        } else {
            // This differs from scanCodeScreenSinglePreview only in the fifth argument (true here)
            // and ScanMode.Multiple. The final 1 makes the leading null take its default, and
            // every callback ignores its input.
            ScanCodeScreen(null, false, true, previewBarcodes(), true, BarcodeScanState.STARTED, ScanMode.Multiple,
                SendingState.Idle, false,
                DrawerMenuState("+380000000000", false, true, false, true, "1.2.22-release-sdu2m3dh21d-8", true),
                MenuCallback({ ignoreBoolean: Boolean -> }, { ignoreBoolean: Boolean -> }, { }, { }, { }, { }, { }, { }, { }),
                { ignoreBoolean: Boolean -> }, { }, { }, { }, { ignoreText: String -> }, { }, { ignoreList: List<String> -> },
                composer, 100889008, 0, 1)
        }
    }) as (f_2, Int) -> Unit

    @JvmField
    var scanCodeScreenSinglePreview: (f_2, Int) -> Unit = b_2.c(-985546088, false, {
        composer: f_2, changed: Int ->
        if (((changed and 0xb) xor 2) == 0 && composer.B()) {
            composer.f()
        } else {
            // The fifth argument is false and ScanMode.Single is used; everything else matches
            // scanCodeScreenPreview.
            ScanCodeScreen(null, false, true, previewBarcodes(), false, BarcodeScanState.STARTED, ScanMode.Single,
                SendingState.Idle, false,
                DrawerMenuState("+380000000000", false, true, false, true, "1.2.22-release-sdu2m3dh21d-8", true),
                MenuCallback({ ignoreBoolean: Boolean -> }, { ignoreBoolean: Boolean -> }, { }, { }, { }, { }, { }, { }, { }),
                { ignoreBoolean: Boolean -> }, { }, { }, { }, { ignoreText: String -> }, { }, { ignoreList: List<String> -> },
                composer, 100889008, 0, 1)
        }
    }) as (f_2, Int) -> Unit

    fun getSingleBarcodeText(): (l_2, f_2, Int) -> Unit {
        return singleBarcodeText
    }

    fun getTwentyBarcodesText(): (l_2, f_2, Int) -> Unit {
        return twentyBarcodesText
    }

    fun getGoToScannedListButtonContent(): (l_2, f_2, Int) -> Unit {
        return goToScannedListButtonContent
    }

    fun getMainColorButtonIcon(): (l_2, f_2, Int) -> Unit {
        return mainColorButtonIcon
    }
}
