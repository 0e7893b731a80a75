/*
 * Shows a Compose feedback screen with four tappable cards. Each card launches an outside app
 * through an implicit intent: an Instagram page, a Facebook page, the store listing or an email
 * draft. onCreate sets FeedbackActivityScreen as the content; it applies the app theme, colors the
 * status bar and hosts FeedbackScreen. FeedbackScreen passes the activity's private launch methods
 * as click handlers to FeedbackMenuItem. Each launch method catches ActivityNotFoundException and
 * shows a long toast when no app can take the intent, and the top bar's close action finishes the
 * activity.
 */
package raldatec.novaposhtasms

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.scan_and_send.R

import raldatec.novaposhtasms.common.widgets.HomeTopAppBar
import raldatec.novaposhtasms.ui.theme.AppTheme

class FeedbackActivity : ComponentActivity() {

    /**
     * Draws one full-width elevated card, and the whole card reacts to taps, not just the text or
     * icon. The label is resolved once and reused as the image's content description, so screen
     * readers announce the same text that is shown.
     */
    @Composable
    private fun FeedbackMenuItem(
        @StringRes textId: Int,
        @DrawableRes icon: Int,
        onClick: () -> Unit
    ) {
        val text = stringResource(id = textId)
        Card(
            modifier = Modifier
                .clickable { onClick() }
                .fillMaxWidth(),
            elevation = 10.dp
        ) {
            Row(
                modifier = Modifier.padding(start = 20.dp, top = 10.dp, end = 10.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 gives the label all the width left after the spacer and icon, so a long
                // label wraps instead of pushing the icon off the card.
                Text(
                    text = text,
                    modifier = Modifier
                        .weight(1f),
                )
                Spacer(modifier = Modifier.width(5.dp))
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = text
                )
            }
        }
    }

    /**
     * Sends ACTION_VIEW with a web URI, so a browser or any installed app that claims the link may
     * handle it.
     */
    private fun openFacebook() {
        val uri: Uri = Uri.parse("https://www.facebook.com/example.app/")
        val openFbIntent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(openFbIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Cannot open facebook", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Follows the same pattern as openFacebook, with a different page and toast text.
     */
    private fun openInstagram() {
        val uri: Uri = Uri.parse("https://www.instagram.com/example_app/")
        val openIgIntent = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(openIgIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Cannot open instagram", Toast.LENGTH_LONG).show()
        }
    }

    @SuppressLint("InlinedApi")
    private fun openPlayStore() {
        // The market scheme is tried first so that an installed store app opens directly; only
        // apps that register that scheme can resolve it.
        val uri: Uri = Uri.parse("market://details?id=com.scan_and_send")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // NO_HISTORY keeps the store screen off the back stack once the user leaves it, and
        // CLEAR_WHEN_TASK_RESET drops it when the task is reset from the launcher.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            // This fallback runs when nothing handles the market URI. It builds a web store
            // address from packageName at runtime rather than from the fixed id above.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=${packageName}")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // Reached only when neither the market URI nor the web URL found a handler.
                Toast.makeText(this, "Cannot open play store", Toast.LENGTH_LONG).show()
            }

        }
    }

    private fun sendFeedbackEmail() {
        // ACTION_SENDTO with a mailto data URI limits handlers to apps that accept mailto;
        // fromParts places the address in the scheme-specific part.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.fromParts("mailto", "feedback@company.example", null)
        intent.putExtra(Intent.EXTRA_CC, arrayOf("team@company.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, "[Scan & Send. v. 2.1.32-d77568d]")
        intent.putExtra(Intent.EXTRA_TEXT, "")
        try {
            // The chooser makes the system show a picker titled with the feedback_menu string,
            // rather than going straight to a default mail app.
            startActivity(Intent.createChooser(intent, getString(R.string.feedback_menu)))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "Cannot find application to send email", Toast.LENGTH_LONG)
                .show()
        }
    }


    /**
     * Both parameters have defaults, and the scaffold state is remembered across recompositions.
     * Cards stack from the top with 15 dp gaps inside 20 dp padding. Each onClick is a bound
     * reference to an activity method, so taps call startActivity and Toast with the activity as
     * context.
     */
    @Composable
    private fun FeedbackScreen(
        scaffoldState: ScaffoldState = rememberScaffoldState(),
        onClickNavigationBack: () -> Unit = {},
    ) {
        Scaffold(
            scaffoldState = scaffoldState,
            topBar = {
                HomeTopAppBar(
                    title = stringResource(id = R.string.feedback_menu),
                    closeScreen = onClickNavigationBack
                )
            },
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(20.dp)
                        .fillMaxHeight(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    FeedbackMenuItem(
                        textId = R.string.follow_us_on_instagram,
                        icon = R.drawable.ic_iconfinder_instagram,
                        onClick = this@FeedbackActivity::openInstagram
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                    FeedbackMenuItem(
                        textId = R.string.follow_us_on_facebook,
                        icon = R.drawable.ic_iconfinder_facebook,
                        onClick = this@FeedbackActivity::openFacebook
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                    FeedbackMenuItem(
                        textId = R.string.rate_app_in_play_store,
                        icon = R.drawable.ic_iconfinder_google_play,
                        onClick = this@FeedbackActivity::openPlayStore
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                    FeedbackMenuItem(
                        textId = R.string.send_us_feedback_email,
                        icon = R.drawable.ic_iconfinder_gmail,
                        onClick = this@FeedbackActivity::sendFeedbackEmail
                    )
                }
            }
        )
    }

    /**
     * The background color is read inside AppTheme so that it comes from the themed palette.
     * SideEffect applies it after each successful composition rather than during composition, and
     * light status bar icons are requested whatever that color is.
     */
    @Composable
    private fun FeedbackActivityScreen() {
        AppTheme {
            val systemUiController = rememberSystemUiController()
            val topBarColor = MaterialTheme.colors.background
            SideEffect {
                systemUiController.setStatusBarColor(color = topBarColor, darkIcons = false)
            }
            // finish closes this activity and returns to whatever started it.
            FeedbackScreen(
                onClickNavigationBack = this::finish
            )
        }
    }

    /**
     * savedInstanceState is only handed to super, so the screen is built the same way after
     * recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            FeedbackActivityScreen()
        }
    }
}
