/*
 * Persists login, vehicle, consent and dialog-dismissal state in the app's default
 * SharedPreferences under fixed string keys. Each property getter reads through a typed helper
 * that supplies a fallback when the key is absent, and each setter goes through edit, which
 * commits with apply. The reset methods remove groups of keys: switchVehicle clears per-vehicle
 * feed and prompt state, logout runs switchVehicle and then drops both tokens, and
 * logWithAnotherAccount clears identity and consent keys. Dismissals of the define-car prompt are
 * kept as one string per vehicle inside a string set.
 */
package fr.velnerel.dwilen2.ui.utils

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * Every access reopens the default preferences from context, so all instances share the same
 * stored values.
 */
class PreferencesUtils(val context: Context) : IPreferencesUtils {

    companion object {
        private const val PREF_TOKEN = "PREF_TOKEN"
        private const val PREF_REFRESH_TOKEN = "PREF_REFRESH_TOKEN"
        private const val PREF_NEED_TO_SHOW_TUTO = "PREF_NEED_TO_SHOW_TUTO"
        private const val PREF_LOGIN_MAIL = "PREF_LOGIN_MAIL"
        private const val PREF_LOGIN = "PREF_LOGIN"
        private const val PREF_DATA_PRIVACY_ACCEPTED = "PREF_DATA_PRIVACY_ACCEPTED"
        private const val PREF_FIRST_CONNECTION_DATE = "PREF_FIRST_CONNECTION_DATE"
        private const val PREF_SHOW_INTRO = "PREF_SHOW_INTRO"
        private const val PREF_LAST_UPDATE = "PREF_LAST_UPDATE"
        private const val PREF_DWILEN3_NOTIFICATION = "PREF_DWILEN3_NOTIFICATION"
        private const val PREF_DWILEN_NOTIFICATION = "PREF_DWILEN_NOTIFICATION"
        private const val PREF_LAST_DWILEN_TYPE_PAIRED = "PREF_LAST_DWILEN_TYPE_PAIRED"
        private const val PREF_TARGET = "PREF_TARGET"
        private const val PREF_IS_CGU_ACCEPTED = "PREF_IS_CGU_ACCEPTED"
        private const val PREF_VEHICLE_ID = "PREF_VEHICLE_ID"
        private const val PREF_NEXT_FEED_UPDATE = "PREF_NEXT_FEED_UPDATE"
        private const val PREF_ACTUAL_FEED_UPDATE = "PREF_ACTUAL_FEED_UPDATE"
        private const val PREF_LAST_CONNECTION_DATE = "PREF_LAST_CONNECTION_DATE"
        private const val PREF_SHOULD_SHOW_BLUETOOTH_OFF = "PREF_SHOULD_SHOW_BLUETOOTH_OFF"
        private const val PREF_SHOULD_SHOW_DWILEN_3_SETUP = "PREF_SHOULD_SHOW_DWILEN_3_SETUP"
        private const val PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE = "PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE"
        /**
         * The stored key has no PREF_ prefix, unlike the other keys; renaming it would orphan
         * values that are already saved.
         */
        private const val PREF_LAST_MONTLY_RECAP_DISMMSSED = "LAST_MONTLY_RECAP_DISMISSED"
        private const val PREF_SYNC_FAILED_DISMISS_DATE = "PREF_SYNC_FAILED_DISMISS_DATE"
        private const val PREF_DEFINE_CAR_DISMISSED_INFO = "PREF_DEFINE_CAR_DISMISSED_INFO"
        private const val PREF_FORCE_TRIPS_SYNC_DISMISS_DATE = "PREF_FORCE_TRIPS_SYNC_DISMISS_DATE"
    }

    /**
     * The Elvis covers a key stored as null, so callers always get a non-null String.
     */
    override var target: String
        get() = getString(PREF_TARGET, "") ?: ""
        set(value) = edit { putString(PREF_TARGET, value) }
    override var token: String?
        get() = getString(PREF_TOKEN)
        set(value) = edit { putString(PREF_TOKEN, value) }
    override var refreshToken: String?
        get() = getString(PREF_REFRESH_TOKEN)
        set(value) = edit { putString(PREF_REFRESH_TOKEN, value) }
    override var login: String?
        get() = getString(PREF_LOGIN)
        set(value) = edit { putString(PREF_LOGIN, value) }
    override var loginMail: String?
        get() = getString(PREF_LOGIN_MAIL)
        set(value) = edit { putString(PREF_LOGIN_MAIL, value) }
    override var vehicleId: String?
        get() = getString(PREF_VEHICLE_ID)
        set(value) = edit { putString(PREF_VEHICLE_ID, value) }
    override var showIntro: Boolean
        get() = getBoolean(PREF_SHOW_INTRO, true)
        set(value) = edit { putBoolean(PREF_SHOW_INTRO, value) }
    /**
     * When nothing is stored, each read returns the current time, so the value changes between
     * reads until a setter stores one.
     */
    override var dateLastUpdate: Long
        get() = getLong(PREF_LAST_UPDATE, System.currentTimeMillis())
        set(value) = edit { putLong(PREF_LAST_UPDATE, value) }

