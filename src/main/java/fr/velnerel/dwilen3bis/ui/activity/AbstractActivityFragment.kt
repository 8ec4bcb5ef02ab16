package fr.velnerel.dwilen3bis.ui.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import fr.velnerel.dwilen3bis.core.R

/**
 * Activity showing one fragment, [getDefaultFragment], in the container of its layout.
 */
abstract class AbstractActivityFragment : AbstractActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onPreAddFragment()
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container_framelayout_dw3bis, getDefaultFragment())
                .commit()
        }
    }

    /**
     * Called before the default fragment is built, to read what it needs (intent extras...).
     */
    protected open fun onPreAddFragment() {
    }

    abstract fun getDefaultFragment(): Fragment
}
