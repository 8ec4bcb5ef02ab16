/*
 * Manual entry screen: it reuses the toolbar-plus-container layout, leaves the title blank,
 * supplies FragmentDwilenManual as the default content, and tints the status bar and toolbar with
 * the configured background color.
 */
package fr.velnerel.dwilen2.ui.activity

import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.ui.fragment.FragmentDwilenManual

class ActivityDwilenManual : AbstractActivityFragment() {

    /*************************
     *  LIFE CYCLE
     ************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.title = ""
    }

    /*************************
     * ABSTRACT METHODS
     ************************/

    override fun getDefaultFragment(): Fragment {
        // A new fragment instance is created on every call, so no fragment state is shared between
        // calls.
        return FragmentDwilenManual()
    }

    override fun getLayoutId() = R.layout.container_toolbar_framelayout

    override fun getShowHomeAsUp() = true

    override fun configureView() {
        val backgroundColor = Dwilen2Api.Style.getBackgroundColor(this)
        window.statusBarColor = backgroundColor

        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(backgroundColor)
    }

    override fun setScreenAnalytics() {
    }
}