    /**
     * The key is the Android camera permission string itself rather than a PREF_ constant; it
     * reads true until it is set false.
     */
    override var firstTimeCameraPermission: Boolean
        get() = getBoolean(Manifest.permission.CAMERA, true)
        set(value) = edit { putBoolean(Manifest.permission.CAMERA, value) }

    override var dwilen3Notification: Boolean
        get() = getBoolean(PREF_DWILEN3_NOTIFICATION, true)
        set(value) = edit { putBoolean(PREF_DWILEN3_NOTIFICATION, value) }
    override var dwilenNotification: Boolean
        get() = getBoolean(PREF_DWILEN_NOTIFICATION, true)
        set(value) = edit { putBoolean(PREF_DWILEN_NOTIFICATION, value) }
    /**
     * Falls back to 0 through getInt's default when nothing has been paired yet.
     */
    override var lastDwilenTypeSelected: Int
        get() = getInt(PREF_LAST_DWILEN_TYPE_PAIRED)
        set(value) = edit { putInt(PREF_LAST_DWILEN_TYPE_PAIRED, value) }

    override var nextLastFeedUpdate: Long
        get() = getLong(PREF_NEXT_FEED_UPDATE, 0)
        set(value) = edit { putLong(PREF_NEXT_FEED_UPDATE, value) }
    override var actualLastFeedUpdate: Long
        get() = getLong(PREF_ACTUAL_FEED_UPDATE, 0)
        set(value) = edit { putLong(PREF_ACTUAL_FEED_UPDATE, value) }

    override var lastConnectionDate: Long
        get() = getLong(PREF_LAST_CONNECTION_DATE,0)
        set(value) = edit { putLong(PREF_LAST_CONNECTION_DATE, value) }

    /**
     * Both show flags default to true, so removing them in switchVehicle makes these prompts
     * appear again.
     */
    override var shouldShowBluetoothOff: Boolean
        get() = getBoolean(PREF_SHOULD_SHOW_BLUETOOTH_OFF, true)
        set(value) = edit { putBoolean(PREF_SHOULD_SHOW_BLUETOOTH_OFF, value) }

    override var shouldShowDwilen3Setup: Boolean
        get() = getBoolean(PREF_SHOULD_SHOW_DWILEN_3_SETUP, true)
        set(value) = edit { putBoolean(PREF_SHOULD_SHOW_DWILEN_3_SETUP, value) }

    override var needToUseWIFIDismissDate: Long
        get() = getLong(PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE, 0)
        set(value) = edit { putLong(PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE, value) }

    override var syncFailedDismissDate: Long
        get() = getLong(PREF_SYNC_FAILED_DISMISS_DATE, 0)
        set(value) = edit { putLong(PREF_SYNC_FAILED_DISMISS_DATE, value) }

    override var lastMonthlyRecapDismissed: String?
        get() = getString(PREF_LAST_MONTLY_RECAP_DISMMSSED)
        set(value) = edit { putString(PREF_LAST_MONTLY_RECAP_DISMMSSED, value) }

    override var firstConnectionDate: Long
        get() = getLong(PREF_FIRST_CONNECTION_DATE, 0)
        set(value) = edit { putLong(PREF_FIRST_CONNECTION_DATE, value) }

    /**
     * Consent flags default to false and are removed by logWithAnotherAccount, so a new account
     * must accept again.
     */
    override var dataPrivacyAccepted: Boolean
        get() = getBoolean(PREF_DATA_PRIVACY_ACCEPTED, false)
        set(value) = edit { putBoolean(PREF_DATA_PRIVACY_ACCEPTED, value) }

    override var isCGUAccepted: Boolean
        get() = getBoolean(PREF_IS_CGU_ACCEPTED, false)
        set(value) = edit { putBoolean(PREF_IS_CGU_ACCEPTED, value) }
    override var needToShowTuto: Boolean
        get() = getBoolean(PREF_NEED_TO_SHOW_TUTO, false)
        set(value) = edit { putBoolean(PREF_NEED_TO_SHOW_TUTO, value) }

    /**
     * Each element is written by setDefineCarInfoToString as vehicleId, date and count joined by
     * underscores.
     */
    override var defineCarDismissedInfo: Set<String>
        get() = getStringSet(PREF_DEFINE_CAR_DISMISSED_INFO)
        set(value) = edit { putStringSet(PREF_DEFINE_CAR_DISMISSED_INFO, value) }

    override var forceTripsSyncDismissDate: Long
        get() = getLong(PREF_FORCE_TRIPS_SYNC_DISMISS_DATE, 0)
        set(value) = edit { putLong(PREF_FORCE_TRIPS_SYNC_DISMISS_DATE, value) }
    //////////////////////////
    // HELPER GETTER METHOD //
    //////////////////////////

