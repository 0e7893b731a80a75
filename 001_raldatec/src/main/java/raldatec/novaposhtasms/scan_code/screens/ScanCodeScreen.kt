/*
 * Builds the barcode scanning screen as a Material Scaffold with a top bar, a side drawer and a
 * full-screen camera view, with floating controls layered over it in a Box. The screen keeps only
 * two pieces of local state: the flash toggle and the marker position reported back by the scanner
 * view. Everything else, such as the scanned set, the message to show and the visibility flags,
 * arrives as parameters. User actions go out through the callbacks, so the caller owns the data
 * and decides what changes.
 */
package raldatec.novaposhtasms.scan_code.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Button
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.scan_and_send.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import raldatec.novaposhtasms.common.widgets.MainColorButton
import raldatec.novaposhtasms.scan_code.BarcodeScanState
import bubble.BubbleState
import model.MenuData
import model.MessageBubbleState
import scan.ScanResumeEvent
import scan.ScannedBarcode
import theme.ButtonBackground
import theme.IconTint
import theme.getGrandValueColor
import utils.pxToDp

@Composable
fun ScanCodeScreen(
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    isVisible: Boolean = true,
    showDebugButtons: Boolean,
    scannedBarcodes: Set<ScannedBarcode>,
    showScannedCount: Boolean,
    scanState: BarcodeScanState,
    messageBubbleState: MessageBubbleState,
    scanResumeEvent: ScanResumeEvent,
    multiScanOn: Boolean,
    menuData: MenuData,
    menuCallback: MenuCallback,
    onMenuVisibilityChange: (Boolean) -> Unit,
    onOpenHistory: () -> Unit,
    onGoToScannedList: () -> Unit,
    onCountBubbleClick: () -> Unit,
    onBarcodeDetected: (String) -> Unit,
    onDuplicateBarcodeDetected: () -> Unit,
    onBarcodesDetected: (List<String>) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Squares off the large shape's start-side corners so the drawer, which opens from the start
    // edge, sits flush against it and is rounded only on its free side.
    val drawerShape = MaterialTheme.shapes.large.copy(
        topStart = CornerSize(0.dp),
        bottomStart = CornerSize(0.dp)
    )
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            ScanCodeTopBar(
                multiScanOn,
                menuData,
                menuCallback,
                onMenuVisibilityChange,
                {
                    // Drawer open and close are suspend calls, so they run in the remembered scope
                    // tied to this composition.
                    coroutineScope.launch {
                        scaffoldState.drawerState.open()
                    }
                },
                onOpenHistory
            )
        },
        drawerContent = {
            DrawerLayout(menuData, menuCallback, {
                coroutineScope.launch {
                    // The drawer closes one second after the drawer content fires its callback,
                    // not straight away.
                    delay(1000)
                    scaffoldState.drawerState.close()
                }
            })
        },
        drawerShape = drawerShape
    ) {
        // Enabled only while the drawer is open, so back closes the drawer then and is left to the
        // normal back handling otherwise.
        BackHandler(scaffoldState.drawerState.isOpen) {
            coroutineScope.launch {
                scaffoldState.drawerState.close()
            }
        }

        // Starts Hidden and changes only when the scanner view reports its marker rectangle. If
        // the scanner is not composed, it keeps whatever value it last had.
        var bubbleState by remember { mutableStateOf<BubbleState>(BubbleState.Hidden) }
        var flashOn by remember { mutableStateOf(false) }
        val buttonSize = 60.dp
        // While the flash is on, the flash button switches to black on light grey so its state
        // shows at a glance.
        val contentColor = if (flashOn) Color.Black else IconTint
        val backgroundColor = if (flashOn) Color.LightGray else ButtonBackground
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The one count drives the counter text, the pulse animation and whether the count
            // bubble and the list button respond.
            val barcodesCount = scannedBarcodes.size
            if (isVisible) {
                // The camera view is only composed while the screen is visible. It receives the
                // scanned set and the flash flag, and passes detections straight to the caller.
                BarcodeScannerView(
                    scanState = scanState,
                    scanResumeEvent = scanResumeEvent,
                    flash = flashOn,
                    scannedBarcodes = scannedBarcodes,
                    onBarcodeDetected = onBarcodeDetected,
                    onDuplicateBarcodeDetected = onDuplicateBarcodeDetected,
                    onScanRectSizeDetected = { rect -> bubbleState = rect }
                )
            }
            // The delegated var is copied into a local val so that `is BubbleState.AboveRect` can
            // smart-cast it.
            when (val bubbleState = bubbleState) {
                is BubbleState.AboveRect -> {
                    // The bubble sits 80dp above the top edge of the scan marker
                    val markerTop = bubbleState.rect.top
                    // The marker top is in pixels, so it is turned into dp before the 80 is
                    // subtracted. For example, 300 from pxToDp gives an offset of 220dp from the
                    // top centre.
                    val offsetY = (pxToDp(LocalContext.current, markerTop) - 80).dp
                    // Hidden maps to null so that no bubble is drawn. Each other state picks its
                    // string resource, and the Scanned state fills in its barcode.
                    val messageText = when (messageBubbleState) {
                        is MessageBubbleState.Scanned -> {
                            stringResource(R.string.barcode_scanned_template, messageBubbleState.barcode)
                        }

                        MessageBubbleState.Hidden -> {
                            null
                        }

                        MessageBubbleState.Duplicate -> {
                            stringResource(R.string.duplicate_barcode)
                        }

                        MessageBubbleState.Ready -> {
                            stringResource(R.string.scan_ttn_barcode_to_start)
                        }
                    }
                    if (messageText != null) {
                        MessageBubble(
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .offset(y = offsetY),
                            text = messageText)
                    }
                }
                else -> {}
            }
            // Tapping only flips local state. The new value reaches the camera through the flash
            // argument on the next recomposition.
            FloatingActionButton(
                modifier = Modifier
                    .padding(20.dp)
                    .size(buttonSize)
                    .align(Alignment.TopStart),
                backgroundColor = backgroundColor,
                onClick = {
                    flashOn = !flashOn
                }
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_flashlight_black_24dp),
                    contentDescription = "",
                    tint = contentColor
                )
            }

            // Shrinking the padding by half of the added size keeps the bubble's centre fixed
            // while it grows. At the peak, pulse is 1, so the size is 70dp and the padding 15dp,
            // which puts the centre 50dp from the corner, as at rest with 60dp and 20dp.
            if (showScannedCount) {
                // The count bubble grows and shrinks briefly whenever the count changes
                val pulse by animatePulsationAsState(count = barcodesCount)
                val pulseSize = (pulse * 10).dp
                // The text grows with the pulse, from 22sp at rest to 27sp at the peak.
                val pulseTextSize = pulse * 5
                FloatingActionButton(
                    modifier = Modifier
                        .padding(20.dp - pulseSize / 2)
                        .size(buttonSize + pulseSize)
                        .align(Alignment.TopEnd),
                    backgroundColor = getGrandValueColor(),
                    contentColor = MaterialTheme.colors.onPrimary,
                    onClick = {
                        if (barcodesCount > 0) {
                            onCountBubbleClick()
                        }
                    }
                ) {
                    Text(
                        text = "$barcodesCount",
                        color = MaterialTheme.colors.onPrimary,
                        fontSize = (22 + pulseTextSize).sp,
                        textAlign = TextAlign.Center
                    )
                }
            }

            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.Start
            ) {
                if (showDebugButtons) {
                    // Shown only when showDebugButtons is set, these buttons push fixed lists
                    // through onBarcodesDetected as if the camera had read them. The batch button
                    // also needs showScannedCount.
                    Button(
                        onClick = { onBarcodesDetected(sampleBarcodes) },
                        modifier = Modifier
                            .padding(3.dp)
                            .wrapContentSize()
                            .background(ButtonBackground)
                    ) {
                        Text(text = "Single")
                    }
                    if (showScannedCount) {
                        Button(
                            onClick = { onBarcodesDetected(sampleBarcodeBatch) },
                            modifier = Modifier
                                .padding(3.dp)
                                .wrapContentSize()
                                .background(ButtonBackground)
                        ) {
                            Text(text = "Batch")
                        }
                    }
                }
                AnimatedVisibility(
                    visible = showScannedCount,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // Fades in and out with showScannedCount. It takes onGoToScannedList as its
                    // action and is passed barcodesCount > 0 along with its content and trailing
                    // arrow icon.
                    MainColorButton(
                        onGoToScannedList,
                        Modifier
                            .wrapContentHeight()
                            .fillMaxWidth(),
                        barcodesCount > 0,
                        ScanCodeScreenLambdas.goToScannedListButtonContent,
                        { Icon(imageVector = Icons.Default.ArrowForward, contentDescription = null) }
                    )
                }
            }
        }
    }

}

