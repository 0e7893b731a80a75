/*
 * Holds fixed composable lambdas for the SMS details screen and its top bar as static fields,
 * grouped in one nested object per composable. Each lambda is built once when its object is first
 * initialized, so every read returns that same instance until the field is reassigned. The getters
 * return the field's current value. The full-screen and top-bar samples, lambda5 and lambda8, have
 * no getter and are reachable only through their fields.
 */
package raldatec.novaposhtasms.sms_sender.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.scan_and_send.R
import model.PartsSummary
import model.SmsDetailsData
import raldatec.novaposhtasms.db.model.MessageStatus
import state.MessageDeliveryInfo

object ComposableSingletons {
  object SmsDetailsScreenLambdas {
    /**
     * The null content description gives this icon no accessibility label.
     */
    @JvmField
    var lambda1: @Composable () -> Unit = {
      Icon(painterResource(R.drawable.baseline_filter_none_black_24), null)
    }

    /**
     * An empty BoxScope body, so a box using it draws nothing inside.
     */
    @JvmField
    var lambda2: @Composable BoxScope.() -> Unit = {
      // This lambda has a scope receiver, so its change flags sit in different bits. The
      // mask is 0x51 and the no-change value is 0x10, rather than 0xb and 2.
      // No content.
    }

    /**
     * Same content as lambda4, but a separate object, so reassigning one field leaves the other
     * unchanged.
     */
    @JvmField
    var lambda3: @Composable () -> Unit = {
      Icon(Icons.Filled.Edit, null)
    }

    @JvmField
    var lambda4: @Composable () -> Unit = {
      Icon(Icons.Filled.Edit, null)
    }

    /**
     * Renders the whole screen from fixed sample data: not loading, sending, Viber option visible,
     * menu expanded, no warnings. Every callback ignores its call, so interacting with this does
     * nothing.
     */
    @JvmField
    var lambda5: @Composable () -> Unit = {
      SmsDetailsScreen(
        isLoading = false,
        smsDetailsData = SmsDetailsData("123413413455", "Копернік Микола Васильович", "+380000000000", "Шановний, посилка Вам відправлена, хуле ви нам дзвоните постійно, ми не будемо відповідати", PartsSummary("32", "2")),
        deliveryInfo = MessageDeliveryInfo(MessageStatus.SENDING, 2, 2, 2), isSending = true, isViberVisible = true,
        warningsList = emptyList(), onHideWarning = { }, onSendSms = { }, onCloseScreen = { }, onDelete = { },
        onShare = { }, onShareToViber = { }, isMenuExpanded = true, onMenuVisibilityChange = { }, onMarkMessageSent = { },
        onSaveDelivery = { }, onCopyInvoiceNumber = { }, onEditRecipientPhone = { }, onEditMessage = { },
      )
    }

    /**
     * Reads the field on each call, so a reassigned lambda1 is returned from then on.
     */
    fun getLambda1(): @Composable () -> Unit {
      return lambda1
    }

    fun getLambda2(): @Composable BoxScope.() -> Unit {
      return lambda2
    }

    fun getLambda3(): @Composable () -> Unit {
      return lambda3
    }

    fun getLambda4(): @Composable () -> Unit {
      return lambda4
    }
  }

  object SmsDetailsTopBarLambdas {
    @JvmField
    var lambda1: @Composable () -> Unit = {
      Text(stringResource(R.string.activity_details_title))
    }

    /**
     * Uses an empty string as the description, unlike the null used by the details-screen icons.
     */
    @JvmField
    var lambda2: @Composable () -> Unit = {
      Icon(Icons.Filled.ArrowBack, "")
    }

    /**
     * The tint is read from MaterialTheme during composition, so it follows whichever theme
     * surrounds the call.
     */
    @JvmField
    var lambda3: @Composable () -> Unit = {
      Icon(Icons.Outlined.Share, "", tint = MaterialTheme.colors.onSurface)
    }

    @JvmField
    var lambda4: @Composable () -> Unit = {
      Icon(Icons.Outlined.Delete, "", tint = MaterialTheme.colors.onSurface)
    }

    @JvmField
    var lambda5: @Composable () -> Unit = {
      Icon(Icons.Filled.MoreVert, "", tint = MaterialTheme.colors.onSurface)
    }

    /**
     * The RowScope receiver matches the content slot of Material buttons.
     */
    @JvmField
    var lambda6: @Composable RowScope.() -> Unit = {
      Text(stringResource(R.string.save))
    }

    @JvmField
    var lambda7: @Composable RowScope.() -> Unit = {
      Text(stringResource(R.string.mark_message_sent))
    }

    /**
     * Passes fixed booleans and no-op callbacks positionally, so their order must match the
     * SmsDetailsTopBar parameter list.
     */
    @JvmField
    var lambda8: @Composable () -> Unit = {
      SmsDetailsTopBar({ }, { }, true, false, { }, { }, { }, { })
    }

    fun getLambda1(): @Composable () -> Unit {
      return lambda1
    }

    fun getLambda2(): @Composable () -> Unit {
      return lambda2
    }

    fun getLambda3(): @Composable () -> Unit {
      return lambda3
    }

    fun getLambda4(): @Composable () -> Unit {
      return lambda4
    }

    fun getLambda5(): @Composable () -> Unit {
      return lambda5
    }

    fun getLambda6(): @Composable RowScope.() -> Unit {
      return lambda6
    }

    fun getLambda7(): @Composable RowScope.() -> Unit {
      return lambda7
    }
  }
}
