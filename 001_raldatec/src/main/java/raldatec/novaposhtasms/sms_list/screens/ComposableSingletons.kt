package raldatec.novaposhtasms.sms_list.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.scan_and_send.R
import java.util.Locale
import raldatec.novaposhtasms.network.model.Warning

/**
 * Each value wraps a lambda that captures nothing, so one shared instance serves every
 * composition. Keys must stay distinct across these objects because each is the group key for its
 * lambda.
 */
internal object `ComposableSingletons$SmsListTopBarKt` {
  /**
   * With tracked = false, the block never changes, so no scope is recorded to invalidate it.
   */
  internal val lambda1: @Composable () -> Unit = composableLambdaInstance(
    block = @Composable { Icon(
        imageVector = g0.a_2.a(Icons.a_3), 
        contentDescription = ""
    ) },
    key = -985533875, 
    tracked = false
  ) as @Composable () -> Unit

  /**
   * Locale.ROOT keeps the uppercased label independent of the device locale, so rules such as
   * Turkish dotted i never change it.
   */
  internal val lambda2: @Composable RowScope.() -> Unit = composableLambdaInstance(
    block = @Composable fun RowScope.() { Text(
        text = stringResource(id = R.string.export).uppercase(Locale.ROOT), 
        color = MaterialTheme.colors.g()
    ) },
    key = -985532934, 
    tracked = false
  ) as @Composable RowScope.() -> Unit

  internal val lambda3: @Composable () -> Unit = composableLambdaInstance(
    block = @Composable { Icon(
        imageVector = h0.b_2.a(Icons.b_2), 
        contentDescription = "", 
        tint = MaterialTheme.colors.g()
    ) },
    key = -985533207, 
    tracked = false
  ) as @Composable () -> Unit

  /**
   * Every callback is a no-op, so pressing import, search or export here does nothing.
   */
  internal val lambda4: @Composable () -> Unit = composableLambdaInstance(
    block = @Composable { SmsListTopBar(
        109,
        onImport = {  }, 
        onSearch = {  }, 
        onExport = {  }
    ) },
    key = -985532064, 
    tracked = false
  ) as @Composable () -> Unit
}

internal object `ComposableSingletons$SmsSendButtonKt` {
  internal val lambda5: @Composable () -> Unit = composableLambdaInstance(
    block = @Composable { Text(
        text = stringResource(id = R.string.send_sms_btn), 
        style = MaterialTheme.typography.e()
    ) },
    key = -985533940, 
    tracked = false
  ) as @Composable () -> Unit

  /**
   * Together with lambda7, this renders the button in both the disabled and enabled states.
   */
  internal val lambda6: @Composable () -> Unit = composableLambdaInstance(
    block = @Composable { SmsSendButton(
        enabled = false, 
        onSend = {  }
    ) },
    key = -985532759, 
    tracked = false
  ) as @Composable () -> Unit

  internal val lambda7: @Composable () -> Unit = composableLambdaInstance(
    block = @Composable { SmsSendButton(
        enabled = true, 
        onSend = {  }
    ) },
    key = -985532180, 
    tracked = false
  ) as @Composable () -> Unit
}

internal object `ComposableSingletons$WarningListItemKt` {
  internal val lambda8: @Composable RowScope.() -> Unit = composableLambdaInstance(
    block = @Composable fun RowScope.() { Text(
        text = stringResource(id = R.string.hide).uppercase(Locale.ROOT), 
        color = Color.a()
    ) },
    key = -985532836, 
    tracked = false
  ) as @Composable RowScope.() -> Unit

  /**
   * These two items cover a long Ukrainian message and a short English one.
   */
  internal val lambda9: @Composable () -> Unit = composableLambdaInstance(
    block = @Composable { WarningListItem(
        warning = Warning(
            key = "Some Key", 
            message = "Інформація про отримувача чи його номер телефону можуть бути відсутні " +
                "через неправильно введений номер відправника"
        ), 
        onHide = {  }
    ) },
    key = -985532337, 
    tracked = false
  ) as @Composable () -> Unit

  internal val lambda10: @Composable () -> Unit = composableLambdaInstance(
    block = @Composable { WarningListItem(
        warning = Warning(
            key = "Some key", 
            message = "enter a valid phone number"
        ), 
        onHide = {  }
    ) },
    key = -985531685, 
    tracked = false
  ) as @Composable () -> Unit
}
