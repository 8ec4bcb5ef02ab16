/*
 * Stores session, account, vehicle and UI-state values in the default SharedPreferences of the
 * given context, each exposed as an IPreferencesUtils property. Each property's getter reads one
 * key with a fixed default, and its setter writes that key through the edit helper. Every access
 * fetches the default preferences again, so all properties share one store and see each other's
 * writes. logWithAnotherAccount, switchVehicle and logout clear groups of keys in batches, and
 * logout runs switchVehicle first. The define-car dismissal data is a string set holding one
 * underscore-joined entry per vehicle, matched against the stored vehicleId.
 */
package fr.velnerel.dwilen3bis.core.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import fr.velnerel.dwilen3bis.ui.interfaces.IPreferencesUtils

/**
 * Holds only the Context and caches no values, so every read goes back to SharedPreferences.
 */
class PreferencesUtils(val context: Context) : IPreferencesUtils {

    /**
     * These strings are the keys on disk, so changing one leaves values saved under the old key
     * unreachable. Some differ from their constant's name: PREF_LAST_APP_IS_ALIVE_CHECK is stored
     * under PREF_LAST_ALIVE_WORKER_RUNTIME.
     */
    companion object {
        private const val PREF_TOKEN = "PREF_TOKEN"
        private const val PREF_REFRESH_TOKEN = "PREF_REFRESH_TOKEN"
        private const val PREF_LOGIN = "PREF_LOGIN"
        private const val PREF_LOGIN_MAIL = "PREF_LOGIN_MAIL"
        private const val PREF_SHOW_INTRO = "PREF_SHOW_INTRO"
        private const val PREF_LAST_UPDATE = "PREF_LAST_UPDATE"
        private const val PREF_VEHICLE_ID = "PREF_VEHICLE_ID"
        private const val PREF_DWILEN_NOTIFICATION = "PREF_DWILEN_NOTIFICATION"
        private const val PREF_DWILEN3_NOTIFICATION = "PREF_DWILEN3_NOTIFICATION"
        private const val PREF_LAST_DWILEN_TYPE_PAIRED = "PREF_LAST_DWILEN_TYPE_PAIRED"
        private const val PREF_NEXT_FEED_UPDATE = "PREF_NEXT_FEED_UPDATE"
        private const val PREF_ACTUAL_FEED_UPDATE = "PREF_ACTUAL_FEED_UPDATE"
        private const val PREF_LAST_CONNECTION_DATE = "PREF_LAST_CONNECTION_DATE"
        private const val PREF_SHOULD_SHOW_BLUETOOTH_OFF = "PREF_SHOULD_SHOW_BLUETOOTH_OFF"
        private const val PREF_SHOULD_SHOW_DWILEN_3_SETUP = "PREF_SHOULD_SHOW_DWILEN_3_SETUP"
        private const val PREF_LAST_WIZARD_UNEXPECTED = "PREF_LAST_WIZARD_UNEXPECTED"
        private const val PREF_SYNC_FAILED_DISMISS_DATE = "PREF_SYNC_FAILED_DISMISS_DATE"
        private const val PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE =
            "PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE"
        /**
         * Stored without the PREF_ prefix, so saved values live under LAST_MONTLY_RECAP_DISMISSED.
         */
        private const val PREF_LAST_MONTLY_RECAP_DISMMSSED = "LAST_MONTLY_RECAP_DISMISSED"
        private const val PREF_FIRST_CONNECTION_DATE = "PREF_FIRST_CONNECTION_DATE"
        private const val PREF_FORCE_TRIPS_SYNC_DISMISS_DATE = "PREF_FORCE_TRIPS_SYNC_DISMISS_DATE"
        private const val PREF_DATA_PRIVACY_ACCEPTED = "PREF_DATA_PRIVACY_ACCEPTED"
        private const val PREF_IS_CGU_ACCEPTED = "PREF_IS_CGU_ACCEPTED"
        private const val PREF_NEED_TO_SHOW_TUTO = "PREF_NEED_TO_SHOW_TUTO"
        private const val PREF_DEFINE_CAR_DISMISSED_INFO = "PREF_DEFINE_CAR_DISMISSED_INFO"
        private const val PREF_LAST_TILT_SENT = "PREF_LAST_TILT_SENT"
        private const val PREF_TARGET = "PREF_TARGET"
        private const val PREF_LAST_APP_IS_ALIVE_CHECK = "PREF_LAST_ALIVE_WORKER_RUNTIME"
        private const val PREF_LAST_STARTED_BY_LOCATION = "PREF_LAST_STARTED_BY_LOCATION"
        private const val PREF_LAST_APP_SLEEPING_EVENT_DATETIME =
            "PREF_LAST_APP_SLEEPING_EVENT_DATETIME"

    }

