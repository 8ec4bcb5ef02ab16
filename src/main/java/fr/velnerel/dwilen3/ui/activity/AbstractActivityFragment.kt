package fr.velnerel.dwilen3.ui.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import fr.velnerel.dwilen3.core.R

/**
 * Activity showing getDefaultFragment() in its container_framelayout.
 */
abstract class AbstractActivityFragment : AbstractActivity() {

    protected abstract fun getDefaultFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated activities get their fragment back from the fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container_framelayout, getDefaultFragment())
                .commit()
        }
    }
}
