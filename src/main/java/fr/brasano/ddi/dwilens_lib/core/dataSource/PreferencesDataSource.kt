/*
 * Wraps one private SharedPreferences file with typed getters and setters, all keyed by the Key
 * enum. Each setter goes through the generic put, which writes asynchronously with apply. The
 * favorite Bluetooth address is also mirrored in a behavior relay: it is seeded from storage at
 * construction and pushed again on every change. Timestamps, durations, odometer and last position
 * are stored as plain numbers, with 0 or -1 meaning "not set".
 */
package fr.brasano.ddi.dwilens_lib.core.dataSource

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.SharedPreferences
import android.location.Location

import com.jakewharton.rxrelay2.BehaviorRelay

import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.core.dataSource.PreferencesDataSource.Key.*
import fr.brasano.ddi.dwilens_lib.core.log.Logger
import fr.brasano.ddi.dwilens_lib.ui.utils.DateUtils

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * The context is used only in init, to open the preferences file; it is not kept.
 */
class PreferencesDataSource internal constructor(context: Context) {

    enum class Key(val key: String) {
        AUTO_LOG_USER_ENABLED_KEY("AUTO_LOG_USER_ENABLED_KEY"),
        AUTO_LOG_SERVER_ENABLED_KEY("AUTO_LOG_SERVER_ENABLED_KEY"),
        INTEGRATION_GATEWAY("INTEGRATION_GATEWAY"),
        ONLY_WIFI("ONLY_WIFI"),
        PREF_FAVORITE_BLUETOOTH_DEVICE("PREF_FAVORITE_BLUETOOTH_DEVICE"),
        PREF_LAST_POSITION_LONGITUDE("PREF_LAST_POSITION_LONGITUDE"),
        PREF_LAST_POSITION_LATITUDE("PREF_LAST_POSITION_LATITUDE"),
        PREF_LAST_STOP_TRIP_TIMESTAMP("PREF_LAST_STOP_TRIP_TIMESTAMP"),
        PREF_LAST_TRIP_DURATION("PREF_LAST_TRIP_DURATION"),
        /**
         * The stored string differs from the constant name, so renaming the constant keeps
         * existing data, while changing the string would orphan it.
         */
        PREF_INCOGNITO_REMAINING_TIME("PREF_INCOGNITO_MODE"),
        PREF_LAST_SYNC_DATE("PREF_LAST_SYNC_DATE"),
        PREF_LAST_TRIP_ODOMETRE("PREF_LAST_TRIP_ODOMETRE"),
        PREF_LAST_UNFINISHED_TRIP_RECOVERY_JOB_EXECUTION_DATE("PREF_LAST_UNFINISHED_TRIP_RECOVERY_JOB_EXECUTION_DATE")
    }

    //region Configuration
    private val preferences: SharedPreferences
    private val userFavoriteBluetoothDeviceAddressRelay: BehaviorRelay<String>

    //endregion
    fun getBoolean(key: Key, defaultValue: Boolean = false) : Boolean = preferences.getBoolean(key.key, defaultValue)
    fun getInt(key: Key, defaultValue : Int = 0): Int = preferences.getInt(key.key, defaultValue)
    fun getLong(key: Key, defaultValue : Long = 0L): Long = preferences.getLong(key.key, defaultValue)
    fun getFloat(key: Key, defaultValue : Float = 0F): Float = preferences.getFloat(key.key, defaultValue)
    /**
     * The non-null default means a missing key returns the default, which makes the assertion hold
     * for absent entries.
     */
    fun getString(key: Key, default : String = ""): String = preferences.getString(key.key, default)!!

    /**
     * Values of any type other than the five handled are skipped without error, yet apply still
     * commits an empty edit.
     */
    fun <T> put(value: T, key: Key) {
        with(preferences.edit()) {
            when (value) {
                is Boolean -> putBoolean(key.key, value)
                is Int -> putInt(key.key, value)
                is Long -> putLong(key.key, value)
                is Float -> putFloat(key.key, value)
                is String -> putString(key.key, value)
            }
            // apply updates the in-memory map at once and writes to disk in the background, so an
            // immediate read returns the new value.
            apply()
        }
    }

    /**
     * Removes only keys listed in Key, leaving any other entries in the same file.
     */
    fun deleteAll() {
        Logger.i("PreferencesDataSource => \uD83D\uDDD1 Suppression des données")
        with(preferences.edit()) {
            Key.values().forEach {
                remove(it.key)
            }
            apply()
        }
    }

    //region Getter
    val userFavoriteBluetoothDeviceAddressObservable: Flowable<String>
        get() = userFavoriteBluetoothDeviceAddressRelay.toFlowable(BackpressureStrategy.LATEST)

