/*
 * Displays FragmentLicenses in the shared container layout. It sets an upper-cased licenses title,
 * an up button, and a white container background. setContentView runs first because each of the
 * three following steps looks up views inside that layout.
 */
package fr.velnerel.ddi.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar

import fr.velnerel.ddi.R
import fr.velnerel.ddi.fragment.FragmentLicenses

import java.util.Locale

class ActivityLicenses : AbstractActivityFragment() {

    override var screenName: Int = R.string.generic_licenses

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_container_layout)

        displayDefaultFragment()
        customActionBar()
        customUi()
    }

    /**
     * Display default fragment
     */
    private fun displayDefaultFragment() {
        // This replaces whatever fragment the container holds, on every call to onCreate,
        // including after recreation.
        supportFragmentManager.beginTransaction()
            .replace(fr.velnerel.idealtester.R.id.container_framelayout, FragmentLicenses())
            .commit()
    }

    /**
     * Custom action bar for app
     */
    private fun customActionBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            title = getString(R.string.generic_licenses).uppercase(Locale.ROOT)

            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    private fun customUi() {
        // The background is set on the container itself, so it shows behind the fragment's
        // content.
        findViewById<FrameLayout>(R.id.container_framelayout).setBackgroundColor(Color.WHITE)
    }
}
