package fr.velnerel.dwilen4.ui.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import fr.velnerel.dwilen4.core.R

/**
 * Activity hosting one fragment: [getDefaultFragment] is put in [containerId] on first creation,
 * after [onPreAddFragment] has read the intent.
 */
abstract class AbstractActivityFragment : AbstractActivity() {

    protected var fragment: Fragment? = null

    /**
     * Default fragment host view; subclasses may override it.
     */
    protected open val containerId: Int = R.id.container_framelayout

    protected abstract fun getDefaultFragment(): Fragment

    protected open fun onPreAddFragment() {
        /* Stub */
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onPreAddFragment()
        if (savedInstanceState == null) {
            fragment = getDefaultFragment()
            supportFragmentManager.beginTransaction().replace(containerId, fragment!!).commit()
        }
    }
}
