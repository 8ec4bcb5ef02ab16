package fr.velnerel.dwilen2.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import fr.velnerel.dwilen2.core.lib.R

/**
 * Activity showing [getDefaultFragment] in R.id.container_framelayout.
 */
abstract class AbstractActivityFragment : AbstractActivity() {

    abstract fun getDefaultFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container_framelayout, getDefaultFragment())
                .commit()
        }
    }
}