/**
 * Returns a state that pulses from 0 up to initial and back, twice. Because the effect is keyed on
 * count, each change cancels any running pulse and starts a new one from 0. When count is zero, no
 * effect is started, so an empty set does not animate. Each leg starts with a velocity of 0.5 and
 * uses a high-stiffness spring with no bounce, so the pulse is short. The caller reads the state
 * through delegation, so every animation frame recomposes only what reads it.
 */
@Composable
private fun animatePulsationAsState(
    initial: Float = 1.0f,
    count: Int
): State<Float> {
    val pulse = remember { mutableStateOf(0f) }

    if (count > 0) {
        LaunchedEffect(count) {
            (0..1).forEach { _ ->
                animate(0f, initial, 0.5f, spring(Spring.DampingRatioNoBouncy, Spring.StiffnessHigh)) { value, _ ->
                    pulse.value = value
                }
                animate(initial, 0f, 0.5f, spring(Spring.DampingRatioNoBouncy, Spring.StiffnessHigh)) { value, _ ->
                    pulse.value = value
                }
            }
        }
    }

    return pulse
}

/**
 * Builds 24 entries whose barcodes are the strings "1" to "24", each stamped with the current time
 * when the entry is created.
 */
internal val sampleBarcodeEntries = (1..24).map {
    ScannedBarcode(
        barcode = it.toString(),
        timestamp = System.currentTimeMillis()
    )
}.toSet()
/**
 * The list the "Single" debug button sends: one barcode.
 */
private val sampleBarcodes = listOf(
    "20450363863597"
)
/**
 * The list the "Batch" debug button sends in a single onBarcodesDetected call: 21 barcodes.
 */
private val sampleBarcodeBatch = listOf(
    "20450215313646","20450148912601","20450149335974","20450148422530","20450148423040","20450146367698","20450146367209",
    "20450146352024","20450146355021","20450148915471","20450143690307","20450148821624","20450148765700","20450147455600",
    "20450147295147","20450147709636","20450147075723","20450171011925","20450170670410","20450170485687","20450170147891"
)
