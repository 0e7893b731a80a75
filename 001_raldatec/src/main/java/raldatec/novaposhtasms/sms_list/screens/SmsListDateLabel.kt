/*
 * Labels a group of the SMS list with Today, Yesterday or a short date. It compares the calendar
 * day of dateMillis, found by DayHelper in the device's time zone, with the day of todayMillis and
 * the day of the moment 24 hours earlier. It then draws the text centred in a faintly tinted card.
 */
package raldatec.novaposhtasms.sms_list.screens

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.scan_and_send.R

import app.smsutil.DayHelper

/**
 * One top-level instance is shared by every call, so recomposition never creates a new DayHelper.
 */
private val dayHelper = DayHelper()

@Composable
fun SmsListDateLabel(
    dateMillis: Long,
    todayMillis: Long
) {
    // Days are compared, not time spans: a row saved at 23:50 and viewed at 00:10 the next day is
    // labelled Yesterday, though the two times are only 20 minutes apart.
    val dateDay   = dayHelper.dayOf(dateMillis)
    val todayDay  = dayHelper.dayOf(todayMillis)
    // DAY_IN_MILLIS is 24 hours, so this is the day of the moment one day before todayMillis.
    val yesterdayDay = dayHelper.dayOf(todayMillis - DateUtils.DAY_IN_MILLIS)

    // Today is checked before yesterday. Any other day shows the default locale's short date
    // format.
    val label = when (dateDay) {
        todayDay     -> stringResource(R.string.today)
        yesterdayDay -> stringResource(R.string.yesterday)
        else        -> java.text.DateFormat
            .getDateInstance(java.text.DateFormat.SHORT)
            .format(dateMillis)
    }

    // The row fills the width and centres the card both horizontally and vertically.
    Row(
        modifier = Modifier
            .padding(10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment     = Alignment.CenterVertically
    ) {
        // Primary at 0.03 alpha gives only a faint tint behind the primary-coloured text.
        Card(
            shape = RoundedCornerShape(10.dp),
            backgroundColor = MaterialTheme.colors.primary.copy(alpha = 0.03f),
            elevation = 0.dp
        ) {
            // The label text sits inside the card with 2 dp above and below it and 9 dp at the
            // sides.
            Text(
                text      = label,
                color     = MaterialTheme.colors.primary,
                modifier  = Modifier.padding(vertical = 2.dp, horizontal = 9.dp)
            )

        }
    }
}
