/*
 * Holds the scan code screen's composable lambdas as fields of one object, so each lambda is built
 * once and the same reference is reused wherever it is passed. Four RowScope lambdas fill button
 * rows: two fixed black text labels, a label read from a string resource and uppercased, and a
 * forward arrow icon. Each of these four has a getter that returns the field's current value. Two
 * preview lambdas call ScanCodeScreen with sample entries and no-op callbacks, and differ only in
 * showScannedCount. The fields are mutable @JvmField vars, so reassigning one changes what later
 * getter calls return.
 */
package raldatec.novaposhtasms.scan_code.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import java.util.Locale
import raldatec.novaposhtasms.scan_code.BarcodeScanState
import model.MenuData
import model.MessageBubbleState
import scan.ScanResumeEvent

// Composable lambdas of the scan code screen, created once and shared.
object ScanCodeScreenLambdas {
    /**
     * The label is a fixed literal in black rather than a string resource, so it stays the same in
     * every app language.
     */
    @JvmField
    var singleBarcodeText: @Composable RowScope.() -> Unit = {
        Text("1 barcode", color = Color.Black)
    }

    @JvmField
    var twentyBarcodesText: @Composable RowScope.() -> Unit = {
        Text("20 barcodes", color = Color.Black)
    }

    /**
     * The label is read from go_to_scanned_list on each composition and is centered vertically
     * inside the button row.
     */
    @JvmField
    var goToScannedListButtonContent: @Composable RowScope.() -> Unit = {
        // The scope only counts as changed when the caller did not state it
        // Locale.ROOT keeps the uppercased label independent of the device locale.
        val text = stringResource(com.scan_and_send.R.string.go_to_scanned_list).uppercase(Locale.ROOT)
        Text(text, Modifier.align(Alignment.CenterVertically), textAlign = TextAlign.Center)
    }

    @JvmField
    var mainColorButtonIcon: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.ArrowForward, "")
    }

    /**
     * This preview sets showScannedCount to true, isVisible to false, the scan state to STARTED,
     * the bubble to Ready, the resume event to Idle and multi-scan to off. Every callback does
     * nothing, including the nine passed to MenuCallback.
     */
    @JvmField
    var scanCodeScreenPreview: @Composable () -> Unit = {
        ScanCodeScreen(isVisible = false, showDebugButtons = true, scannedBarcodes = sampleBarcodeEntries, showScannedCount = true,
            scanState = BarcodeScanState.STARTED, messageBubbleState = MessageBubbleState.Ready, scanResumeEvent = ScanResumeEvent.Idle,
            multiScanOn = false, menuData = MenuData("+380000000000", false, true, false, true, "1.2.22-release-sdu2m3dh21d-8", true),
            menuCallback = MenuCallback({ }, { }, { }, { }, { }, { }, { }, { }, { }),
            onMenuVisibilityChange = { }, onOpenHistory = { }, onGoToScannedList = { }, onCountBubbleClick = { },
            onBarcodeDetected = { }, onDuplicateBarcodeDetected = { }, onBarcodesDetected = { })
    }

    /**
     * The arguments match scanCodeScreenPreview except that showScannedCount is false, so the two
     * previews compare the screen with and without that flag.
     */
    @JvmField
    var scanCodeScreenSinglePreview: @Composable () -> Unit = {
        ScanCodeScreen(isVisible = false, showDebugButtons = true, scannedBarcodes = sampleBarcodeEntries, showScannedCount = false,
            scanState = BarcodeScanState.STARTED, messageBubbleState = MessageBubbleState.Ready, scanResumeEvent = ScanResumeEvent.Idle,
            multiScanOn = false, menuData = MenuData("+380000000000", false, true, false, true, "1.2.22-release-sdu2m3dh21d-8", true),
            menuCallback = MenuCallback({ }, { }, { }, { }, { }, { }, { }, { }, { }),
            onMenuVisibilityChange = { }, onOpenHistory = { }, onGoToScannedList = { }, onCountBubbleClick = { },
            onBarcodeDetected = { }, onDuplicateBarcodeDetected = { }, onBarcodesDetected = { })
    }

    /**
     * The preview lambdas have no getters; these four getters only return the field as it is now.
     */
    fun getSingleBarcodeText(): @Composable RowScope.() -> Unit {
        return singleBarcodeText
    }

    fun getTwentyBarcodesText(): @Composable RowScope.() -> Unit {
        return twentyBarcodesText
    }

    fun getGoToScannedListButtonContent(): @Composable RowScope.() -> Unit {
        return goToScannedListButtonContent
    }

    fun getMainColorButtonIcon(): @Composable RowScope.() -> Unit {
        return mainColorButtonIcon
    }
}
