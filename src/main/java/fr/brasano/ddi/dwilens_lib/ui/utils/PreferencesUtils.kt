/*
 * Keeps the app's session, consent and per-vehicle UI state in the default SharedPreferences of
 * the given context. Each property has its own key; it reads storage on every get and writes on
 * every set through one apply. Three reset methods clear groups of keys. switchVehicle clears feed
 * and dismissal state, and logout calls it and then drops both tokens. logWithAnotherAccount
 * clears identity, consents and vehicle choice but keeps the tokens. Define-car dismissals are
 * stored as a string set with one "vehicleId_date_count" entry per vehicle, written by
 * setDefineCarInfoToString and read back by getDefineCarDismissInfo.
 */
package fr.brasano.ddi.dwilens_lib.ui.utils

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Holds no cached values, so a value written by any other user of the same default preferences
 * shows up on the next read.
 */
class PreferencesUtils(val context: Context) : IPreferencesUtils {

    override var appAliveLastDetectionTime: Long
        get() = defaultPreferences.getLong(PREF_LAST_DETECTION_TIME, 0)
        set(timeStamp) = defaultPreferences.edit { putLong(PREF_LAST_DETECTION_TIME, timeStamp) }

    /**
     * A missing key, or a null the store hands back, reads as an empty string rather than null.
     */
    override var target: String
        get() = defaultPreferences.getString(PREF_TARGET, "") ?: ""
        set(version) = defaultPreferences.edit { putString(PREF_TARGET, version) }

    /**
     * Assigning null removes the key, because putString with a null value acts as remove.
     */
    override var token: String?
        get() = defaultPreferences.getString(PREF_TOKEN, null)
        set(value) = defaultPreferences.edit { putString(PREF_TOKEN, value) }

    override var refreshToken: String?
        get() = defaultPreferences.getString(PREF_REFRESH_TOKEN, null)
        set(value) = defaultPreferences.edit { putString(PREF_REFRESH_TOKEN, value) }

    override var login: String?
        get() = defaultPreferences.getString(PREF_LOGIN, null)
        set(value) = defaultPreferences.edit { putString(PREF_LOGIN, value) }

    override var loginMail: String?
        get() = defaultPreferences.getString(PREF_LOGIN_MAIL, null)
        set(value) = defaultPreferences.edit { putString(PREF_LOGIN_MAIL, value) }

    override var vehicleId: String?
        get() = defaultPreferences.getString(PREF_VEHICLE_ID, null)
        set(userId) = defaultPreferences.edit { putString(PREF_VEHICLE_ID, userId) }

    /**
     * Reads true until something writes false.
     */
    override var showIntro: Boolean
        get() = defaultPreferences.getBoolean(PREF_SHOW_INTRO, true)
        set(show) = defaultPreferences.edit { putBoolean(PREF_SHOW_INTRO, show) }

    /**
     * Before the first write this returns the current time, so repeated reads give different
     * values until a value is stored.
     */
    override var dateLastUpdate: Long
        get() = defaultPreferences.getLong(PREF_LAST_UPDATE, System.currentTimeMillis())
        set(value) = defaultPreferences.edit { putLong(PREF_LAST_UPDATE, value) }

    /**
     * The key is the camera permission name itself rather than a PREF_ constant. None of the reset
     * methods remove it.
     */
    override var firstTimeCameraPermission: Boolean
        get() = defaultPreferences.getBoolean(Manifest.permission.CAMERA, true)
        set(show) = defaultPreferences.edit { putBoolean(Manifest.permission.CAMERA, show) }
    //iDwilen notification prefs

    override  var dwilen3Notification: Boolean
        get() = defaultPreferences.getBoolean(PREF_DWILEN3_NOTIFICATION, true)
        set(show) = defaultPreferences.edit { putBoolean(PREF_DWILEN3_NOTIFICATION, show) }

    override  var dwilenNotification: Boolean
        get() = defaultPreferences.getBoolean(PREF_DWILEN_NOTIFICATION, true)
        set(show) = defaultPreferences.edit { putBoolean(PREF_DWILEN_NOTIFICATION, show) }

    /**
     * Uses the private one-argument overload, so a vehicle type that was never stored reads as 0.
     */
    override var lastDwilenTypeSelected: Int
        get() = defaultPreferences.getInt(PREF_LAST_DWILEN_TYPE_PAIRED)
        set(lastType) = defaultPreferences.edit { putInt(PREF_LAST_DWILEN_TYPE_PAIRED, lastType) }

