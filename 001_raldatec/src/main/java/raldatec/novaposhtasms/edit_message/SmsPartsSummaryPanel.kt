/*
 * Draws one row of caption text: a characters label with its count and an SMS parts label with its
 * count, each count in bold. Both counts come already formatted as strings in PartsSummary, so the
 * panel only lays them out. There is 3dp between each label and its value and 10dp between the two
 * pairs.
 */
package raldatec.novaposhtasms.edit_message

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.scan_and_send.R
import model.PartsSummary

@Composable
fun SmsPartsSummaryPanel(summary: PartsSummary) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The second copy replaces the alpha set by the first, so all four texts use onSurface at
        // ContentAlpha.disabled.
        ProvideTextStyle(
            value = MaterialTheme.typography.caption.copy(
                color = MaterialTheme.colors.onSurface
                    .copy(alpha = ContentAlpha.medium)
                    .copy(alpha = ContentAlpha.disabled)
            )
        ) {
            Text(
                text = stringResource(id = R.string.characters)
            )
            Spacer(
                modifier = Modifier.width(3.dp)
            )
            Text(
                text = summary.characterCount,
                fontWeight = FontWeight.Bold,
            )
            Spacer(
                modifier = Modifier.width(10.dp)
            )
            Text(
                text = stringResource(id = R.string.sms_parts),
            )
            Spacer(
                modifier = Modifier.width(3.dp)
            )
            Text(
                text = summary.partsCount,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
