/*
 * Draws a Material top app bar with the given title and a back-arrow button that calls closeScreen
 * when tapped, coloured with the theme's secondaryVariant and raised 4dp. A private composable
 * lambda reuses it with the feedback menu string as title.
 */
package raldatec.novaposhtasms.common.widgets

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import com.scan_and_send.R

@Suppress("FunctionName")
@Composable
fun HomeTopAppBar(
    title: String,
    closeScreen: () -> Unit,
) {
    TopAppBar(
        title = {
            Text(
                text = title,
            )
        },
        navigationIcon = {
            IconButton(
                onClick = closeScreen,
            ) {
                // The second argument is the icon's content description, so the empty string gives
                // the arrow no spoken label.
                Icon(
                    Icons.Filled.ArrowBack,
                    "",
                )
            }
        },
        backgroundColor = MaterialTheme.colors.secondaryVariant,
        elevation = 4.dp,
    )
}

// Top bar titled with the feedback menu text and a close action that does nothing.
private val feedbackTopAppBar: @Composable () -> Unit = {
    HomeTopAppBar(
        title = stringResource(R.string.feedback_menu),
        { },
    )
}