    /**
     * This and the other date properties below read 0 when never written or after a reset removes
     * their key.
     */
    override var nextLastFeedUpdate: Long
        get() = defaultPreferences.getLong(PREF_NEXT_FEED_UPDATE)
        set(value) = defaultPreferences.edit { putLong(PREF_NEXT_FEED_UPDATE, value) }

    override  var actualLastFeedUpdate: Long
        get() = defaultPreferences.getLong(PREF_ACTUAL_FEED_UPDATE)
        set(value) = defaultPreferences.edit { putLong(PREF_ACTUAL_FEED_UPDATE, value) }

    override  var lastConnectionDate: Long
        get() = defaultPreferences.getLong(PREF_LAST_CONNECTION_DATE)
        set(value) = defaultPreferences.edit { putLong(PREF_LAST_CONNECTION_DATE, value) }

    /**
     * Because switchVehicle removes this key, the default brings the value back to true for the
     * next vehicle.
     */
    override  var shouldShowBluetoothOff: Boolean
        get() = defaultPreferences.getBoolean(PREF_SHOULD_SHOW_BLUETOOTH_OFF, true)
        set(value) = defaultPreferences.edit { putBoolean(PREF_SHOULD_SHOW_BLUETOOTH_OFF, value) }

    override  var shouldShowDwilen3Setup: Boolean
        get() = defaultPreferences.getBoolean(PREF_SHOULD_SHOW_DWILEN_3_SETUP, true)
        set(value) = defaultPreferences.edit { putBoolean(PREF_SHOULD_SHOW_DWILEN_3_SETUP, value) }

    override  var needToUseWIFIDismissDate: Long
        get() = defaultPreferences.getLong(PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE)
        set(value) = defaultPreferences.edit { putLong(PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE, value) }

    override var syncFailedDismissDate: Long
        get() = defaultPreferences.getLong(PREF_SYNC_FAILED_DISMISS_DATE)
        set(value) = defaultPreferences.edit { putLong(PREF_SYNC_FAILED_DISMISS_DATE, value) }

     /**
      * The stored key is the constant's value, which lacks the PREF_ prefix most other keys carry;
      * code that reads the raw store must use that value.
      */
     override var lastMonthlyRecapDismissed: String?
        get() = defaultPreferences.getString(PREF_LAST_MONTLY_RECAP_DISMMSSED)
        set(monthlyRecapID) = defaultPreferences.edit { putString(PREF_LAST_MONTLY_RECAP_DISMMSSED, monthlyRecapID) }

    override var firstConnectionDate: Long
        get() = defaultPreferences.getLong(PREF_FIRST_CONNECTION_DATE)
        set(value) = defaultPreferences.edit { putLong(PREF_FIRST_CONNECTION_DATE, value) }

    /**
     * Consent reads false until it is stored, and logWithAnotherAccount clears it again.
     */
    override var dataPrivacyAccepted: Boolean
        get() = defaultPreferences.getBoolean(PREF_DATA_PRIVACY_ACCEPTED)
        set(accepted) = defaultPreferences.edit { putBoolean(PREF_DATA_PRIVACY_ACCEPTED, accepted) }

    override var isCGUAccepted: Boolean
        get() = defaultPreferences.getBoolean(PREF_IS_CGU_ACCEPTED)
        set(accepted) = defaultPreferences.edit { putBoolean(PREF_IS_CGU_ACCEPTED, accepted) }

    override var needToShowTuto: Boolean
        get() = defaultPreferences.getBoolean(PREF_NEED_TO_SHOW_TUTO)
        set(accepted) = defaultPreferences.edit { putBoolean(PREF_NEED_TO_SHOW_TUTO, accepted) }

    /**
     * The set that getStringSet returns must not be modified in place, so callers that change
     * entries should copy it first, as setDefineCarInfoToString does.
     */
    override var defineCarDismissedInfo: MutableSet<String>
        get() = defaultPreferences.getStringSet(PREF_DEFINE_CAR_DISMISSED_INFO, mutableSetOf()) ?: mutableSetOf()
        set(value) = defaultPreferences.edit { putStringSet(PREF_DEFINE_CAR_DISMISSED_INFO, value) }

    override var forceTripsSyncDismissDate: Long
        get() = defaultPreferences.getLong(PREF_FORCE_TRIPS_SYNC_DISMISS_DATE)
        set(value) = defaultPreferences.edit { putLong(PREF_FORCE_TRIPS_SYNC_DISMISS_DATE, value) }

