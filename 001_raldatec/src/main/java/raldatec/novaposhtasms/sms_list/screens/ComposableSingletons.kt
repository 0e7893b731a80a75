/*
 * Holds composable content lambdas for the SMS list screen's top bar, send button and warning
 * rows, each kept as a val in an object so a single instance is created and reused. The preview
 * entries call SmsListTopBar, SmsSendButton and WarningListItem with fixed sample data and no-op
 * callbacks.
 */
package raldatec.novaposhtasms.sms_list.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.scan_and_send.R
import java.util.Locale
import raldatec.novaposhtasms.network.model.Warning

internal object SmsListTopBarLambdas {
  internal val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = ""
    )
  }

  /**
   * The RowScope receiver lets this be used as the content of a Row-based slot. Uppercasing with
   * Locale.ROOT keeps the label the same regardless of the device's locale case rules.
   */
  internal val exportButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.export).uppercase(Locale.ROOT),
        color = MaterialTheme.colors.onSurface
    )
  }

  /**
   * Tinted with onSurface, the same colour as the export label, so both top bar actions match.
   */
  internal val deleteIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Outlined.Delete,
        contentDescription = "",
        tint = MaterialTheme.colors.onSurface
    )
  }

  /**
   * Renders the top bar with a fixed first argument of 109, and each callback does nothing.
   */
  internal val topBarPreview: @Composable () -> Unit = {
    SmsListTopBar(
        109,
        onExport = {  },
        onDelete = {  },
        onCloseScreen = {  }
    )
  }
}

internal object SmsSendButtonLambdas {
  internal val sendButtonText: @Composable () -> Unit = {
    Text(
        text = stringResource(id = R.string.send_sms_btn),
        style = MaterialTheme.typography.h6
    )
  }

  /**
   * Together with sendingSendButtonPreview, this renders the button in both the disabled and enabled states.
   */
  internal val idleSendButtonPreview: @Composable () -> Unit = {
    SmsSendButton(
        isSending = false,
        onItemClick = {  }
    )
  }

  /**
   * Differs from the idle preview only in passing isSending = true.
   */
  internal val sendingSendButtonPreview: @Composable () -> Unit = {
    SmsSendButton(
        isSending = true,
        onItemClick = {  }
    )
  }
}

internal object WarningListItemLambdas {
  /**
   * Uses Color.Black rather than a theme colour, so this label does not follow the theme.
   */
  internal val hideButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.hide).uppercase(Locale.ROOT),
        color = Color.Black
    )
  }

  /**
   * Supplies a long message to show how a lengthy warning is laid out, next to the short one
   * below.
   */
  internal val longWarningPreview: @Composable () -> Unit = {
    WarningListItem(
        warningItem = Warning(
            warnKey = "Some Key",
            msg = "Інформація про отримувача чи його номер телефону можуть бути відсутні " +
                "через неправильно введений номер відправника"
        ),
        onHideWarning = {  }
    )
  }

  internal val shortWarningPreview: @Composable () -> Unit = {
    WarningListItem(
        warningItem = Warning(
            warnKey = "Some key",
            msg = "enter a valid phone number"
        ),
        onHideWarning = {  }
    )
  }
}
