/*
 * Builds the app's onboarding walkthrough by handing the welcome library a configuration of five
 * pages: one parallax page, then four basic pages, shown in the order they are added. Each page
 * takes its image or layout, title and message from resources. Two messages take another string's
 * text as a format argument, so the guide names the same label the user sees on the scanned-list
 * and send-SMS buttons. Pages without their own background use the accent color, and swiping past
 * them dismisses the walkthrough.
 */
package raldatec.novaposhtasms

import com.scan_and_send.R
import com.stephentuso.welcome.BasicPage
import com.stephentuso.welcome.ParallaxPage
import com.stephentuso.welcome.WelcomeActivity
import com.stephentuso.welcome.WelcomeConfiguration

class MyWelcomeActivity : WelcomeActivity() {

    /**
     * The library reads this configuration to lay out the pages. The second and fourth pages set a
     * light primary background, which breaks up the default accent color of the pages around them.
     */
    override fun configuration(): WelcomeConfiguration {
        return WelcomeConfiguration.Builder(this)
            .defaultBackgroundColor(R.color.colorAccent)
            .page(
                ParallaxPage(
                    R.layout.welcome_page, getString(R.string.welcome_start_title), getString(
                        R.string.welcome_start_msg
                    )
                )
            )
            .page(
                BasicPage(
                    R.drawable.welcome_multiscan_padding,
                    getString(R.string.welcome_scan_title),
                    getString(R.string.welcome_scan_msg, getString(R.string.go_to_scanned_list))
                ).background(R.color.colorPrimaryLight)
            )
            .page(
                BasicPage(
                    R.drawable.welcome_list_padding,
                    getString(R.string.welcome_list_title),
                    getString(R.string.welcome_list_msg, getString(R.string.send_sms_btn))
                )
            )
            .page(
                BasicPage(
                    R.drawable.welcome_details_padding,
                    getString(R.string.welcome_details_title),
                    getString(R.string.welcome_details_msg)
                ).background(R.color.colorPrimaryLight)
            )
            .page(
                BasicPage(
                    R.drawable.welcome_template_padding,
                    getString(R.string.welcome_template_title),
                    getString(R.string.welcome_template_msg)
                )
            )
            .swipeToDismiss(true)
            .build()
    }
}