    /**
     * Unlike the other keys this one is lowercase, and no reset method removes it.
     */
    override var appId: String?
        get() = defaultPreferences.getString(PREF_APP_ID, null)
        set(userId) = defaultPreferences.edit { putString(PREF_APP_ID, userId) }

    /**
     * Clears the account identity, both consents, the chosen vehicle and every vehicle's
     * define-car entries in one apply. It keeps the tokens, the feed dates and the first
     * connection date.
     */
    override fun logWithAnotherAccount() {
        defaultPreferences.edit {
            remove(PREF_LOGIN_MAIL)
            remove(PREF_LOGIN)
            remove(PREF_DATA_PRIVACY_ACCEPTED)
            remove(PREF_IS_CGU_ACCEPTED)
            remove(PREF_LAST_DWILEN_TYPE_PAIRED)
            remove(PREF_VEHICLE_ID)
            remove(PREF_LAST_CONNECTION_DATE)
            remove(PREF_DEFINE_CAR_DISMISSED_INFO)
        }
    }

    /**
     * switchVehicle applies its own batch first; the two token removals then go in a second apply.
     * The login, the vehicle id and the consents stay in place.
     */
    override fun logout() {
        switchVehicle()
        defaultPreferences.edit {
            remove(PREF_TOKEN)
            remove(PREF_REFRESH_TOKEN)
        }
    }

    /**
     * Does not change vehicleId itself; the caller sets the new one. The cleared keys fall back to
     * their getter defaults: 0 for dates, true for the two "should show" flags and null for the
     * recap id.
     */
    override fun switchVehicle() {
        defaultPreferences.edit {
            remove(PREF_NEXT_FEED_UPDATE)
            remove(PREF_ACTUAL_FEED_UPDATE)
            remove(PREF_SHOULD_SHOW_BLUETOOTH_OFF)
            remove(PREF_SHOULD_SHOW_DWILEN_3_SETUP)
            remove(PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE)
            remove(PREF_SYNC_FAILED_DISMISS_DATE)
            remove(PREF_LAST_MONTLY_RECAP_DISMMSSED)
        }
    }

    /**
     * Returns the first stored entry whose parsed vehicle id equals the current vehicleId. If none
     * matches, or the set is missing, it returns a fresh DefineCarInfo for that id, or for "" when
     * no vehicle is chosen.
     */
    override fun getDefineCarDismissInfo(): IPreferencesUtils.DefineCarInfo {
        defaultPreferences.getStringSet(PREF_DEFINE_CAR_DISMISSED_INFO, mutableSetOf())?.forEach {
            val defineCarInfo = getDefineCarInfoFromString(it)
            // vehicleId is a stored property, so each comparison reads preferences again.
            if(defineCarInfo.vehicleId == vehicleId){
                return defineCarInfo
            }
        }
        return IPreferencesUtils.DefineCarInfo(vehicleId ?: "")
    }

    /**
     * Records one more dismissal for the current vehicle and does nothing when no vehicle id is
     * stored. For example, if the earlier entry for "abc" parses to a count of 2, that entry is
     * replaced by "abc_<now>_3".
     */
    override fun setDefineCarInfoToString() {
        vehicleId?.let { userId ->
            var previousInfoString: String? = null
            defaultPreferences.getStringSet(PREF_DEFINE_CAR_DISMISSED_INFO, mutableSetOf()).let { carDefinedInfo ->
                carDefinedInfo?.forEach {
                    // Matches on the parsed vehicle id. With several matches, the last
                    // one iterated is kept.
                    if(getDefineCarInfoFromString(it).vehicleId == userId){
                        previousInfoString = it
                    }
                }
            }
            // Reads the set again and copies it before editing. Removing the earlier entry before
            // adding the new one keeps a single entry per vehicle.
            val dismissedInfo = defineCarDismissedInfo.toMutableSet()
            dismissedInfo.remove(previousInfoString)
            val previousInfo = previousInfoString?.let { getDefineCarInfoFromString(it) }
            // With no earlier entry, the count starts from a fresh DefineCarInfo for this vehicle,
            // and the next line adds one to it.
            val defineCarInfo = previousInfo ?: IPreferencesUtils.DefineCarInfo(userId)
            defineCarInfo.numberOfDismiss = defineCarInfo.numberOfDismiss + 1
            defineCarInfo.dismissedDate = System.currentTimeMillis()
            // Writes the same layout the parser reads back, with the fields in the order vehicle
            // id, then dismissal time in milliseconds, then count.
            dismissedInfo.add("${defineCarInfo.vehicleId}_${defineCarInfo.dismissedDate}_${defineCarInfo.numberOfDismiss}")
            // Assigning through the property stores the whole new set in one putStringSet.
            defineCarDismissedInfo = dismissedInfo
        }
    }

