package raldatec.novaposhtasms.scan_code.screens

import android.util.Log
import androidx.compose.runtime.DisposableEffectResult
import scanner.ScannerView

class SkipBarcodesDisposable(
    private val scanner: ScannerView
) : DisposableEffectResult {
    /**
     * Drops the checker so it no longer reads this composition's barcode set.
     */
    override fun dispose() {
        Log.d("BarcodeScannerView", "onDispose: setSkipBarcodesChecker: null")
        scanner.setSkipBarcodesChecker(null)
    }
}
