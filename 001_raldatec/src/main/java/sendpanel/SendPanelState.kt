package sendpanel

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * How the status panel draws a delivery's status: a spinner while in progress, else the icon.
 */
data class SendPanelState(
    val isInProgress: Boolean = false,
    val backgroundColor: Color,
    val titleColor: Color,
    val statusColor: Color,
    val text: String,
    val painter: Painter?,
)