    /**
     * getString already gets "" as its default; the elvis also covers a stored null, so this
     * property never yields null.
     */
    override var target: String get() = getString(PREF_TARGET, "") ?: ""

    set(version) {
        edit {
            putString(PREF_TARGET, version)
        }
    }

    /**
     * Reads 0 when the key has never been written, like the other long properties that use
     * getLong's default.
     */
    override var lastTiltNotifSendDate: Long get() = getLong(PREF_LAST_TILT_SENT)

    set(value) {
        edit {
            putLong(PREF_LAST_TILT_SENT, value)
        }
    }

    override var lastWizardUnexpectedBeaconSent: Long get() = getLong(PREF_LAST_WIZARD_UNEXPECTED)

    set(value) {
        edit {
            putLong(PREF_LAST_WIZARD_UNEXPECTED, value)
        }
    }

    override var startedByLocationDatetime: Long get() = getLong(PREF_LAST_STARTED_BY_LOCATION)

    set(value) {
        edit {
            putLong(PREF_LAST_STARTED_BY_LOCATION, value)
        }
    }

    /**
     * Unlike most long properties here, an absent key reads as the current time, so the first read
     * returns now instead of 0.
     */
    override var lastAppIsAliveCheck: Long get() = getLong(
        PREF_LAST_APP_IS_ALIVE_CHECK, System.currentTimeMillis()
    )

    set(value) {
        edit {
            putLong(PREF_LAST_APP_IS_ALIVE_CHECK, value)
        }
    }

    override var last_app_sleeping_event_datetime: Long get() = getLong(
        PREF_LAST_APP_SLEEPING_EVENT_DATETIME, System.currentTimeMillis()
    )

    set(value) {
        edit {
            putLong(PREF_LAST_APP_SLEEPING_EVENT_DATETIME, value)
        }
    }

    /**
     * Assigning null calls putString with null, which SharedPreferences treats as removing the
     * key, so the getter returns null afterwards.
     */
    override var token: String? get() = getString(PREF_TOKEN)

    set(token) {
        edit {
            putString(PREF_TOKEN, token)
        }
    }

    override var refreshToken: String? get() = getString(PREF_REFRESH_TOKEN)

    set(refreshToken) {
        edit {
            putString(PREF_REFRESH_TOKEN, refreshToken)
        }
    }

    override var login: String? get() = getString(PREF_LOGIN)

    set(login) {
        edit {
            putString(PREF_LOGIN, login)
        }
    }

    override var loginMail: String? get() = getString(PREF_LOGIN_MAIL)

    set(loginMail) {
        edit {
            putString(PREF_LOGIN_MAIL, loginMail)
        }
    }

    override var vehicleId: String? get() = getString(PREF_VEHICLE_ID)

    set(userId) {
        edit {
            putString(PREF_VEHICLE_ID, userId)
        }
    }

    /**
     * Defaults to true, so the intro counts as pending until false is written.
     */
    override var showIntro: Boolean get() = getBoolean(PREF_SHOW_INTRO, default = true)

    set(show) {
        edit {
            putBoolean(PREF_SHOW_INTRO, show)
        }
    }

    override var dateLastUpdate: Long get() = getLong(
        PREF_LAST_UPDATE, System.currentTimeMillis()
    )

    set(value) {
        edit {
            putLong(PREF_LAST_UPDATE, value)
        }
    }

    /**
     * Uses the camera permission string itself as the key instead of a PREF_ constant, and none of
     * the reset methods below clear it.
     */
    override var firstTimeCameraPermission: Boolean get() = getBoolean(
        android.Manifest.permission.CAMERA,
        true
    )

    set(show) {
        edit {
            putBoolean(android.Manifest.permission.CAMERA, show)
        }
    }

    override var dwilen3Notification: Boolean get() = getBoolean(
        PREF_DWILEN3_NOTIFICATION,
        true
    )

    set(show) {
        edit {
            putBoolean(PREF_DWILEN3_NOTIFICATION, show)
        }
    }

    override var dwilenNotification: Boolean get() = getBoolean(
        PREF_DWILEN_NOTIFICATION,
        true
    )

    set(show) {
        edit {
            putBoolean(PREF_DWILEN_NOTIFICATION, show)
        }
    }

    /**
     * Reads 0 when absent, and logWithAnotherAccount removes the key, so it falls back to 0 after
     * that call.
     */
    override var lastDwilenTypeSelected: Int get() = getInt(PREF_LAST_DWILEN_TYPE_PAIRED)

