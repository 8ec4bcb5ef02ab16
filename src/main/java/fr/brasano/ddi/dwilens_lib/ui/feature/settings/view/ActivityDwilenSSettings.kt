/*
 * Hosts the settings fragment full-screen: the layout has no toolbar, the default action bar is
 * hidden, and the fragment installs its own toolbar. On first creation it adds the fragment to the
 * container, then tints the container with the styles background color or a white fallback. Other
 * screens open it through the intent from getIntent.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.settings.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.core.DwilenSManager
import fr.brasano.ddi.dwilens_lib.ui.activity.AbstractActivity

/**
 * Container Activity of a [FragmentDwilenSSettings]
 */
class ActivityDwilenSSettings : AbstractActivity() {

    override val showHomeAsUp: Boolean get() = true

    override val layoutId: Int get() = R.layout.container_no_toolbar_framelayout_dws

    override fun configureView() {
        supportActionBar?.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the FragmentManager restores the existing
        // fragment, so replacing it again would discard its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.container_framelayout, FragmentDwilenSSettings())
                    .commit()
        }

        val backgroundColor = DwilenSManager.INSTANCE.styles?.getBackgroundColor(this) ?:
                ContextCompat.getColor(this, R.color.white_background)
        findViewById<FrameLayout>(R.id.container_framelayout).setBackgroundColor(backgroundColor)
    }

    companion object {

        fun getIntent(context: Context): Intent {
            return Intent(context, ActivityDwilenSSettings::class.java)
        }
    }
}
