package raldatec.novaposhtasms.scan_code.screens

import android.graphics.Rect
import android.util.Log
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import bubble.BubbleState
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import raldatec.novaposhtasms.scan_code.BarcodeScanState
import me.dm7.barcodescanner.core.IViewFinder
import scan.ScanResumeEvent
import scan.ScannedBarcode
import scanner.ScannerView
import theme.scannerBorder
import theme.scannerMaskDark
import theme.scannerMaskLight
import utils.showToast
import app.smsutil.CrashlyticsLogger

/**
 * Hosts the camera scanner and keeps it in step with the given scan state, flash flag and
 * already-scanned set.
 */
@Composable
fun BarcodeScannerView(
    scanState: BarcodeScanState,
    scanResumeEvent: ScanResumeEvent,
    flash: Boolean,
    scannedBarcodes: Set<ScannedBarcode>,
    onBarcodeDetected: (String) -> Unit,
    onDuplicateBarcodeDetected: () -> Unit,
    onScanRectSizeDetected: (BubbleState) -> Unit,
) {
    Log.d("BarcodeScannerView", "BarcodeScannerView:")

    // Built once from the first callbacks. Nothing here is read as state, so it is never rebuilt.
    val handler by remember { derivedStateOf { createResultHandler(onBarcodeDetected, onDuplicateBarcodeDetected) } }
    val latestResultHandler by rememberUpdatedState(handler)
    // The skip checker is set once per scanner, so it reads the newest set through this holder.
    val scannedBarcodesLatest by rememberUpdatedState(scannedBarcodes)
    val scanner = rememberScannerView(onScanRectSizeDetected)

    // Flash
    try {
        // Only toggles on a real change, so recomposition does not resend the flash state or log
        // an analytics event.
        if (flash != scanner.flash) {
            scanner.activateFlashlight(flash)
        }
    } catch (e: Exception) {
        CrashlyticsLogger.logSimpleError(
            IllegalStateException("Caught exception with flash light", e)
        ) // something is wrong with flash light
    }

    DisposableEffect(scanner) {
        scanner.setSkipBarcodesChecker { result ->
            // don't scan latest if it is still in scannedBarcodes
            var isDuplicate = false
            // return@forEach only ends this element's lambda and iteration goes on, but the flag
            // stays true.
            scannedBarcodesLatest.forEach { scannedBarcode ->
                if (scannedBarcode.barcode == result.text) {
                    isDuplicate = true
                    return@forEach
                }
            }

            Log.d("BarcodeScannerView", "setSkipBarcodesChecker: isDuplicate = $isDuplicate")

            return@setSkipBarcodesChecker isDuplicate
        }

        // Clears the checker when the scanner changes or leaves composition.
        SkipBarcodesDisposable(scanner)
    }

    LaunchedEffect(
        scanner, scanState
    ) {
        // Any other state leaves the camera as it is.
        if (scanState == BarcodeScanState.STARTED) {
            scanner.startBarcodeScanning(latestResultHandler)
        } else if (scanState == BarcodeScanState.STOPPED) {
            scanner.stopBarcodeScanning()
        }
    }

    // Runs again for each new ScanResumeEvent even when scanState is unchanged, and also on first
    // composition.
    LaunchedEffect(scanner, scanResumeEvent) {
        scanner.resumeBarcodeScanning(latestResultHandler)
    }

    AndroidView(
        factory = { scanner },
    )
}

private fun createResultHandler(
    onBarcodeDetected: (String) -> Unit,
    onDuplicateBarcodeDetected: () -> Unit,
): ScannerView.ResultHandler {
    Log.d("BarcodeScannerView", "createResultHandler:")

    return object : ScannerView.ResultHandler {
        override fun handleResult(rawResult: Result) {
            Log.v("BarcodeScannerView", "handleResult:${rawResult.text}")
            Log.v("BarcodeScannerView", rawResult.barcodeFormat.toString())
            onBarcodeDetected(rawResult.text)
        }

        override fun handleDuplicate(rawResult: Result) {
            Log.v("BarcodeScannerView", "duplicate: ${rawResult.text}")
            Log.v("BarcodeScannerView", rawResult.barcodeFormat.toString())

            onDuplicateBarcodeDetected()
        }
    }
}

