/*
 * Draws an extended floating action button with the send text and either a message icon or a
 * progress spinner, chosen by isSending. The button stays visible and tappable while sending; the
 * onClick lambda filters the clicks instead.
 */
package raldatec.novaposhtasms.sms_list.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExtendedFloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.dp
import com.scan_and_send.R

/**
 * Send button. While isSending is true, a progress spinner replaces the message icon and clicks
 * are dropped.
 */
@Composable
fun SmsSendButton(modifier: Modifier = Modifier, isSending: Boolean, onItemClick: () -> Unit) {
    // The theme's surface colour is used as the content colour, which tints the text and the
    // message icon.
    val contentColor = MaterialTheme.colors.surface
    // This value is the button's shape: 15 dp rounded corners, passed as shape below.
    val buttonShape = RoundedCornerShape(15.dp)
    ExtendedFloatingActionButton(
        text = SmsSendButtonLambdas.sendButtonText,
        // clicks are ignored while a send is in progress
        onClick = {
            if (!isSending) {
                onItemClick.invoke()
            }
        },
        modifier = modifier.padding(20.dp),
        icon = {
            if (isSending) {
                // 24 dp spinner with a 3 dp stroke, drawn white in place of the icon.
                CircularProgressIndicator(Modifier.size(24.dp), Color.White, 3.dp)
            } else {
                Icon(ImageBitmap.imageResource(R.drawable.baseline_message_black_24), "")
            }
        },
        shape = buttonShape,
        contentColor = contentColor
    )
}
