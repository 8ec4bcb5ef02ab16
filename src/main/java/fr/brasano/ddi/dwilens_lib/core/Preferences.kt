/*
 * Reads legacy settings from the app's default SharedPreferences, each under a fixed key with a
 * fallback of false, 0 or -1f when the key is absent, and can remove most of them.
 * handleSharedPreferenceChange copies these values into the PreferencesDataSource resolved from
 * DwilenSManager's Kodein container, then writes a flag so that later calls only log. The copy
 * reads through the getters below, so their fallbacks are what the new store receives for keys
 * that were never written.
 */
package fr.brasano.ddi.dwilens_lib.core

import android.content.Context
import android.location.Location
import androidx.preference.PreferenceManager
import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.core.dataSource.PreferencesDataSource
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.ui.utils.DateUtils
import org.kodein.di.direct
import org.kodein.di.instance

/**
 * Every method fetches the default SharedPreferences again from the stored context instead of
 * keeping a reference.
 */
internal class Preferences(val context: Context) {

    companion object {
        const val ONLY_WIFI = "ONLY_WIFI"
        const val PREF_LAST_POSITION_LONGITUDE = "PREF_LAST_POSITION_LONGITUDE"
        const val PREF_LAST_POSITION_LATITUDE = "PREF_LAST_POSITION_LATITUDE"
        const val PREF_LAST_STOP_TRIP_TIMESTAMP = "PREF_LAST_STOP_TRIP_TIMESTAMP"
        const val PREF_LAST_TRIP_DURATION = "PREF_LAST_TRIP_DURATION"
        /**
         * The key string stored on disk is PREF_INCOGNITO_MODE, not the constant's name, so reads
         * and removals use that string.
         */
        const val PREF_INCOGNITO_REMAINING_TIME = "PREF_INCOGNITO_MODE"

        const val INTEGRATION_GATEWAY = "INTEGRATION_GATEWAY"
        const val PREF_LAST_SYNC_DATE = "PREF_LAST_SYNC_DATE"
        const val PREF_LAST_TRIP_ODOMETRE = "PREF_LAST_TRIP_ODOMETRE"
        const val OLD_SHARED_PREF_MIGRATION = "OLD_SHARED_PREF_MIGRATION"

        const val AUTO_LOG_USER_ENABLED_KEY = "AUTO_LOG_USER_ENABLED_KEY"
        const val AUTO_LOG_SERVER_ENABLED_KEY = "AUTO_LOG_SERVER_ENABLED_KEY"
    }