    private fun getString(key: String, defaultValue: String? = null): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue)
    }
    private fun getStringSet(key: String, defaultValue: Set<String> = mutableSetOf()): Set<String> {
        // The Elvis keeps the non-null return type if the platform call yields null.
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet(key, defaultValue) ?: defaultValue
    }

    private fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue)
    }

    /**
     * Long-valued dates default to 0 unless the property passes its own fallback.
     */
    private fun getLong(key: String, defaultValue: Long = 0): Long {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue)
    }

    private fun getInt(key: String, defaultValue: Int = 0): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue)
    }

    ////////////////////////
    // HELPER EDIT METHOD //
    ////////////////////////

    private fun edit(block: SharedPreferences.Editor.() -> Unit) {
        // The block only stages changes on the editor; nothing is stored until apply runs.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreferences.edit()
        block(editor)
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a setter already sees the new value.
        editor.apply()
    }

    override fun logWithAnotherAccount() {
        // Tokens, feed timestamps and notification flags are not touched here, so only the
        // identity, consent and vehicle-pairing keys are reset.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .remove(PREF_LOGIN_MAIL)
            .remove(PREF_LOGIN)
            .remove(PREF_DATA_PRIVACY_ACCEPTED)
            .remove(PREF_IS_CGU_ACCEPTED)
            .remove(PREF_LAST_DWILEN_TYPE_PAIRED)
            .remove(PREF_VEHICLE_ID)
            .remove(PREF_LAST_CONNECTION_DATE)
            .remove(PREF_DEFINE_CAR_DISMISSED_INFO)
            .apply()
    }

    override fun logout() {
        // The vehicle keys are removed in a separate apply before the tokens, so the two groups
        // are two independent commits.
        switchVehicle()
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .remove(PREF_TOKEN)
            .remove(PREF_REFRESH_TOKEN)
            .apply()
    }
    override fun switchVehicle() {
        // Removed dismiss dates fall back to 0 and the recap key to null, which resets these
        // prompts for the next vehicle.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .remove(PREF_NEXT_FEED_UPDATE)
            .remove(PREF_ACTUAL_FEED_UPDATE)
            .remove(PREF_SHOULD_SHOW_BLUETOOTH_OFF)
            .remove(PREF_SHOULD_SHOW_DWILEN_3_SETUP)
            // for wifi-only & wifi issue
            .remove(PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE)
            .remove(PREF_SYNC_FAILED_DISMISS_DATE)
            // for monthly recap modal
            .remove(PREF_LAST_MONTLY_RECAP_DISMMSSED)
            .apply()
    }


    /**
     * Parses the stored set again on every read, so the result reflects the latest
     * setDefineCarInfoToString call.
     */
    override val defineCarDismissInfo: IPreferencesUtils.DefineCarInfo
        get() {
            // Returns the first entry whose parsed vehicleId equals the current one; set iteration
            // order decides which entry wins if there are several.
            defineCarDismissedInfo.forEach {
                val dismissedInfo = getDefineCarInfoFromString(it)
                if (dismissedInfo.vehicleId == vehicleId) {
                    return dismissedInfo
                }
            }
            // With no matching entry, a new DefineCarInfo is built for the current id.
            return IPreferencesUtils.DefineCarInfo(vehicleId ?: "")
        }

    override fun setDefineCarInfoToString() {
        // Does nothing while no vehicle id is stored.
        vehicleId?.let { currentVehicleId ->
            var oldPref: String? = null
            defineCarDismissedInfo.forEach {
                // Matches on the parsed vehicle id, and the last one iterated wins.
                if (getDefineCarInfoFromString(it).vehicleId == currentVehicleId) {
                    oldPref = it
                }
            }
            // Work on a copy: the set returned by SharedPreferences must not be modified in place
            val dismissedInfo = defineCarDismissedInfo.toMutableSet()
            // When no entry matched, oldPref is null and this removal changes nothing.
            dismissedInfo.remove(oldPref)

            // Reusing the parsed old entry carries its dismiss count forward; otherwise counting
            // starts from a fresh DefineCarInfo.
            val info = oldPref?.let { getDefineCarInfoFromString(it) } ?: IPreferencesUtils.DefineCarInfo(currentVehicleId)

            info.apply {
                // For example, a matching entry whose parsed count is 2 is replaced by one with
                // count 3 and the current time.
                numberOfDismiss++
                dismissedDate = System.currentTimeMillis()
            }

            // Writes the string in the vehicleId_date_count form that getDefineCarInfoFromString
            // reads back in both methods.
            dismissedInfo.add("${info.vehicleId}_${info.dismissedDate}_${info.numberOfDismiss}")
            // Assigning the whole copied set through the setter stores the replacement, so the set
            // holds at most one new entry per call for this vehicle.
            defineCarDismissedInfo = dismissedInfo
        }
    }
}
