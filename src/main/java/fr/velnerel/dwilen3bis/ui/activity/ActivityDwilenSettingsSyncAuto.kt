/*
 * Hosts the automatic sync settings fragment full screen without a toolbar. On API 23 and above,
 * the layout extends under a white status bar with dark icons.
 */
package fr.velnerel.dwilen3bis.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.ui.fragment.FragmentDwilenSettingsSyncAuto
import fr.velnerel.dwilen3bis.ui.utils.getColorCompat

class ActivityDwilenSettingsSyncAuto : AbstractActivityFragment() {

    override fun getLayoutId(): Int {
        return R.layout.container_no_toolbar_dw3_bis
    }

    override fun getDefaultFragment(): Fragment {
        return FragmentDwilenSettingsSyncAuto()
    }

    override fun setScreenAnalytics() {
    }

    override fun configureView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The light status bar flag needs API 23; statusBarColor sits under the same guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // systemUiVisibility is deprecated on newer APIs, so the warning is suppressed.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).or(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)

            window.statusBarColor = applicationContext.getColorCompat(R.color.white_background)
        }
    }
}
