/*
 * Hosts FragmentDwilenSettingsSyncAuto inside the no-toolbar container and turns off screen
 * analytics. configureView colors the status bar with the style background. On API 23 and above,
 * onCreate then sets a white status bar with dark icons, so on those versions the last color
 * applied is white.
 */
package fr.velnerel.dwilen4.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.ui.fragment.FragmentDwilenSettingsSyncAuto

class ActivityDwilenSettingsSyncAuto : AbstractActivityFragment() {

    override fun getLayoutId(): Int {
        return R.layout.container_no_toolbar
    }

    override fun getDefaultFragment(): Fragment {
        return FragmentDwilenSettingsSyncAuto()
    }

    override fun configureView() {
        // Set the status bar with our color
        window.statusBarColor = Dwilen4Api.Style.getBackgroundColor(this)
    }

    override fun setScreenAnalytics() {
       // no-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set light status bar color (white)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // LAYOUT_FULLSCREEN lets the content draw under the status bar. LIGHT_STATUS_BAR turns
            // the icons dark so they stay readable on white. This flag needs API 23, hence the
            // version check.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = ContextCompat.getColor(this, R.color.white_background)
        }
    }
}
