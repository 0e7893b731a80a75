/*
 * Renders one row of the SMS delivery list as a Compose card with a circular selection toggle, the
 * invoice number and recipient name, the phone or a warning placeholder, and a status marker.
 * SmsListItem holds no selection state of its own. It reports toggles through onSelectedChange and
 * taps through onItemClick, so the caller owns which rows are selected and passes the result back
 * in as selected. SmsStatus turns the delivery's MessageStatus into text or an icon, and
 * selectIconColor picks a tint that suits the light or dark palette.
 */
package raldatec.novaposhtasms.sms_list.screens

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.scan_and_send.R
import app.delivery.DeliveryShort
import raldatec.novaposhtasms.db.model.MessageStatus
import theme.IconColorDark
import theme.IconColorLight
import theme.WarningColor

private val sampleMessage = DeliveryShort(
    223,
    "2341234214123412",
    "+380000000000",
    "Mykola Bondar",
    "Hello there! How are you?",
    System.currentTimeMillis(),
    MessageStatus.DELIVERED
)

/**
 * Both the long press on the row and a tap on the circle send the negation of the current selected
 * value. The parent must therefore recompose with the new value, or a second toggle would send the
 * same value again.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SmsListItem(
    modifier: Modifier = Modifier,
    selected: Boolean,
    deliveryShort: DeliveryShort,
    onSelectedChange: (Boolean) -> Unit,
    onItemClick: (DeliveryShort) -> Unit
) {

    // A phone that is empty or whitespace only counts as missing. This one flag drives both the
    // warning border and the placeholder text below.
    val shouldDisplayWarning = deliveryShort.recipientPhone.isBlank()

    // The target is 0 dp when selected and 3 dp when not, and it is subtracted from the 50 dp
    // circle. An unselected circle is 47 dp and grows to 50 dp on selection. The damping ratio of
    // 0.5 gives a visible overshoot bounce.
    val animatedPadding by animateDpAsState(
        targetValue = (if (selected) 0 else 3).dp,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f)
    )

    // A transparent colour keeps the 2 dp stroke in place, so cards with and without the warning
    // have the same size.
    val borderColor = if (shouldDisplayWarning) {
        WarningColor
    } else Color.Transparent

    Card(
        modifier = modifier
            .padding(5.dp)
            .fillMaxWidth(),
        border = BorderStroke(2.dp, borderColor),
        elevation = 10.dp
    ) {
        // Padding comes after combinedClickable, so the touch area includes the 10 dp inset around
        // the content.
        Row(
            modifier = Modifier
                .combinedClickable(
                    onLongClick = {
                        onSelectedChange(!selected)
                    },
                    onClick = {
                        onItemClick(deliveryShort)
                    }
                )
                .padding(10.dp)
                .fillMaxWidth()
        ) {
            val checkedColor = MaterialTheme.colors.primary
            val checkIconColor = MaterialTheme.colors.onPrimary
            // The unselected outline uses onSurface at medium alpha, so it stays visible on the
            // card surface in either theme.
            val uncheckedBorderColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.medium)

            //Selection Checkbox
            Box(
                modifier = Modifier
                    .size(50.dp - animatedPadding)
                    .align(Alignment.CenterVertically)
                    .border(
                        width = 3.dp,
                        color = if (selected) checkedColor else uncheckedBorderColor,
                        shape = CircleShape
                    )
                    .background(
                        color = if (selected) checkedColor else Color.Transparent,
                        shape = CircleShape
                    )
                    .clip(CircleShape)
                    .padding(3.dp)
            ) {
                // This inner clickable consumes taps on the circle, so tapping it toggles
                // selection instead of opening the item through the row's onClick. The clip is
                // applied before the 3 dp padding, which keeps its ripple inside the circle.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(
                            onClick = {
                                onSelectedChange(!selected)
                            }
                        )
                ) {
                    // The check is drawn only when selected, tinted onPrimary to contrast with the
                    // primary-filled circle.
                    if (selected) {
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxSize(),
                            tint = checkIconColor
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.width(10.dp))

            Column {
                Row {
                    //Invoice Number
                    Text(
                        text = deliveryShort.invoiceNumber,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The fixed 10 dp keeps a minimum gap when the invoice number is long. The
                    // weighted spacer after it pushes the recipient name to the right end.
                    Spacer(modifier = Modifier.width(10.dp))
                    Spacer(modifier = Modifier.weight(1f))

                    //Recipient Name
                    Text(
                        text = deliveryShort.recipientName,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                Spacer(modifier = Modifier.height(5.dp))

                Row {
                    //Phone Icon
                    Icon(
                        imageVector = Icons.Filled.Phone,
                        contentDescription = "",
                    )

                    //Phone Number
                    if (!shouldDisplayWarning) {
                        Text(
                            text = deliveryShort.recipientPhone,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    } else {
                        // The no_value string is shown in WarningColor, matching the card's
                        // warning border.
                        Text(
                            text = stringResource(id = R.string.no_value),
                            color = WarningColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                    // Takes all remaining width, so the status marker sits at the right edge
                    // whatever the phone text's length.
                    Spacer(modifier = Modifier.weight(1f))

                    //Status Indicator
                    SmsStatus(deliveryShort.messageStatus)
                }
            }
        }
    }
}

/**
 * Composable because it reads MaterialTheme.colors. It returns IconColorLight for a light palette
 * and IconColorDark otherwise.
 */
@Composable
fun selectIconColor() = if (MaterialTheme.colors.isLight) IconColorLight else IconColorDark

@Composable
private fun SmsStatus(
    messageStatus: MessageStatus,
) {

    // Any status not matched by the branches below falls into the empty else branch and shows
    // nothing in the slot.
    when (messageStatus) {

        MessageStatus.SENDING -> {
            Text(
                text = stringResource(id = R.string.sending_in_progress),
                color = selectIconColor(),
                fontStyle = FontStyle.Italic
            )
        }

        // These three statuses share a plain check mark. DELIVERED is set apart by the outlined
        // circle check further down.
        MessageStatus.SHARED, MessageStatus.SENT, MessageStatus.SENT_BY_USER  -> {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = "",
                tint = selectIconColor()
            )
        }

        // Failure uses the theme's error colour instead of selectIconColor, so it stands out from
        // the other states.
        MessageStatus.FAIL -> {
            Text(
                text = stringResource(id = R.string.sending_fail),
                color = MaterialTheme.colors.error,
                fontStyle = FontStyle.Italic
            )
        }

        MessageStatus.DELIVERED -> {
            Icon(
                imageVector = Icons.Outlined.CheckCircle,
                contentDescription = "",
                tint = selectIconColor()
            )
        }

        else -> {
        }
    }
}
