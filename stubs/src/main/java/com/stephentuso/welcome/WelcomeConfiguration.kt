// Stand-in for the onboarding library com.stephentuso.welcome (not served): the pages of the
// welcome screen and their default background colour.
package com.stephentuso.welcome

import android.content.Context

class WelcomeConfiguration private constructor(
    val pages: List<WelcomePage>,
    val defaultBackgroundColor: Int,
    val swipeToDismiss: Boolean,
) {
    /**
     * The context goes unused, and WelcomeActivity here never reads swipeToDismiss.
     */
    class Builder(context: Context) {
        private val pages = mutableListOf<WelcomePage>()
        private var defaultBackgroundColor = android.R.color.white
        private var swipeToDismiss = false

        fun defaultBackgroundColor(colorResId: Int) = apply { defaultBackgroundColor = colorResId }

        fun page(page: WelcomePage) = apply { pages.add(page) }

        fun swipeToDismiss(swipeToDismiss: Boolean) = apply { this.swipeToDismiss = swipeToDismiss }

        fun build() = WelcomeConfiguration(pages, defaultBackgroundColor, swipeToDismiss)
    }
}
