/*
 * Hosts the tilt fragment without a toolbar and closes with a custom slide animation.
 */
package fr.velnerel.dwilen3bis.ui.activity

import androidx.fragment.app.Fragment

import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.ui.fragment.FragmentDwilenTilt

class ActivityDwilenTilt : AbstractActivityFragment() {

    override fun getLayoutId(): Int {
        return R.layout.container_no_toolbar_dw3_bis
    }


    override fun getDefaultFragment(): Fragment {
        return FragmentDwilenTilt()
    }

    override fun setScreenAnalytics() {
    }

    override fun configureView() {
    }

    /**
     * The transition is set right after finish so that it replaces the default exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_slide_out_to_in, R.anim.activity_slide_in_to_bot)
    }

}
