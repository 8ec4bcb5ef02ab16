/*
 * Hosts FragmentListTrip in the shared container, under a toolbar titled from trip_title and an up
 * button. Pressing the arrow calls navigateUp instead of the base class's default arrow handling.
 */
package fr.velnerel.ddi.activity

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import fr.velnerel.ddi.R
import fr.velnerel.ddi.fragment.FragmentListTrip

import java.util.Locale

class ActivityListTrip : AbstractActivityFragment() {

    override var screenName: Int = R.string.tag_screen_trip

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_container_layout)

        displayDefaultFragment()
        customActionBar()
    }

    /**
     * Display default fragment
     */
    private fun displayDefaultFragment() {
        // Runs on every creation and replaces any fragment the manager may have restored.
        supportFragmentManager.beginTransaction()
            .replace(fr.velnerel.idealtester.R.id.container_framelayout, FragmentListTrip())
            .commit()
    }

    /**
     * Custom action bar for app
     */
    private fun customActionBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            title = getString(R.string.trip_title).uppercase(Locale.ROOT)

            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    /**
     * Navigate up when the arrow is pressed
     */
    override fun onArrowPressed() {
        // Overrides the base class's arrow handling so that the up arrow calls navigateUp.
        navigateUp()
    }
}
