/*
 * Hosts the support screen with its own layout and toolbar title. On first creation it chooses the
 * support fragment from a version number in the launching intent's extras, then places it in the
 * container without adding a back stack entry.
 */
package fr.brasano.support.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import fr.brasano.support.R
import fr.brasano.support.ui.feature.support.v1.SupportUxV2Fragment
import fr.brasano.support.ui.feature.support.v2.FragmentSupport
import fr.brasano.support.ui.utils.startFragmentWithoutBackStack

class ActivitySupport : AbstractActivity() {
    enum class SupportVersion(val version: Int) {
        V1(1), V2(2)
    }

    override val layoutId: Int
        get() = R.layout.activity_help_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //enable the home button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.login_help_title)

        val bundle = intent.extras
        // When the intent has no extras, no fragment is added.
        if (bundle != null) {
            // getInt returns 0 when the key is absent, so only a value of 1 selects
            // SupportUxV2Fragment and any other value selects FragmentSupport.
            val fragmentVersion = bundle.getInt(SUPPORT_FRAGMENT_VERSION_KEY)
            // Don't reload fragment on config change
            if (savedInstanceState == null) {
                val fragment: Fragment
                if (fragmentVersion == SupportVersion.V1.version) {
                    fragment = SupportUxV2Fragment()
                } else {
                    fragment = FragmentSupport()
                }
                startFragmentWithoutBackStack(R.id.container_framelayout, fragment)
            }
        }
    }

    override val showHomeAsUp: Boolean
        get() = true

    companion object {
        /**
         * Callers put the SupportVersion number under this key in the intent extras.
         */
        const val SUPPORT_FRAGMENT_VERSION_KEY: String = "SUPPORT_FRAGMENT_VERSION_KEY"
    }
}