    /**
     * Removes nine keys, each with its own edit and apply; the two auto-log keys and the gateway
     * key are not in the list and stay. Because the migration flag is removed as well, the next
     * handleSharedPreferenceChange call copies the values again.
     */
    fun clear() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        listOf(
            ONLY_WIFI,
            PREF_LAST_POSITION_LONGITUDE,
            PREF_LAST_POSITION_LATITUDE,
            PREF_LAST_STOP_TRIP_TIMESTAMP,
            PREF_LAST_TRIP_DURATION,
            PREF_INCOGNITO_REMAINING_TIME,
            PREF_LAST_SYNC_DATE,
            PREF_LAST_TRIP_ODOMETRE,
            OLD_SHARED_PREF_MIGRATION

        ).forEach { key ->
            preferences.edit().remove(key).apply()
        }
    }

    fun isOnlyWifiEnabled(): Boolean = PreferenceManager.getDefaultSharedPreferences(context)
        .getBoolean(ONLY_WIFI, false)

    fun isUserAutoLogEnabled(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(AUTO_LOG_USER_ENABLED_KEY, false)

    fun isServerAutoLogEnabled(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(AUTO_LOG_SERVER_ENABLED_KEY, false)

    fun isIntegrationGateway(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(INTEGRATION_GATEWAY, false)

    /**
     * Returns 0 when no stop timestamp was stored, and lastTripDuration below does the same.
     */
    internal fun lastStopTripTimeStamp() = PreferenceManager.getDefaultSharedPreferences(context)
        .getLong(PREF_LAST_STOP_TRIP_TIMESTAMP, 0)

    internal fun lastTripDuration() = PreferenceManager.getDefaultSharedPreferences(context)
        .getLong(PREF_LAST_TRIP_DURATION, 0)

    internal fun getIncognitoPauseEndTime(): Long {
        val preference = PreferenceManager.getDefaultSharedPreferences(context)
        return preference.getLong(PREF_INCOGNITO_REMAINING_TIME, 0)
    }

    internal fun getLastSync(): Long = PreferenceManager.getDefaultSharedPreferences(context)
        .getLong(PREF_LAST_SYNC_DATE, 0)

    /**
     * A stored 0 is the same as the default for a sync that was never saved, and it yields an
     * empty string. Any other value is formatted by DateUtils.getFullDate and inserted into
     * settings_last_sync_date, resolved with the context that is passed in rather than the field.
     */
    internal fun getLastSyncAsFullText(context: Context): String = this.getLastSync().let {
        if (it.toInt() == 0) {
            ""
        } else {
            context.getString(R.string.settings_last_sync_date, DateUtils.getFullDate(it))
        }
    }

    internal fun lastTripOdometer(): Long {
        val preference = PreferenceManager.getDefaultSharedPreferences(context)
        return preference.getLong(PREF_LAST_TRIP_ODOMETRE, 0)
    }

    internal fun isMigrationDone(): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(OLD_SHARED_PREF_MIGRATION, false)
    }

    /**
     * -1f marks a missing coordinate. If either coordinate is missing the result is null;
     * otherwise it is a Location with an empty provider name that carries both floats widened to
     * Double.
     */
    fun lastPosition(): Location? {
        val lat = PreferenceManager.getDefaultSharedPreferences(context)
            .getFloat(PREF_LAST_POSITION_LATITUDE, -1f)
        val lng = PreferenceManager.getDefaultSharedPreferences(context)
            .getFloat(PREF_LAST_POSITION_LONGITUDE, -1f)
        return if (lat == -1f || lng == -1f) null else {
            Location("").also {
                it.longitude = lng.toDouble()
                it.latitude = lat.toDouble()
            }
        }
    }

    // Copies the legacy preference values into PreferencesDataSource once, then flags the migration as done
    fun handleSharedPreferenceChange() {
        // The guard reads the flag that is written at the end of this branch, so the values are
        // copied only while that flag is unset.
        if (!isMigrationDone()) {
            Logger.d("✅ Migration has never been done, fill new PreferencesDataSource  values with ex values from Preferences")

            // Each copy resolves PreferencesDataSource from lateInitKodein again, so that
            // container has to be set up before this method runs.
            DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().isOnlyWifiEnabled = (
                isOnlyWifiEnabled()
            )

            DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().isUserAutoLogEnabled = (
                isUserAutoLogEnabled()
            )
            DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().isServerAutoLogEnabled = (
                isServerAutoLogEnabled()
            )
            DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().setGatewayIntegration(
                isIntegrationGateway()
            )

            DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().setLastStopTripTimeStamp(
                lastStopTripTimeStamp()
            )

            DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().setLastTripDuration(
                lastTripDuration()
            )

            DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().incognitoPauseEndTime = (
                getIncognitoPauseEndTime()
            )

            DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().lastSync = (
                getLastSync()
            )

            DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().setLastTripOdometer(
                lastTripOdometer()
            )

            // Only a stored position is copied. When there is none, the data source's position is
            // not touched.
            lastPosition()?.let {
                DwilenSManager.INSTANCE.lateInitKodein.direct.instance<PreferencesDataSource>().setLastPosition(
                    it
                )
            }

            // The flag is written only after every copy, so the guard stays false until all values
            // are written; apply persists it asynchronously.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(OLD_SHARED_PREF_MIGRATION, true).apply()
            Logger.d("✅ Migration has been done")
        } else {
            Logger.d("⛔ Migration has already been done")
        }

    }
}
