package raldatec.novaposhtasms.sms_sender.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.scan_and_send.R
import details.MessageDeliveryInfo
import details.SmsDetails
import e0.v_2
import f0.a_2
import g0.g_2
import raldatec.novaposhtasms.db.model.MessageStatus
import parts.PartsSummary

/**
 * Holds each composable lambda once in a field, so every call site reuses the same instance
 * instead of building a new one on each composition.
 */
object ComposableSingletons {
  object SmsDetailsScreenKt {
    /**
     * The integer passed to composableLambdaInstance is the lambda's group key. Keep each key
     * unique and stable, because the composer tracks the group by it.
     */
    @JvmField
    var lambda1: (Composer, Int) -> Unit = composableLambdaInstance(-985536658, false, {
        composer: Composer, i: Int ->
      if((i and 0xb) xor 2 != 0 || !composer.skipping) {
        IconKt.a(painterResource(R.drawable.baseline_filter_none_black_24, composer, 0), null, null,
            0L, composer, 56, 12)
      } else {
        // Skipping must still advance the composer past this group, or later groups would be read
        // from the wrong slots.
        composer.skipToGroupEnd()
      }
    }) as (Composer, Int) -> Unit

    @JvmField
    var lambda2: w.b_2.(Composer, Int) -> Unit = composableLambdaInstance(-985536317, false,
        {
            // This lambda has a scope receiver, so its change flags sit in different bits. The
            // mask is 0x51 and the no-change value is 0x10, rather than 0xb and 2.
            scope: w.b_2, composer: Composer, i: Int ->
      if((i and 0x51) xor 0x10 != 0 || !composer.skipping) {
        // No content.
      } else {
        composer.skipToGroupEnd()
      }
    }) as w.b_2.(Composer, Int) -> Unit

    @JvmField
    var lambda3: (Composer, Int) -> Unit = composableLambdaInstance(-985535423, false, {
        composer: Composer, i: Int ->
      if((i and 0xb) xor 2 != 0 || !composer.skipping) {
        IconKt.b(g_2.a(a_2.a_3.a), null, null,
            0L, composer, 48, 12)
      } else {
        composer.skipToGroupEnd()
      }
    }) as (Composer, Int) -> Unit

    @JvmField
    var lambda4: (Composer, Int) -> Unit = composableLambdaInstance(-985542010, false, {
        composer: Composer, i: Int ->
      if((i and 0xb) xor 2 != 0 || !composer.skipping) {
        IconKt.b(g_2.a(a_2.a_3.a), null, null,
            0L, composer, 48, 12)
      } else {
        composer.skipToGroupEnd()
      }
    }) as (Composer, Int) -> Unit

    @JvmField
    var lambda5: (Composer, Int) -> Unit = composableLambdaInstance(-985540975, false, {
        composer: Composer, i: Int ->
      if((i and 0xb) xor 2 != 0 || !composer.skipping) {
        // Renders the screen with fixed sample details and a SENDING status. Every callback is a
        // no-op.
        SmsDetailsScreen(null, false,
            SmsDetails("123413413455", "Копернік Микола Васильович", "+380000000000", "Шановний, посилка Вам відправлена, хуле ви нам дзвоните постійно, ми не будемо відповідати", PartsSummary("32", "2")),
            MessageDeliveryInfo(MessageStatus.SENDING, 2, 2, 2), true, true,
            emptyList(), { }, { }, { }, { },
            { }, { }, true, { }, { }, { },
            { }, { }, { }, composer, 221232, 3072, 1)
      } else {
        composer.skipToGroupEnd()
      }
    }) as (Composer, Int) -> Unit

    /**
     * The getters return the shared field value, so callers get the same instance each time.
     */
    fun getLambda1(): (Composer, Int) -> Unit {
      return lambda1
    }

    fun getLambda2(): w.b_2.(Composer, Int) -> Unit {
      return lambda2
    }

    fun getLambda3(): (Composer, Int) -> Unit {
      return lambda3
    }

    fun getLambda4(): (Composer, Int) -> Unit {
      return lambda4
    }
  }

  object SmsDetailsTopBarKt {
    @JvmField
    var lambda1: (Composer, Int) -> Unit = composableLambdaInstance(-985532936, false, {
        composer: Composer, i: Int ->
      if((i and 0xb) xor 2 != 0 || !composer.skipping) {
        // The last mask is 65534 (0xFFFE), which sets bits 1 to 15. Only the text at bit 0 counts
        // as passed, and every other argument takes its default.
        TextKt.c(stringResource(R.string.activity_details_title, composer, 0), null,
            0L, 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, null,
            null, composer, 0, 64, 65534)
      } else {
        composer.skipToGroupEnd()
      }
    }) as (Composer, Int) -> Unit

