/*
 * Shows FragmentTripDistribution full screen under a blue toolbar. getIntent packs the
 * distribution type, the title and the trip ids into extras. displayDefaultFragment passes the
 * whole extras bundle to the fragment as its arguments, and the toolbar shows the title in upper
 * case.
 */
package fr.velnerel.ddi.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.fragment.FragmentTripDistribution

import java.util.ArrayList

class ActivityTripDistribution : AbstractActivityFragment() {
    companion object {
        const val KEY_TRIPS_ID = "KEY_TRIPS_ID"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_TYPE_DISTRIBUTION = "extra_type_distri"
        /**
         * These keys end up in the fragment's arguments, because the fragment receives this
         * intent's extras bundle unchanged.
         */
        fun getIntent(context: Context, typeDistribution: Int, title: String, idTrips: ArrayList<String>) = Intent(context, ActivityTripDistribution::class.java).apply {
            putExtra(EXTRA_TYPE_DISTRIBUTION, typeDistribution)
            putExtra(EXTRA_TITLE, title)
            putStringArrayListExtra(KEY_TRIPS_ID, idTrips)
        }
    }

    override var screenName = R.string.tag_screen_environnement_conduite

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.app_container_layout)

        displayDefaultFragment()

        customActionBar()
    }

    private fun displayDefaultFragment() {
        supportFragmentManager.beginTransaction()
                .replace(fr.velnerel.idealtester.R.id.container_framelayout, FragmentTripDistribution().apply { arguments = intent?.extras })
                .commit()
    }

    private fun customActionBar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(fr.velnerel.ddi.R.id.toolbar).setBackgroundColor(getColorCompat(applicationContext, R.color.ddi_navbar_blue))

        supportActionBar?.run {
            // A missing title yields null, and the safe call skips upper-casing, so no title text
            // is set.
            title = (intent.getStringExtra(EXTRA_TITLE))?.uppercase()
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

}
