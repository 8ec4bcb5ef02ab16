/*
 * Persists the app's account, vehicle, notification and dismissal state in the default
 * SharedPreferences. Each property reads through a typed private getter that supplies its default
 * when the key is absent, and writes through edit, which applies one key per call.
 * logWithAnotherAccount, logout and switchVehicle each clear a group of keys in a single batch;
 * logout runs switchVehicle first and then removes the OAuth tokens. Define-car dismissals are
 * kept as a string set with one "vehicleId_date_count" entry per vehicle, read through
 * defineCarDismissInfo and updated by setDefineCarInfoToString.
 */
package fr.velnerel.dwilen3.core.utils

import fr.velnerel.dwilen3.ui.interfaces.IPreferencesUtils.DefineCarInfo
import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import fr.velnerel.dwilen3.ui.interfaces.IPreferencesUtils

/**
 * Holds no cached preferences object: every getter, setter and reset fetches the default
 * SharedPreferences from context again, so values written elsewhere through the same file are seen
 * on the next read.
 */
class PreferencesUtils(
        val context: Context
) : IPreferencesUtils {

    /**
     * The elvis fallback keeps the value non-null even if a null was stored, so callers get ""
     * both for "never set" and for "cleared".
     */
    override var target: String
        get() = getString(PREF_TARGET, "") ?: ""
        set(version) = edit { putString(PREF_TARGET, version) }

    override var lastTiltNotifSendDate: Long
        get() = getLong(PREF_LAST_TILT_SENT)
        set(value) = edit { this.putLong(PREF_LAST_TILT_SENT, value) }

    override var lastWizardUnexpectedBeaconSent: Long
        get() = getLong(PREF_LAST_WIZARD_UNEXPECTED)
        set(value) = edit { this.putLong(PREF_LAST_WIZARD_UNEXPECTED, value) }

    override var startedByLocationDatetime: Long
        get() = getLong(PREF_LAST_STARTED_BY_LOCATION)
        set(value) = edit { this.putLong(PREF_LAST_STARTED_BY_LOCATION, value) }

    /**
     * An unset key reads as the current time rather than 0, so the first check after install looks
     * as if one had just happened. The stored key is "PREF_LAST_ALIVE_WORKER_RUNTIME", not the
     * property name.
     */
    override var lastAppIsAliveCheck: Long
        get() = getLong(PREF_LAST_APP_IS_ALIVE_CHECK, System.currentTimeMillis())
        set(value) = edit { this.putLong(PREF_LAST_APP_IS_ALIVE_CHECK, value) }

    override var last_app_sleeping_event_datetime: Long
        get() = getLong(PREF_LAST_APP_SLEEPING_EVENT_DATETIME, 0L)
        set(value) = edit { this.putLong(PREF_LAST_APP_SLEEPING_EVENT_DATETIME, value) }

    /**
     * Passing null to putString is equivalent to removing the key, so assigning null clears the
     * token and the next read returns null.
     */
    override var token: String?
        get() = getString(PREF_TOKEN)
        set(token) = edit {
            putString(PREF_TOKEN, token)
        }

    override var refreshToken: String?
        get() = getString(PREF_REFRESH_TOKEN)
        set(token) = edit {
            putString(PREF_REFRESH_TOKEN, token)
        }

    /**
     * The type is inferred from getString as String?, and the same holds for loginMail below.
     */
    override var login
        get() = getString(PREF_LOGIN)
        set(login) = edit { putString(PREF_LOGIN, login) }

    override var loginMail
        get() = getString(PREF_LOGIN_MAIL)
        set(mail) = edit { putString(PREF_LOGIN_MAIL, mail) }

    override var vehicleId: String?
        get() = getString(PREF_VEHICLE_ID)
        set(userId) = edit {
            putString(PREF_VEHICLE_ID, userId)
        }

    /**
     * Defaults to true, so the intro counts as pending until something stores false; none of the
     * reset methods remove this key.
     */
    override var showIntro
        get() = getBoolean(PREF_SHOW_INTRO, true)
        set(show) = edit { putBoolean(PREF_SHOW_INTRO, show) }

    /**
     * Like lastAppIsAliveCheck, an unset value reads as the current time, not 0.
     */
    override var dateLastUpdate
        get() = getLong(PREF_LAST_UPDATE, System.currentTimeMillis())
        set(value) = edit { putLong(PREF_LAST_UPDATE, value) }

    /**
     * Uses the camera permission string itself as the preference key instead of a PREF_ constant,
     * so no reset method clears it.
     */
    override var firstTimeCameraPermission: Boolean
        get() = getBoolean(Manifest.permission.CAMERA, true)
        set(show) = edit { putBoolean(Manifest.permission.CAMERA, show) }

    override var dwilen3Notification: Boolean
        get() = getBoolean(PREF_DWILEN3_NOTIFICATION, true)
        set(show) = edit { putBoolean(PREF_DWILEN3_NOTIFICATION, show) }

    override var dwilenNotification: Boolean
        get() = getBoolean(PREF_DWILEN_NOTIFICATION, true)
        set(show) = edit { putBoolean(PREF_DWILEN_NOTIFICATION, show) }

    /**
     * Reads 0 when nothing was stored and again after logWithAnotherAccount removes the key.
     */
    override var lastDwilenTypeSelected: Int
        get() = getInt(PREF_LAST_DWILEN_TYPE_PAIRED)
        set(lastType) = edit { putInt(PREF_LAST_DWILEN_TYPE_PAIRED, lastType) }

    override var nextLastFeedUpdate
        get() = getLong(PREF_NEXT_FEED_UPDATE)
        set(value) = edit { putLong(PREF_NEXT_FEED_UPDATE, value) }

    override var actualLastFeedUpdate
        get() = getLong(PREF_ACTUAL_FEED_UPDATE)
        set(value) = edit { putLong(PREF_ACTUAL_FEED_UPDATE, value) }

    override var lastConnectionDate
        get() = getLong(PREF_LAST_CONNECTION_DATE)
        set(value) = edit { putLong(PREF_LAST_CONNECTION_DATE, value) }

    /**
     * Defaults to true, and switchVehicle removes the key, so the warning becomes eligible again
     * for each new vehicle; the same applies to shouldShowDwilen3Setup.
     */
    override var shouldShowBluetoothOff
        get() = getBoolean(PREF_SHOULD_SHOW_BLUETOOTH_OFF, true)
        set(value) = edit { putBoolean(PREF_SHOULD_SHOW_BLUETOOTH_OFF, value) }

    override var shouldShowDwilen3Setup
        get() = getBoolean(PREF_SHOULD_SHOW_DWILEN_3_SETUP, true)
        set(value) = edit { putBoolean(PREF_SHOULD_SHOW_DWILEN_3_SETUP, value) }

    override var needToUseWIFIDismissDate
        get() = getLong(PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE)
        set(value) = edit { putLong(PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE, value) }

    override var syncFailedDismissDate
        get() = getLong(PREF_SYNC_FAILED_DISMISS_DATE)
        set(value) = edit { putLong(PREF_SYNC_FAILED_DISMISS_DATE, value) }

    override var lastMonthlyRecapDismissed
        get() = getString(PREF_LAST_MONTLY_RECAP_DISMMSSED)
        set(monthlyRecapID) = edit { putString(PREF_LAST_MONTLY_RECAP_DISMMSSED, monthlyRecapID) }

    override var firstConnectionDate
        get() = getLong(PREF_FIRST_CONNECTION_DATE)
        set(value) = edit { putLong(PREF_FIRST_CONNECTION_DATE, value) }

    /**
     * Defaults to false and is removed by logWithAnotherAccount, so another account reads as not
     * having accepted; the same applies to isCGUAccepted.
     */
    override var dataPrivacyAccepted
        get() = getBoolean(PREF_DATA_PRIVACY_ACCEPTED)
        set(accepted) = edit { putBoolean(PREF_DATA_PRIVACY_ACCEPTED, accepted) }

    override var isCGUAccepted
        get() = getBoolean(PREF_IS_CGU_ACCEPTED)
        set(accepted) = edit { putBoolean(PREF_IS_CGU_ACCEPTED, accepted) }

    override var needToShowTuto
        get() = getBoolean(PREF_NEED_TO_SHOW_TUTO)
        set(accepted) = edit { putBoolean(PREF_NEED_TO_SHOW_TUTO, accepted) }

    /**
     * Entries have the form "vehicleId_date_count", as written by setDefineCarInfoToString. The
     * whole set is removed by logWithAnotherAccount but kept by logout and switchVehicle.
     */
    override var defineCarDismissedInfo: Set<String>
        get() = getStringSet(PREF_DEFINE_CAR_DISMISSED_INFO)
        set(value) = edit { putStringSet(PREF_DEFINE_CAR_DISMISSED_INFO, value) }

    /**
     * No reset method removes this key, so the dismissal survives logout, account change and
     * vehicle change.
     */
    override var forceTripsSyncDismissDate
        get() = getLong(PREF_FORCE_TRIPS_SYNC_DISMISS_DATE)
        set(value) = edit { putLong(PREF_FORCE_TRIPS_SYNC_DISMISS_DATE, value) }

    //region shared pref method
    private fun getString(key: String, defaultValue: String? = null): String? {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPrefs.getString(key, defaultValue)
    }

    /**
     * The default is a fresh empty set on each call, and the elvis guard keeps the result non-null
     * even if the platform returns null.
     */
    private fun getStringSet(key: String, defaultValue: Set<String> = mutableSetOf<String>()): Set<String> {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPrefs.getStringSet(key, defaultValue) ?: defaultValue
    }

    private fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPrefs.getBoolean(key, defaultValue)
    }

    private fun getLong(key: String, defaultValue: Long = 0L): Long {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPrefs.getLong(key, defaultValue)
    }

    private fun getInt(key: String, defaultValue: Int = 0): Int {
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        return sharedPrefs.getInt(key, defaultValue)
    }

    /**
     * Runs block with the editor as receiver and then calls apply, which updates memory at once
     * and writes to disk in the background. Each setter therefore commits on its own, and setting
     * several properties in a row is not atomic.
     */
    private fun edit(block: SharedPreferences.Editor.() -> Unit) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        with(preferences.edit()) {
            block()
            apply()
        }
    }
    //endregion

    override fun logWithAnotherAccount() {
        // Clean account preferences, keeping OAuth information
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // All removals go through one editor, so they are applied together by the single apply
        // below. Tokens and refresh tokens are left in place.
        with(preferences.edit()) {

            // Login
            remove(PREF_LOGIN_MAIL)
            remove(PREF_LOGIN)
            // CGU
            remove(PREF_DATA_PRIVACY_ACCEPTED)
            remove(PREF_IS_CGU_ACCEPTED)
            // Last dwilen paired type
            remove(PREF_LAST_DWILEN_TYPE_PAIRED)
            // Vehicle id
            remove(PREF_VEHICLE_ID)
            // Dates
            remove(PREF_LAST_CONNECTION_DATE)

            // Removes the dismissal history for all vehicles, not just the current vehicle's
            // entry.
            remove(PREF_DEFINE_CAR_DISMISSED_INFO)

            apply()
        }
    }

    /**
     * Removes only vehicle-related keys and tokens. Login, mail, vehicleId and the acceptance
     * flags remain stored after logout.
     */
    override fun logout() {
        // Reset vehicle related preferences
        switchVehicle()

        // Clean oauth information
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // This is a second editor applied after switchVehicle's own apply, so the two groups of
        // removals are committed as separate batches.
        with(preferences.edit()) {
            remove(PREF_TOKEN)
            remove(PREF_REFRESH_TOKEN)
            apply()
        }
    }

    /**
     * Does not touch vehicleId itself; it only resets feed timestamps, warning flags and dismiss
     * dates so they start from their defaults for the next vehicle.
     */
    override fun switchVehicle() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)

        with(preferences.edit()) {
            // Reset last feed
            remove(PREF_NEXT_FEED_UPDATE)
            remove(PREF_ACTUAL_FEED_UPDATE)

            // Bluetooth warning
            remove(PREF_SHOULD_SHOW_BLUETOOTH_OFF)

            // Dwilen 3 configuration reminder
            remove(PREF_SHOULD_SHOW_DWILEN_3_SETUP)

            // WIFI only UPload
            remove(PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE)

            // Sync failed
            remove(PREF_SYNC_FAILED_DISMISS_DATE)

            // Monthly recap
            remove(PREF_LAST_MONTLY_RECAP_DISMMSSED)
            apply()
        }
    }

    /**
     * Scans the stored entries and returns the first one whose parsed vehicleId equals the current
     * vehicleId. With no match it builds a new DefineCarInfo; if vehicleId is also null, that
     * object gets "" as its id. vehicleId is re-read from preferences on each comparison.
     */
    override val defineCarDismissInfo: DefineCarInfo get() {
        defineCarDismissedInfo.forEach {
            val tmp = getDefineCarInfoFromString(it)
            if (tmp.vehicleId == vehicleId) {
                return tmp
            }
        }

        return DefineCarInfo(vehicleId = vehicleId ?: "")
    }

    /**
     * Does nothing when no vehicleId is stored. Otherwise it replaces the current vehicle's entry
     * with one whose count is one higher and whose date is now.
     */
    override fun setDefineCarInfoToString() {
        vehicleId?.let { vehicleId ->
            var previousString: String? = null
            defineCarDismissedInfo.forEach {
                // Matching is by parsed vehicle id, and when several entries match, the last one
                // iterated is used.
                if (getDefineCarInfoFromString(it).vehicleId == vehicleId) {
                    previousString = it
                }
            }
            // Work on a copy: the set returned by SharedPreferences must not be modified
            val dismissedInfo = defineCarDismissedInfo.toMutableSet()
            // When no entry matched, previousString is still null and the set is left unchanged.
            dismissedInfo.remove(previousString)

            var info = previousString?.let {
                getDefineCarInfoFromString(it)
            }

            // The vehicle has no earlier entry, so a new info object for it is used.
            if (info == null) {
                info = DefineCarInfo(vehicleId = vehicleId)
            }

            // For example, a matching entry that parses to a count of 2 is replaced by
            // "vehicleId_<now>_3". This leaves one entry per vehicle as long as previousString was
            // found.
            info.numberOfDismiss = info.numberOfDismiss + 1
            info.dismissedDate = System.currentTimeMillis()

            dismissedInfo.add("${info.vehicleId}_${info.dismissedDate}_${info.numberOfDismiss}")
            // Stores the whole rebuilt set through the property setter, which replaces the
            // previous set in one putStringSet.
            defineCarDismissedInfo = dismissedInfo
        }
    }

    companion object {
        private const val PREF_TOKEN = "PREF_TOKEN"
        private const val PREF_REFRESH_TOKEN = "PREF_REFRESH_TOKEN"
        private const val PREF_LOGIN = "PREF_LOGIN"
        private const val PREF_LOGIN_MAIL = "PREF_LOGIN_MAIL"
        private const val PREF_VEHICLE_ID = "PREF_VEHICLE_ID"

        private const val PREF_SHOW_INTRO = "PREF_SHOW_INTRO"
        private const val PREF_DWILEN3_NOTIFICATION = "PREF_DWILEN3_NOTIFICATION"
        private const val PREF_DWILEN_NOTIFICATION = "PREF_DWILEN_NOTIFICATION"
        private const val PREF_LAST_UPDATE = "PREF_LAST_UPDATE"
        private const val PREF_LAST_DWILEN_TYPE_PAIRED = "PREF_LAST_DWILEN_TYPE_PAIRED"
        private const val PREF_NEXT_FEED_UPDATE = "PREF_NEXT_FEED_UPDATE"
        private const val PREF_ACTUAL_FEED_UPDATE = "PREF_ACTUAL_FEED_UPDATE"
        private const val PREF_LAST_CONNECTION_DATE = "PREF_LAST_CONNECTION_DATE"
        private const val PREF_LAST_WIZARD_UNEXPECTED = "PREF_LAST_WIZARD_UNEXPECTED"
        private const val PREF_FIRST_CONNECTION_DATE = "PREF_FIRST_CONNECTION_DATE"

        private const val PREF_SHOULD_SHOW_BLUETOOTH_OFF = "PREF_SHOULD_SHOW_BLUETOOTH_OFF"
        private const val PREF_SHOULD_SHOW_DWILEN_3_SETUP = "PREF_SHOULD_SHOW_DWILEN_3_SETUP"
        private const val PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE = "PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE"
        private const val PREF_SYNC_FAILED_DISMISS_DATE = "PREF_SYNC_FAILED_DISMISS_DATE"

        private const val PREF_DATA_PRIVACY_ACCEPTED = "PREF_DATA_PRIVACY_ACCEPTED"
        private const val PREF_IS_CGU_ACCEPTED = "PREF_IS_CGU_ACCEPTED"
        private const val PREF_NEED_TO_SHOW_TUTO = "PREF_NEED_TO_SHOW_TUTO"

        private const val PREF_TARGET = "PREF_TARGET"

        /**
         * The stored key string differs from the constant's name. Changing the string would make
         * values already saved on devices unreadable.
         */
        private const val PREF_LAST_MONTLY_RECAP_DISMMSSED = "LAST_MONTLY_RECAP_DISMISSED"
        private const val PREF_LAST_TILT_SENT = "PREF_LAST_TILT_SENT"
        private const val PREF_LAST_STARTED_BY_LOCATION = "PREF_LAST_STARTED_BY_LOCATION"
        private const val PREF_LAST_APP_SLEEPING_EVENT_DATETIME = "PREF_LAST_APP_SLEEPING_EVENT_DATETIME"
        private const val PREF_LAST_APP_IS_ALIVE_CHECK = "PREF_LAST_ALIVE_WORKER_RUNTIME"

        private const val PREF_DEFINE_CAR_DISMISSED_INFO = "PREF_DEFINE_CAR_DISMISSED_INFO"
        private const val PREF_FORCE_TRIPS_SYNC_DISMISS_DATE = "PREF_FORCE_TRIPS_SYNC_DISMISS_DATE"
    }
}