    var isOnlyWifiEnabled : Boolean
        get() = getBoolean(ONLY_WIFI, false)
        set(value) = put(value, ONLY_WIFI)

    /**
     * A null device is stored as an empty string, which getters also return when nothing was ever
     * saved.
     */
    fun setUserFavoriteBluetoothDeviceAddress(device: BluetoothDevice?) {
        if (device == null) {
            put("", PREF_FAVORITE_BLUETOOTH_DEVICE)
        } else {
            put(device.address, PREF_FAVORITE_BLUETOOTH_DEVICE)
        }
        // Reads the value back after put and emits it, so subscribers receive exactly what is
        // stored, for example "" after clearing.
        userFavoriteBluetoothDeviceAddressRelay.accept(getString(PREF_FAVORITE_BLUETOOTH_DEVICE, ""))
    }

    fun getUserFavoriteBluetoothDeviceAddress(): String {
        return getString(PREF_FAVORITE_BLUETOOTH_DEVICE, "")
    }

    var isUserAutoLogEnabled: Boolean
        get() = getBoolean(AUTO_LOG_USER_ENABLED_KEY, false)
        set(value) = put(value, AUTO_LOG_USER_ENABLED_KEY)

    var isServerAutoLogEnabled: Boolean
        get() = getBoolean(AUTO_LOG_SERVER_ENABLED_KEY, false)
        set(value) = put(value, AUTO_LOG_SERVER_ENABLED_KEY)

    fun setGatewayIntegration(pbValue: Boolean) {
        put(pbValue, INTEGRATION_GATEWAY)
    }

    fun isIntegrationGateway(): Boolean {
        return getBoolean(INTEGRATION_GATEWAY, false)
    }

    fun lastStopTripTimeStamp(): Long {
        return getLong(PREF_LAST_STOP_TRIP_TIMESTAMP, 0)
    }

    fun setLastStopTripTimeStamp(timestamp: Long) {
        put(timestamp, PREF_LAST_STOP_TRIP_TIMESTAMP)
    }

    fun lastTripDuration(): Long {
        return getLong(PREF_LAST_TRIP_DURATION, 0)
    }

    fun setLastTripDuration(duration: Long) {
        put(duration, PREF_LAST_TRIP_DURATION)
    }

    /**
     * Stores whatever value the caller passes; 0 is returned when nothing is stored.
     */
    var incognitoPauseEndTime: Long
        get() = getLong(PREF_INCOGNITO_REMAINING_TIME, 0)
        set(value) = put(value, PREF_INCOGNITO_REMAINING_TIME)

    var lastSync: Long
        get() = getLong(PREF_LAST_SYNC_DATE, 0)
        set(value) = put(value, PREF_LAST_SYNC_DATE)

    /**
     * Returns an empty string when the stored sync time is 0, which is the default when no sync
     * was ever saved.
     */
    fun getLastSyncAsFullText(context: Context): String {
        val sync = lastSync
        return if (sync.toInt() != 0) {
            context.getString(R.string.settings_last_sync_date, DateUtils.getFullDate(sync))
        } else ""
    }

    fun lastTripOdometer(): Long {
        return getLong(PREF_LAST_TRIP_ODOMETRE, 0)
    }

    fun setLastTripOdometer(odometer: Long) {
        put(odometer, PREF_LAST_TRIP_ODOMETRE)
    }

    /**
     * -1 is the sentinel for "never saved"; a position is returned only when both coordinates
     * differ from it.
     */
    fun lastPosition(): Location? {
        val latitude = getFloat(PREF_LAST_POSITION_LATITUDE, -1f)
        val longitude = getFloat(PREF_LAST_POSITION_LONGITUDE, -1f)
        var location: Location? = null
        if (latitude != -1f && longitude != -1f) {
            location = Location("")
            location.longitude = longitude.toDouble()
            location.latitude = latitude.toDouble()
        }
        return location
    }

    /**
     * Coordinates are stored as Float, so about seven significant digits survive a round trip.
     */
    fun setLastPosition(location: Location) {
        put(location.longitude.toFloat(), PREF_LAST_POSITION_LONGITUDE)
        put(location.latitude.toFloat(), PREF_LAST_POSITION_LATITUDE)
    }

    //endregion
    //region Lifecycle
    init {
        // Must run before the relay line below, since seeding the relay reads from these
        // preferences.
        preferences = context.getSharedPreferences(context.getString(R.string.PREFERENCES_FILE_KEY), Context.MODE_PRIVATE)
        // Seeded with the stored address so that the first subscriber immediately gets the current
        // value.
        userFavoriteBluetoothDeviceAddressRelay = BehaviorRelay.createDefault<String>(getString(PREF_FAVORITE_BLUETOOTH_DEVICE, ""))
    }
}