    set(lastType) {
        edit {
            putInt(PREF_LAST_DWILEN_TYPE_PAIRED, lastType)
        }
    }

    override var nextLastFeedUpdate: Long get() = getLong(
        PREF_NEXT_FEED_UPDATE
    )

    set(value) {
        edit {
            putLong(PREF_NEXT_FEED_UPDATE, value)
        }
    }

    override var actualLastFeedUpdate: Long get() = getLong(
        PREF_ACTUAL_FEED_UPDATE
    )

    set(value) {
        edit {
            putLong(PREF_ACTUAL_FEED_UPDATE, value)
        }
    }

    override var lastConnectionDate: Long get() = getLong(
        PREF_LAST_CONNECTION_DATE
    )

    set(value) {
        edit {
            putLong(PREF_LAST_CONNECTION_DATE, value)
        }
    }

    /**
     * Defaults to true, and switchVehicle removes this key, so the flag reads true again after a
     * vehicle switch or logout.
     */
    override var shouldShowBluetoothOff: Boolean get() = getBoolean(
        PREF_SHOULD_SHOW_BLUETOOTH_OFF,
        true
    )

    set(value) {
        edit {
            putBoolean(PREF_SHOULD_SHOW_BLUETOOTH_OFF, value)
        }
    }

    override var shouldShowDwilen3Setup: Boolean get() = getBoolean(
        PREF_SHOULD_SHOW_DWILEN_3_SETUP,
        true
    )

    set(value) {
        edit {
            putBoolean(PREF_SHOULD_SHOW_DWILEN_3_SETUP, value)
        }
    }

    override var needToUseWIFIDismissDate: Long get() = getLong(
        PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE
    )

    set(value) {
        edit {
            putLong(PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE, value)
        }
    }

    override var syncFailedDismissDate: Long get() = getLong(
        PREF_SYNC_FAILED_DISMISS_DATE
    )

    set(value) {
        edit {
            putLong(PREF_SYNC_FAILED_DISMISS_DATE, value)
        }
    }

    override var lastMonthlyRecapDismissed: String? get() = 
        getString(PREF_LAST_MONTLY_RECAP_DISMMSSED)

    set(monthlyRecapID) {
        edit {
            putString(PREF_LAST_MONTLY_RECAP_DISMMSSED, monthlyRecapID)
        }
    }

    override var firstConnectionDate: Long get() = getLong(
        PREF_FIRST_CONNECTION_DATE
    )

    set(value) {
        edit {
            putLong(PREF_FIRST_CONNECTION_DATE, value)
        }
    }

    /**
     * Defaults to false and is removed by logWithAnotherAccount, so after that call it reads false
     * until set again.
     */
    override var dataPrivacyAccepted: Boolean get() = getBoolean(
        PREF_DATA_PRIVACY_ACCEPTED
    )

    set(accepted) {
        edit {
            putBoolean(PREF_DATA_PRIVACY_ACCEPTED, accepted)
        }
    }

    override var isCGUAccepted: Boolean get() = getBoolean(
        PREF_IS_CGU_ACCEPTED
    )

    set(accepted) {
        edit {
            putBoolean(PREF_IS_CGU_ACCEPTED, accepted)
        }
    }

    override var needToShowTuto: Boolean get() = getBoolean(
        PREF_NEED_TO_SHOW_TUTO
    )

    set(accepted) {
        edit {
            putBoolean(PREF_NEED_TO_SHOW_TUTO, accepted)
        }
    }

    /**
     * Each element encodes one vehicle as vehicleId_dismissedDate_numberOfDismiss, in the format
     * written by setDefineCarInfoToString.
     */
    override var defineCarDismissedInfo: Set<String> get() = getStringSet(
        PREF_DEFINE_CAR_DISMISSED_INFO
    )

    set(value) {
        edit {
            putStringSet(PREF_DEFINE_CAR_DISMISSED_INFO, value)
        }
    }

    override var forceTripsSyncDismissDate: Long get() = getLong(
        PREF_FORCE_TRIPS_SYNC_DISMISS_DATE
    )

    set(value) {
        edit {
            putLong(PREF_FORCE_TRIPS_SYNC_DISMISS_DATE, value)
        }
    }

    private fun getString(key: String, default: String? = null): String? =
        PreferenceManager.getDefaultSharedPreferences(context).getString(key, default)

    /**
     * The platform getStringSet result is nullable in Kotlin, so the elvis keeps the returned set
     * non-null.
     */
    private fun getStringSet(key: String, default: Set<String> = mutableSetOf()): Set<String> =
        PreferenceManager.getDefaultSharedPreferences(context).getStringSet(key, default)
            ?: default

