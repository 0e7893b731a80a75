// Stand-in for the onboarding library's pages (com.stephentuso.welcome, not served): an image or a
// layout above the page's title and text.
package com.stephentuso.welcome

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

open class ParallaxPage(private val layoutResId: Int, private val title: String, private val description: String) : WelcomePage() {
    /**
     * The layout stays still here; the library's ParallaxPage moves its child views at differing
     * speeds during swipes.
     */
    protected open fun createTop(activity: Activity): View = LayoutInflater.from(activity).inflate(layoutResId, null)

    override fun createView(activity: Activity): View = LinearLayout(activity).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(createTop(activity))
        addView(TextView(activity).apply { text = title; textSize = 24f; gravity = Gravity.CENTER })
        addView(TextView(activity).apply { text = description; textSize = 16f; gravity = Gravity.CENTER })
    }
}

class BasicPage(private val drawableResId: Int, title: String, description: String) : ParallaxPage(0, title, description) {
    override fun createTop(activity: Activity): View = ImageView(activity).apply { setImageResource(drawableResId) }
}
