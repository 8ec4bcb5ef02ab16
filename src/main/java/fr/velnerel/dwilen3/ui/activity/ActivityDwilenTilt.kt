/*
 * Hosts FragmentDwilenTilt in a container with no toolbar and tints the status bar with the
 * configured background color.
 */
package fr.velnerel.dwilen3.ui.activity

import androidx.fragment.app.Fragment

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.ui.fragment.FragmentDwilenTilt

class ActivityDwilenTilt : AbstractActivityFragment() {

    override fun getLayoutId(): Int {
        return R.layout.container_no_toolbar
    }

    override fun configureView() {
        Dwilen3Api.Style.getBackgroundColor(this).also {
            window.statusBarColor = it
        }
    }

    override fun getDefaultFragment(): Fragment {
        return FragmentDwilenTilt()
    }

    override fun finish() {
        super.finish()
        // Called right after super.finish so that this slide pair animates the exit of this
        // activity.
        overridePendingTransition(R.anim.activity_slide_out_to_in, R.anim.activity_slide_in_to_bot)
    }

    override fun setScreenAnalytics() { }
}