@Composable
fun rememberScannerView(
    onScanRectSizeDetected: (BubbleState) -> Unit
): ScannerView {
    val context = LocalContext.current
    val scannerMaskColor = if (MaterialTheme.colors.isLight) {
        scannerMaskLight
    } else {
        scannerMaskDark
    }
    val scannerBorderColor = scannerBorder
    // The flow below is started once inside remember, so it needs the newest callback through this
    // holder.
    val rectCallback by rememberUpdatedState(onScanRectSizeDetected)
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current

    // No keys, so the view and its colours come from the first composition. A later theme change
    // does not restyle it.
    return remember {
        ScannerView(context).apply {
            applyScannerStyle(
                scannerView = this,
                scannerBorderColor = scannerBorderColor.toArgb(),
                scannerMaskColor = scannerMaskColor.toArgb(),
            )

            // flowOn(IO) moves the polling upstream off the collector's dispatcher.
            // flowWithLifecycle cancels below STARTED and recollects on return, so polling
            // restarts with no last rect and the current rect is sent again. An error hides the
            // bubble and ends collection until that restart.
            this.trackScanRect()
                .flowOn(Dispatchers.IO)
                .onEach { rect ->
                    Log.d("BarcodeScannerView", "showBubbleTextAboveScannerRect: rect = $rect")
                    rectCallback(
                        BubbleState.AboveRect(rect)
                    )
                }
                .catch { e ->
                    Log.e("BarcodeScannerView", "showBubbleTextAboveScannerRect fail", e)
                    rectCallback(BubbleState.Hidden)
                }
                .flowWithLifecycle(
                    lifecycle = lifecycleOwner.lifecycle,
                    minActiveState = Lifecycle.State.STARTED
                )
                .launchIn(scope)
        }
    }
}

private fun applyScannerStyle(
    scannerView: ScannerView,
    scannerBorderColor: Int,
    scannerMaskColor: Int,
) {
    scannerView.apply {
        setIsBorderCornerRounded(true)
        setBorderStrokeWidth(
            context.resources.getDimensionPixelSize(com.scan_and_send.R.dimen.scanner_border_stroke_width)
        )
        setBorderCornerRadius(
            context.resources.getDimensionPixelSize(com.scan_and_send.R.dimen.scanner_border_corner_radius)
        )
        setBorderColor(scannerBorderColor)
        setMaskColor(scannerMaskColor)
    }
}

/**
 * Polls the view finder's framing rect every second.
 */
private fun ScannerView.trackScanRect(): Flow<Rect> = flow {
    var lastEmittedRect: Rect? = null
    // The view finder is read from a private field of the base scanner view
    val viewFinder =
        (me.dm7.barcodescanner.core.BarcodeScannerView::class.java.getDeclaredField("mViewFinderView").apply {
            isAccessible = true
        }.get(this@trackScanRect) as IViewFinder)

    while (true) {
        val framingRect = viewFinder.framingRect
        // Only emit a non-empty rect that has changed
        if (framingRect != null && !framingRect.isEmpty && framingRect != lastEmittedRect) {
            // A copy, so a later change to the returned object cannot make it equal to itself and
            // suppress an emit.
            lastEmittedRect = Rect(framingRect)
            emit(lastEmittedRect)
        }
        // A changed rect reaches the callback within about one second.
        delay(1000L)
    }
}

private fun ScannerView.activateFlashlight(flash: Boolean) {
    Log.d("BarcodeScannerView", "activateFlashlight: $flash")
    // Logged on every call, whether or not setFlash succeeds.
    FirebaseAnalytics.getInstance(context).logEvent("scanner_flashlight_click", null)
    try {
        setFlash(flash)
    } catch (e: Exception) {
        Log.w("BarcodeScannerView", "activateFlashlight: $flash failed", e)
        CrashlyticsLogger.logSimpleError(e)
        showToast(context, context.getString(com.scan_and_send.R.string.cannot_turn_on_flashlight))
    }
}

private fun ScannerView.resumeBarcodeScanning(
    handler: ScannerView.ResultHandler,
) {
    Log.d("BarcodeScannerView", "resumeBarcodeScanning:")

    resumeCameraPreview(handler)
}

fun ScannerView.stopBarcodeScanning() {
    Log.d("BarcodeScannerView", "stopBarcodeScanning:")

    stopCamera()
}

private fun ScannerView.startBarcodeScanning(
    handler: ScannerView.ResultHandler,
) {
    Log.d("BarcodeScannerView", "startBarcodeScanning:")

    setResultHandler(handler)
    // Only CODE_128 barcodes are decoded.
    setFormats(
        mutableListOf(
            BarcodeFormat.CODE_128
        )
    )

    startCamera()
}