    @JvmField
    var lambda2: (Composer, Int) -> Unit = composableLambdaInstance(-985533101, false, {
        composer: Composer, i: Int ->
      if((i and 0xb) xor 2 != 0 || !composer.skipping) {
        IconKt.b(g0.a_2.a(a_2.a_3.a), "", null,
            0L, composer, 48, 12)
      } else {
        composer.skipToGroupEnd()
      }
    }) as (Composer, Int) -> Unit

    @JvmField
    var lambda3: (Composer, Int) -> Unit = composableLambdaInstance(-985533319, false, {
        composer: Composer, i: Int ->
      if((i and 0xb) xor 2 != 0 || !composer.skipping) {
        // Here the tint comes from v_2.a rather than 0L, so the default mask is 4 instead of the
        // 12 used where tint is left out.
        IconKt.b(h0.c_2.a(a_2.b_2.a), "", null,
            v_2.a.a(composer, 8).g(), composer, 48, 4)
      } else {
        composer.skipToGroupEnd()
      }
    }) as (Composer, Int) -> Unit

    @JvmField
    var lambda4: (Composer, Int) -> Unit = composableLambdaInstance(-985532554, false, {
        composer: Composer, i: Int ->
      if((i and 0xb) xor 2 != 0 || !composer.skipping) {
        IconKt.b(h0.b_2.a(a_2.b_2.a), "", null,
            v_2.a.a(composer, 8).g(), composer, 48, 4)
      } else {
        composer.skipToGroupEnd()
      }
    }) as (Composer, Int) -> Unit

    @JvmField
    var lambda5: (Composer, Int) -> Unit = composableLambdaInstance(-985532914, false, {
        composer: Composer, i: Int ->
      if((i and 0xb) xor 2 != 0 || !composer.skipping) {
        IconKt.b(g0.l_2.a(a_2.a_3.a), "", null,
            v_2.a.a(composer, 8).g(), composer, 48, 4)
      } else {
        composer.skipToGroupEnd()
      }
    }) as (Composer, Int) -> Unit

    @JvmField
    var lambda6: RowScope.(Composer, Int) -> Unit = composableLambdaInstance(-985532289, false,
        {
            scope: RowScope, composer: Composer, i: Int ->
      if((i and 0x51) xor 0x10 != 0 || !composer.skipping) {
        TextKt.c(stringResource(R.string.save, composer, 0), null,
            0L, 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, null,
            null, composer, 0, 64, 65534)
      } else {
        composer.skipToGroupEnd()
      }
    }) as RowScope.(Composer, Int) -> Unit

    @JvmField
    var lambda7: RowScope.(Composer, Int) -> Unit = composableLambdaInstance(-985531544, false,
        {
            scope: RowScope, composer: Composer, i: Int ->
      if((i and 0x51) xor 0x10 != 0 || !composer.skipping) {
        TextKt.c(stringResource(R.string.mark_message_sent, composer, 0), null,
            0L, 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, null,
            null, composer, 0, 64, 65534)
      } else {
        composer.skipToGroupEnd()
      }
    }) as RowScope.(Composer, Int) -> Unit

    @JvmField
    var lambda8: (Composer, Int) -> Unit = composableLambdaInstance(-985531132, false, {
        composer: Composer, i: Int ->
      if((i and 0xb) xor 2 != 0 || !composer.skipping) {
        // Top bar with sample flags and no-op handlers, for display only.
        SmsDetailsTopBar({ }, { }, true,
            false, { }, { }, { }, { }, composer, 3456)
      } else {
        composer.skipToGroupEnd()
      }
    }) as (Composer, Int) -> Unit

    fun getLambda1(): (Composer, Int) -> Unit {
      return lambda1
    }

    fun getLambda2(): (Composer, Int) -> Unit {
      return lambda2
    }

    fun getLambda3(): (Composer, Int) -> Unit {
      return lambda3
    }

    fun getLambda4(): (Composer, Int) -> Unit {
      return lambda4
    }

    fun getLambda5(): (Composer, Int) -> Unit {
      return lambda5
    }

    fun getLambda6(): RowScope.(Composer, Int) -> Unit {
      return lambda6
    }

    fun getLambda7(): RowScope.(Composer, Int) -> Unit {
      return lambda7
    }
  }
}
