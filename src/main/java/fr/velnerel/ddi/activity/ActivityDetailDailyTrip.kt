/*
 * Shows the trips of one day. Callers build the intent with getIntentForTrips, which stores the
 * date under a private key. onCreate reads the date back to format the toolbar title and hands the
 * whole extras bundle to FragmentDetailDailyTrip as its arguments. When the date is absent, the
 * activity finishes instead of setting a title.
 */
package fr.velnerel.ddi.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import fr.velnerel.ddi.R
import fr.velnerel.ddi.fragment.FragmentDetailDailyTrip
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ActivityDetailDailyTrip : AbstractActivityFragment() {

    override var screenName: Int = R.string.tag_screen_trip_daily_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_container_layout)

        displayDefaultFragment()

        // The cast to a nullable Date gives null when the extra is absent, which sends the
        // activity to finish().
        val date = intent.getSerializableExtra(KEY_TRIPS_DATE) as Date?
        if (date != null) {
            customActionBar(date)
        } else {
            finish()
        }
    }

    fun displayDefaultFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(fr.velnerel.idealtester.R.id.container_framelayout,
                FragmentDetailDailyTrip().apply {
                    // Passes every extra, including the date, so the fragment receives the same
                    // bundle the activity was started with.
                    arguments = intent?.extras
                })
            .commit()
    }

    private fun customActionBar(date: Date) {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            // The pattern comes from a string resource and is formatted with the device locale;
            // only the formatted result is upper-cased with Locale.ROOT.
            title = SimpleDateFormat(getString(R.string.trip_header_date_format), Locale.getDefault()).format(date)
                .toUpperCase(Locale.ROOT)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }

    companion object {
        private const val KEY_TRIPS_DATE = "KEY_TRIPS_DATE"

        fun getIntentForTrips(context: Context, date: Date): Intent {
            return Intent(context, ActivityDetailDailyTrip::class.java).apply {
                // Date is Serializable, so putExtra stores it as a Serializable extra, which
                // onCreate reads back with getSerializableExtra.
                putExtra(KEY_TRIPS_DATE, date)
            }
        }
    }
}
