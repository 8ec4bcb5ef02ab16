/*
 * Hosts FragmentDwilenSettingsSyncAuto in a container with no toolbar, and leaves view
 * configuration and analytics empty. On API 23 and later, onCreate lays the content out stable and
 * fullscreen behind a light status bar, which draws dark icons, and tints that bar
 * white_background.
 */
package fr.velnerel.dwilen3.ui.activity

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.ui.fragment.FragmentDwilenSettingsSyncAuto
import fr.velnerel.dwilen3.ui.utils.getColorCompat

class ActivityDwilenSettingsSyncAuto : AbstractActivityFragment() {

    override fun getLayoutId(): Int {
        return R.layout.container_no_toolbar
    }

    override fun configureView() { }

    override fun getDefaultFragment(): Fragment = FragmentDwilenSettingsSyncAuto()

    override fun setScreenAnalytics() { }

    // =============================================================================================
    // == Lifecycle
    // =============================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so on older versions the
        // status bar keeps its default styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE.or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN).or(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR))
            window.statusBarColor = applicationContext.getColorCompat(R.color.white_background)
        }
    }
}