    private fun getBoolean(key: String, default: Boolean = false): Boolean =
        PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, default)

    private fun getLong(key: String, default: Long = 0L): Long =
        PreferenceManager.getDefaultSharedPreferences(context).getLong(key, default)

    private fun getInt(key: String, default: Int = 0): Int =
        PreferenceManager.getDefaultSharedPreferences(context).getInt(key, default)

    /**
     * apply updates the in-memory map at once and writes to disk in the background, so a getter
     * called right after sees the new value.
     */
    private inline fun edit(block: SharedPreferences.Editor.() -> Unit) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreferences.edit()
        editor.block()
        editor.apply()
    }

    /**
     * Clears identity, consent and vehicle keys in one batch but keeps token, refreshToken and the
     * feed and sync keys, which logout and switchVehicle handle.
     */
    override fun logWithAnotherAccount() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(PREF_LOGIN_MAIL)
            .remove(PREF_LOGIN)
            .remove(PREF_DATA_PRIVACY_ACCEPTED)
            .remove(PREF_IS_CGU_ACCEPTED)
            .remove(PREF_LAST_DWILEN_TYPE_PAIRED)
            .remove(PREF_VEHICLE_ID)
            .remove(PREF_LAST_CONNECTION_DATE)
            .remove(PREF_DEFINE_CAR_DISMISSED_INFO)
            .apply()
    }

    /**
     * Runs two separate batched edits: the vehicle-scoped keys through switchVehicle first, then
     * the two tokens.
     */
    override fun logout() {
        switchVehicle()
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(PREF_TOKEN)
            .remove(
                PREF_REFRESH_TOKEN
            ).apply()
    }

    /**
     * Resets only the feed, banner and dismissal state; vehicleId and defineCarDismissedInfo stay
     * stored.
     */
    override fun switchVehicle() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(PREF_NEXT_FEED_UPDATE)
            .remove(PREF_ACTUAL_FEED_UPDATE)
            .remove(PREF_SHOULD_SHOW_BLUETOOTH_OFF)
            .remove(PREF_SHOULD_SHOW_DWILEN_3_SETUP)
            .remove(PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE)
            .remove(PREF_SYNC_FAILED_DISMISS_DATE)
            .remove(PREF_LAST_MONTLY_RECAP_DISMMSSED)
            .apply()
    }

    /**
     * Returns the first entry in the stored set whose parsed vehicleId equals the current
     * vehicleId. With no match it returns a fresh DefineCarInfo for the current vehicleId, or for
     * "" when none is stored.
     */
    override val defineCarDismissInfo: IPreferencesUtils.DefineCarInfo get() {
        defineCarDismissedInfo.forEach { infos ->
            getDefineCarInfoFromString(infos).let {
                if (it.vehicleId == vehicleId) {
                    return it
                }
            }
        }
        return IPreferencesUtils.DefineCarInfo(vehicleId ?: "")
    }

    override fun setDefineCarInfoToString() {
        // Does nothing when no vehicleId is stored.
        vehicleId?.let { vehicleId ->
            var actualInfo: String? = null
            // Each match overwrites actualInfo, so with duplicates the entry replaced is the last
            // match in the set's iteration order.
            defineCarDismissedInfo.forEach { infos ->
                if (getDefineCarInfoFromString(infos).vehicleId == vehicleId) {
                    actualInfo = infos
                }
            }
            // Work on a copy: the set returned by SharedPreferences must not be modified
            defineCarDismissedInfo.toMutableSet().apply { remove(actualInfo) }
                .let { infoSetToChange ->
                    val infos: IPreferencesUtils.DefineCarInfo =
                        actualInfo?.let {
                            getDefineCarInfoFromString(it)
                        } ?: IPreferencesUtils.DefineCarInfo(vehicleId = vehicleId)
                    // Example: for vehicle V1, a stored entry that parses to count 2 is replaced
                    // by V1_<now>_3. With no prior entry the remove above does nothing, and the
                    // new entry starts from DefineCarInfo's default count plus one.
                    infos.numberOfDismiss = infos.numberOfDismiss.plus(1)
                    infos.dismissedDate = System.currentTimeMillis()
                    infoSetToChange.add("${infos.vehicleId}_${infos.dismissedDate}_${infos.numberOfDismiss}")
                    // Assigning through the property writes the whole updated set back with
                    // putStringSet.
                    defineCarDismissedInfo = infoSetToChange
                }
        }
    }

}
