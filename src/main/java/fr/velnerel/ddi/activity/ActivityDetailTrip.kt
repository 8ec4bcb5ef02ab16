/*
 * Shows the details of one trip. onCreate inflates the shared container layout and places a
 * FragmentDetailTrip that receives this activity's intent extras. It then looks the trip up from
 * the id extra, and either titles the toolbar with the trip's formatted date or closes the screen.
 * Callers should build the intent with getIntentForTrip so the id sits under the key the lookup
 * reads.
 */
package fr.velnerel.ddi.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import fr.velnerel.ddi.R
import fr.velnerel.ddi.fragment.FragmentDetailTrip
import fr.velnerel.ddi.model.realm.trip.Trip
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ActivityDetailTrip : AbstractActivityFragment() {

    override var screenName: Int = R.string.tag_screen_trip_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_container_layout)
        displayDefaultFragment()
        // The lookup pairs the trip id with the car id held in preferences. A missing extra and an
        // unknown trip both end as null.
        val trip = intent.getStringExtra(KEY_TRIP_ID)?.let { Trip.findById(realm!!, prefUtils.carId, it) }
        if (trip != null) {
            customActionBar(trip)
        } else {
            // The fragment transaction is already committed at this point, so finishing closes the
            // screen together with its fragment.
            finish()
        }
    }

    private fun displayDefaultFragment() {
        supportFragmentManager.beginTransaction()
            .replace(fr.velnerel.idealtester.R.id.container_framelayout, FragmentDetailTrip().apply {
                // The fragment gets the whole extras bundle, KEY_TRIP_ID included, so it can
                // resolve the same trip itself.
                arguments = intent?.extras
            })
            .commit()
    }

    // Private methods
    /* _________________________________________________________________________________________________ */

    private fun customActionBar(trip: Trip) {
        val sdf = SimpleDateFormat(getString(R.string.trip_detail_title_format), Locale.getDefault())
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.let {
            // The timestamp goes into Date, so it is read as epoch milliseconds. The pattern comes
            // from a string resource and is formatted in the device locale, then uppercased with
            // the root locale so the case change does not vary by locale.
            it.title = sdf.format(Date(trip.timestamp)).toUpperCase(Locale.ROOT)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }
    }

    companion object {
        private const val KEY_TRIP_ID = "KEY_TRIP_ID"

        // static
        /* _________________________________________________________________________________________________ */

        fun getIntentForTrip(context: Context, id: String): Intent {
            return Intent(context, ActivityDetailTrip::class.java).apply {
                putExtra(KEY_TRIP_ID, id)
            }
        }
    }
}
