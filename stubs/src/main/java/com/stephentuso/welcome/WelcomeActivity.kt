// Stand-in for the onboarding library com.stephentuso.welcome (not served): the welcome screen
// shows the configured pages one at a time, with a button to the next page; on the last page the
// button closes it and the welcome counts as completed.
package com.stephentuso.welcome

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

abstract class WelcomeActivity : Activity() {
    private lateinit var configuration: WelcomeConfiguration
    private var index = 0

    protected abstract fun configuration(): WelcomeConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configuration = configuration()
        index = savedInstanceState?.getInt("page") ?: 0
        showPage()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("page", index)
    }

    /**
     * Pages change only through the button; the library's screen also lets the user swipe between
     * them.
     */
    private fun showPage() {
        val page = configuration.pages[index]
        val last = index == configuration.pages.lastIndex
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(40, 40, 40, 40)
            setBackgroundResource(page.backgroundColor ?: configuration.defaultBackgroundColor)
            addView(page.createView(this@WelcomeActivity), LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(Button(this@WelcomeActivity).apply {
                text = if (last) getString(android.R.string.ok) else "→"
                setOnClickListener { if (last) done() else next() }
            })
        }
        setContentView(content)
    }

    private fun next() {
        index++
        showPage()
    }

    private fun done() {
        WelcomeHelper.markCompleted(this, javaClass)
        setResult(RESULT_OK)
        finish()
    }
}

abstract class WelcomePage {
    var backgroundColor: Int? = null
        private set

    fun background(colorResId: Int): WelcomePage = apply { backgroundColor = colorResId }

    /**
     * Pages build a plain view here; the library's pages supply fragments instead.
     */
    abstract fun createView(activity: Activity): View
}
