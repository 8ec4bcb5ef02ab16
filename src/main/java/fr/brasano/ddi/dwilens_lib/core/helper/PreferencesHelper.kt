/*
 * Persists the last trip tracking start and stop timestamps and the last known location in the
 * app's default SharedPreferences. Writes go through getSharedPrefsEditMode, which opens one
 * editor, lets the caller put values, then applies them together. Reads open the same preferences
 * and return 0 when a key was never written.
 */
package fr.brasano.ddi.dwilens_lib.core.helper

import android.content.Context
import android.content.SharedPreferences
import android.location.Location

import androidx.preference.PreferenceManager

object PreferencesHelper {

    /**
     * Saved values are looked up by these exact key strings, so editing any of them, including its
     * trailing characters, makes previously saved values unreadable.
     */
    private const val LAST_TRIP_TRACKING_STARTED_DATE_TIME = "LAST_TRIP_TRACKING_STARTED_DATE_TIME "
    private const val LAST_TRIP_TRACKING_STOPPED_DATE_TIME = "LAST_TRIP_TRACKING_STOPPED_DATE_TIME "
    private const val LAST_TRIP_LATITUDE_POINT = "LAST_TRIP_LATITUDE_POINT"
    private const val LAST_TRIP_LONGITUDE_POINT = "LAST_TRIP_LONGITUDE_POINT"
    private const val LAST_TRIP_TIME_POINT = "LAST_TRIP_TIME_POINT"

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after a set already sees the new value.
     */
    private fun getSharedPrefsEditMode(poContext: Context, poCallback: (editor: SharedPreferences.Editor) -> Unit) {
        val prefs = getSharedPrefsReadMode(poContext).edit()
        poCallback(prefs)
        prefs.apply()
    }

    private fun getSharedPrefsReadMode(
        poContext: Context
    ): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(poContext)
    }

    fun setLastTripTrackingStartDateTime(poContext: Context, plValue: Long) {
        getSharedPrefsEditMode(poContext) { editor ->
            editor.putLong(LAST_TRIP_TRACKING_STARTED_DATE_TIME, plValue)
        }
    }

    fun getLastTripTrackingStartDateTime(poContext: Context): Long {
        return getSharedPrefsReadMode(poContext)
            .getLong(LAST_TRIP_TRACKING_STARTED_DATE_TIME, 0)
    }

    fun setLastTripTrackingStopDateTime(poContext: Context, plValue: Long) {
        getSharedPrefsEditMode(poContext) { editor ->
            editor.putLong(LAST_TRIP_TRACKING_STOPPED_DATE_TIME, plValue)
        }
    }

    fun getLastTripTrackingStopDateTime(poContext: Context): Long {
        return getSharedPrefsReadMode(poContext)
            .getLong(LAST_TRIP_TRACKING_STOPPED_DATE_TIME, 0)
    }

    fun setLastLocation(poContext: Context, location: Location) {
        getSharedPrefsEditMode(poContext) { editor ->
            editor.putFloat(LAST_TRIP_LATITUDE_POINT, location.latitude.toFloat())
            editor.putFloat(LAST_TRIP_LONGITUDE_POINT, location.longitude.toFloat())
            // Location.time is milliseconds since the epoch, stored in the same editor so all
            // three values are applied together.
            editor.putLong(LAST_TRIP_TIME_POINT, location.time)
        }
    }

    /**
     * @param poContext
     *
     * @return last saved latitude.
     */
    fun getLastLatitude(poContext: Context): Float {
        return getSharedPrefsReadMode(poContext)
            .getFloat(LAST_TRIP_LATITUDE_POINT, 0f)
    }

    /**
     * @param poContext
     *
     * @return last saved longitude.
     */
    fun getLastLongitude(poContext: Context): Float {
        return getSharedPrefsReadMode(poContext)
            .getFloat(LAST_TRIP_LONGITUDE_POINT, 0f)
    }

    /**
     * @param poContext
     *
     * @return last saved location time.
     */
    fun getLastTimeGps(poContext: Context): Long {
        return getSharedPrefsReadMode(poContext)
            .getLong(LAST_TRIP_TIME_POINT, 0)
    }

}