    /**
     * Looked up on every access, so the class holds no reference to a preferences instance.
     */
    private val defaultPreferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * These one-argument overloads set the defaults used by getters that pass none: null for
     * strings, false for booleans, 0L for longs and 0 for ints.
     */
    private fun SharedPreferences.getString(key: String): String? = getString(key, null)

    private fun SharedPreferences.getBoolean(key: String): Boolean = getBoolean(key, false)

    private fun SharedPreferences.getLong(key: String): Long = getLong(key, 0L)

    private fun SharedPreferences.getInt(key: String): Int = getInt(key, 0)

    // Runs the block on a fresh editor, then applies the changes asynchronously
    private fun SharedPreferences.edit(block: SharedPreferences.Editor.() -> Unit) {
        val editor = edit()
        editor.block()
        // apply updates the in-memory values at once, so a get right after a set sees the new
        // value even before it reaches disk.
        editor.apply()
    }

    /**
     * Changing any key value here makes values already stored under the old key unreachable on
     * existing installs.
     */
    companion object {
        private const val PREF_TOKEN = "PREF_TOKEN"
        private const val PREF_REFRESH_TOKEN = "PREF_REFRESH_TOKEN"
        private const val PREF_LOGIN = "PREF_LOGIN"
        private const val PREF_LOGIN_MAIL = "PREF_LOGIN_MAIL"
        private const val PREF_VEHICLE_ID = "PREF_VEHICLE_ID"
        private const val PREF_TARGET = "PREF_TARGET"
        private const val PREF_LAST_DETECTION_TIME = "PREF_LAST_DETECTION_TIME"
        private const val PREF_NEED_TO_SHOW_TUTO = "PREF_NEED_TO_SHOW_TUTO"
        private const val PREF_DWILEN3_NOTIFICATION = "PREF_DWILEN3_NOTIFICATION"
        private const val PREF_DWILEN_NOTIFICATION = "PREF_DWILEN_NOTIFICATION"
        private const val PREF_LAST_DWILEN_TYPE_PAIRED = "PREF_LAST_DWILEN_TYPE_PAIRED"
        private const val PREF_LAST_UPDATE = "PREF_LAST_UPDATE"
        private const val PREF_NEXT_FEED_UPDATE = "PREF_NEXT_FEED_UPDATE"
        private const val PREF_ACTUAL_FEED_UPDATE = "PREF_ACTUAL_FEED_UPDATE"
        private const val PREF_LAST_CONNECTION_DATE = "PREF_LAST_CONNECTION_DATE"
        private const val PREF_SHOULD_SHOW_BLUETOOTH_OFF = "PREF_SHOULD_SHOW_BLUETOOTH_OFF"
        private const val PREF_SHOULD_SHOW_DWILEN_3_SETUP = "PREF_SHOULD_SHOW_DWILEN_3_SETUP"
        private const val PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE = "PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE"
        private const val PREF_SYNC_FAILED_DISMISS_DATE = "PREF_SYNC_FAILED_DISMISS_DATE"
        private const val PREF_LAST_MONTLY_RECAP_DISMMSSED = "LAST_MONTLY_RECAP_DISMISSED"
        private const val PREF_FIRST_CONNECTION_DATE = "PREF_FIRST_CONNECTION_DATE"
        private const val PREF_DATA_PRIVACY_ACCEPTED = "PREF_DATA_PRIVACY_ACCEPTED"
        private const val PREF_IS_CGU_ACCEPTED = "PREF_IS_CGU_ACCEPTED"
        private const val PREF_DEFINE_CAR_DISMISSED_INFO = "PREF_DEFINE_CAR_DISMISSED_INFO"
        private const val PREF_SHOW_INTRO = "PREF_SHOW_INTRO"
        private const val PREF_FORCE_TRIPS_SYNC_DISMISS_DATE = "PREF_FORCE_TRIPS_SYNC_DISMISS_DATE"
        private const val PREF_APP_ID = "pref_app_id"
    }
}
