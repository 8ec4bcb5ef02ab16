/*
 * Keeps the app's settings and session data in the default SharedPreferences of the given context,
 * and exposes each value as a property of IPreferencesUtils. Each getter reads the store again
 * with a fixed default for its key, and each setter goes through edit, so every write is applied
 * asynchronously. The reset methods remove groups of keys in one batch: switchVehicle drops
 * per-vehicle feed and dismiss state, logout calls it and then drops both tokens, and
 * logWithAnotherAccount drops account identity and acceptance flags. Per-vehicle "define car"
 * dismiss records share one string set, each entry written as vehicleId_date_count.
 */
package fr.velnerel.dwilen4.core.utils

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import fr.velnerel.dwilen4.ui.interfaces.IPreferencesUtils

/**
 * Only the Context is held; the default SharedPreferences instance is looked up again on every
 * read, write and reset rather than cached.
 */
class PreferencesUtils(val context: Context): IPreferencesUtils {

    /**
     * The string values, not the constant names, are what is stored on the device, so changing a
     * value makes previously saved data unreachable under the new key.
     */
    companion object {
        private const val PREF_TOKEN = "PREF_TOKEN"
        private const val PREF_REFRESH_TOKEN = "PREF_REFRESH_TOKEN"
        private const val PREF_LOGIN = "PREF_LOGIN"
        private const val PREF_LOGIN_MAIL = "PREF_LOGIN_MAIL"
        private const val PREF_VEHICLE_ID = "PREF_VEHICLE_ID"
        private const val PREF_NEXT_FEED_UPDATE = "PREF_NEXT_FEED_UPDATE"
        private const val PREF_ACTUAL_FEED_UPDATE = "PREF_ACTUAL_FEED_UPDATE"
        private const val PREF_SHOW_INTRO = "PREF_SHOW_INTRO"
        private const val PREF_LAST_UPDATE = "PREF_LAST_UPDATE"
        private const val PREF_LAST_CONNECTION_DATE = "PREF_LAST_CONNECTION_DATE"
        private const val PREF_LAST_DATA_SIZE = "PREF_LAST_DATA_SIZE"
        private const val PREF_LAST_CACHE_SIZE = "PREF_LAST_CACHE_SIZE"
        private const val PREF_LAST_APP_SIZE = "PREF_LAST_APP_SIZE"
        private const val PREF_PHONE_CONFIG_READY_FOR_DIAG = "PREF_PHONE_CONFIG_READY_FOR_DIAG"
        private const val PREF_FIRST_CONNECTION_DATE = "PREF_FIRST_CONNECTION_DATE"
        private const val PREF_FORCE_TRIPS_SYNC_DISMISS_DATE = "PREF_FORCE_TRIPS_SYNC_DISMISS_DATE"
        private const val PREF_DATA_PRIVACY_ACCEPTED = "PREF_DATA_PRIVACY_ACCEPTED"
        private const val PREF_IS_CGU_ACCEPTED = "PREF_IS_CGU_ACCEPTED"
        private const val PREF_LAST_DWILEN_TYPE_PAIRED = "PREF_LAST_DWILEN_TYPE_PAIRED"
        /**
         * The stored key string differs in spelling from the constant name; existing saved flags
         * are found only under this exact string.
         */
        private const val PREF_AUTHORIZATION_WIZARD_INSTALL_FINISH_FIRST_INIT = "PREF_AUTHORIZATION_WIZZARD_INSTALL_FINISH_FIRST_INIT"
        /**
         * Stored under a key string that differs from the constant name, so the string must stay
         * as it is for saved values to be read back.
         */
        private const val PREF_STARTED_BY_LOCATION = "PREF_LAST_STARTED_BY_LOCATION"
        private const val PREF_LAST_APP_SLEEPING_EVENT_DATETIME = "PREF_LAST_APP_SLEEPING_EVENT_DATETIME"
        private const val PREF_SINGLE_DWILEN_ON_ACCOUNT = "PREF_SINGLE_DWILEN_ON_ACCOUNT"
        private const val PREF_SHOULD_SHOW_BLUETOOTH_OFF = "PREF_SHOULD_SHOW_BLUETOOTH_OFF"
        private const val PREF_SHOULD_SHOW_DWILEN_3_SETUP = "PREF_SHOULD_SHOW_DWILEN_3_SETUP"
        private const val PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE = "PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE"
        private const val PREF_SYNC_FAILED_DISMISS_DATE = "PREF_SYNC_FAILED_DISMISS_DATE"
        private const val PREF_LAST_TILT_SENT = "PREF_LAST_TILT_SENT"
        private const val LAST_MONTLY_RECAP_DISMISSED = "LAST_MONTLY_RECAP_DISMISSED"
        private const val PREF_DEFINE_CAR_DISMISSED_INFO = "PREF_DEFINE_CAR_DISMISSED_INFO"
        private const val PREF_TARGET = "PREF_TARGET"
        private const val PREF_NEED_TO_SHOW_TUTO = "PREF_NEED_TO_SHOW_TUTO"
        private const val PREF_DWILEN_NOTIFICATION = "PREF_DWILEN_NOTIFICATION"
        private const val PREF_DWILEN3_NOTIFICATION = "PREF_DWILEN3_NOTIFICATION"
    }

    /**
     * Target of the application
     */
    override var target: String
        get() = getString(PREF_TARGET, "") ?: ""
        set(version) {
            // The getter turns a missing key into an empty string rather than null.
            edit {
                putString(PREF_TARGET, version)
            }
        }

    /**
     * Unique Dwilen on account
     */
    override var isDwilen4OnAccountSingle: Boolean
        get() = getBoolean(PREF_SINGLE_DWILEN_ON_ACCOUNT, true)
        set(value) {
            // Reads true until a value has been written, so a single Dwilen on the account is
            // assumed by default.
            edit {
                putBoolean(PREF_SINGLE_DWILEN_ON_ACCOUNT, value)
            }
        }

    //Firstime user follow installation wizzard
    override var isAuthorizationWizardInstallFinishFirstInit: Boolean
        get() = getBoolean(PREF_AUTHORIZATION_WIZARD_INSTALL_FINISH_FIRST_INIT, true)
        set(value) {
            // Defaults to true when nothing has been stored yet.
            edit {
                putBoolean(PREF_AUTHORIZATION_WIZARD_INSTALL_FINISH_FIRST_INIT, value)
            }
        }

    /**
     * Datetime of the last tilt notification sent
     */
    override var lastTiltNotifSendDate: Long

        get() = getLong(PREF_LAST_TILT_SENT)
        set(value) {
            // A value of 0 (the getLong default) means no date has been stored yet.
            edit {
                putLong(PREF_LAST_TILT_SENT, value)
            }
        }

    override var startedByLocationDatetime: Long
        get() = getLong(PREF_STARTED_BY_LOCATION)
        set(value) {
            edit {
                putLong(PREF_STARTED_BY_LOCATION, value)
            }
        }

    override var last_app_sleeping_event_datetime: Long
        get() = getLong(PREF_LAST_APP_SLEEPING_EVENT_DATETIME, 0)
        set(value) {
            edit {
                putLong(PREF_LAST_APP_SLEEPING_EVENT_DATETIME, value)
            }
        }

    /**
     * Current user token
     */
    override var token: String?
        get() = getString(PREF_TOKEN)
        set(s) {
            // Writing null through putString has the same effect as removing the key, so the
            // getter then returns its null default.
            edit {
                putString(PREF_TOKEN, s)
            }
        }

    /**
     * Refresh token
     */
    override var refreshToken: String?
        get() = getString(PREF_REFRESH_TOKEN)
        set(s) {
            edit {
                putString(PREF_REFRESH_TOKEN, s)
            }
        }

    /**
     * User login
     */
    override var login: String?
        get() = getString(PREF_LOGIN)
        set(s) {
            // Removed by logWithAnotherAccount but kept by logout, so the last login survives a
            // plain logout.
            edit {
                putString(PREF_LOGIN, s)
            }
        }

    /**
     * User login mail
     */
    override var loginMail: String?
        get() = getString(PREF_LOGIN_MAIL)
        set(s) {
            edit {
                putString(PREF_LOGIN_MAIL, s)
            }
        }

    /**
     * User current veh id
     */
    override var vehicleId: String?
        get() = getString(PREF_VEHICLE_ID)
        set(userId) {
            // defineCarDismissInfo and setDefineCarInfoToString use this value to pick the current
            // vehicle's entry; while it is null, setDefineCarInfoToString does nothing.
            edit {
                putString(PREF_VEHICLE_ID, userId)
            }
        }

    /**
     * Show intro or no
     */
    override var showIntro: Boolean
        get() = getBoolean(PREF_SHOW_INTRO, true)
        set(show) {
            edit {
                putBoolean(PREF_SHOW_INTRO, show)
            }
        }

    /**
     * Date of last update
     */
    override var dateLastUpdate: Long
        get() = getLong(PREF_LAST_UPDATE, System.currentTimeMillis())
        set(value) {
            // The getter's default is the current time, so before the first write each read
            // returns a new, current timestamp rather than 0.
            edit {
                putLong(PREF_LAST_UPDATE, value)
            }
        }

    /**
     * Camera permission
     */
    override var firstTimeCameraPermission: Boolean
        get() = getBoolean(Manifest.permission.CAMERA, true)
        set(show) {
            // The key is the camera permission string itself rather than a PREF_ constant; it
            // defaults to true until written.
            edit {
                putBoolean(Manifest.permission.CAMERA, show)
            }
        }

    /**
     * Notification dwilen 3 paired or no
     */
    override var dwilen3Notification: Boolean
        get() = getBoolean(PREF_DWILEN3_NOTIFICATION, true)
        set(show) {
            edit {
                putBoolean(PREF_DWILEN3_NOTIFICATION, show)
            }
        }

    /**
     * Notification dwilen paired or no
     */
    override var dwilenNotification: Boolean
        get() = getBoolean(PREF_DWILEN_NOTIFICATION, true)
        set(show) {
            edit {
                putBoolean(PREF_DWILEN_NOTIFICATION, show)
            }
        }

    /**
     * Reads 0 when nothing is stored; logWithAnotherAccount removes it, so it falls back to 0 for
     * the next account.
     */
    override var lastDwilenTypeSelected: Int
        get() = getInt(PREF_LAST_DWILEN_TYPE_PAIRED)
        set(lastType) {
            edit {
                putInt(PREF_LAST_DWILEN_TYPE_PAIRED, lastType)
            }
        }

    /**
     * Removed by switchVehicle, so it reads 0 again after a vehicle change or a logout.
     */
    override var nextLastFeedUpdate: Long
        get() = getLong(PREF_NEXT_FEED_UPDATE)
        set(value) {
            edit {
                putLong(PREF_NEXT_FEED_UPDATE, value)
            }
        }

    /**
     * Cleared together with nextLastFeedUpdate by switchVehicle.
     */
    override var actualLastFeedUpdate: Long
        get() = getLong(PREF_ACTUAL_FEED_UPDATE)
        set(value) {
            edit {
                putLong(PREF_ACTUAL_FEED_UPDATE, value)
            }
        }

    /**
     * Removed by logWithAnotherAccount, not by logout.
     */
    override var lastConnectionDate: Long
        get() = getLong(PREF_LAST_CONNECTION_DATE)
        set(value) {
            edit {
                putLong(PREF_LAST_CONNECTION_DATE, value)
            }
        }

    override var phoneConfigReadyForDiag: Boolean
        get() = getBoolean(PREF_PHONE_CONFIG_READY_FOR_DIAG, false)
        set(value) {
            edit {
                putBoolean(PREF_PHONE_CONFIG_READY_FOR_DIAG, value)
            }
        }

    /**
     * switchVehicle removes this key, so the getter falls back to true for the next vehicle.
     */
    override var shouldShowBluetoothOff: Boolean
        get() = getBoolean(PREF_SHOULD_SHOW_BLUETOOTH_OFF, true)
        set(value) {
            edit {
                putBoolean(PREF_SHOULD_SHOW_BLUETOOTH_OFF, value)
            }
        }

    /**
     * Also removed by switchVehicle, so it falls back to true for the next vehicle.
     */
    override var shouldShowDwilen3Setup: Boolean
        get() = getBoolean(PREF_SHOULD_SHOW_DWILEN_3_SETUP, true)
        set(value) {
            edit {
                putBoolean(PREF_SHOULD_SHOW_DWILEN_3_SETUP, value)
            }
        }

    /**
     * 0 until a dismiss date is written; switchVehicle removes it, so it returns to 0 for the next
     * vehicle.
     */
    override var needToUseWIFIDismissDate: Long
        get() = getLong(PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE)
        set(value) {
            edit {
                putLong(PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE, value)
            }
        }

    override var syncFailedDismissDate: Long
        get() = getLong(PREF_SYNC_FAILED_DISMISS_DATE)
        set(value) {
            edit {
                putLong(PREF_SYNC_FAILED_DISMISS_DATE, value)
            }
        }

    /**
     * Null until written; switchVehicle removes it along with the other per-vehicle keys.
     */
    override var lastMonthlyRecapDismissed: String?
        get() = getString(LAST_MONTLY_RECAP_DISMISSED)
        set(monthlyRecapID) {
            edit {
                putString(LAST_MONTLY_RECAP_DISMISSED, monthlyRecapID)
            }
        }

    /**
     * None of the reset methods remove this key; only clear does.
     */
    override var firstConnectionDate: Long
        get() = getLong(PREF_FIRST_CONNECTION_DATE)
        set(value) {
            edit {
                putLong(PREF_FIRST_CONNECTION_DATE, value)
            }
        }

    /**
     * logWithAnotherAccount removes this key, so the next account reads false until it accepts
     * again.
     */
    override var dataPrivacyAccepted: Boolean
        get() = getBoolean(PREF_DATA_PRIVACY_ACCEPTED, false)
        set(accepted) {
            edit {
                putBoolean(PREF_DATA_PRIVACY_ACCEPTED, accepted)
            }
        }

    /**
     * Removed by logWithAnotherAccount together with dataPrivacyAccepted.
     */
    override var isCGUAccepted: Boolean
        get() = getBoolean(PREF_IS_CGU_ACCEPTED, false)
        set(accepted) {
            edit {
                putBoolean(PREF_IS_CGU_ACCEPTED, accepted)
            }
        }

    override var needToShowTuto: Boolean
        get() = getBoolean(PREF_NEED_TO_SHOW_TUTO, false)
        set(accepted) {
            edit {
                putBoolean(PREF_NEED_TO_SHOW_TUTO, accepted)
            }
        }

    /**
     * The getter may return the set held by SharedPreferences, which must not be changed in place;
     * setDefineCarInfoToString copies it into a new LinkedHashSet before changing it.
     */
    override var defineCarDismissedInfo: MutableSet<String>
        get() = getStringSet(PREF_DEFINE_CAR_DISMISSED_INFO)
        set(value) {
            edit {
                putStringSet(PREF_DEFINE_CAR_DISMISSED_INFO, value)
            }
        }

    /**
     * No reset method removes this key; only clear does.
     */
    override var forceTripsSyncDismissDate: Long
        get() = getLong(PREF_FORCE_TRIPS_SYNC_DISMISS_DATE)
        set(value) {
            edit {
                putLong(PREF_FORCE_TRIPS_SYNC_DISMISS_DATE, value)
            }
        }

    /**
     * Strings default to null, so an absent key gives null unless a caller passes a default, as
     * target does.
     */
    private fun getString(key: String, defaultValue: String? = null): String? {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue)
    }

    /**
     * When the key is absent the default set is returned; the elvis operator also maps a null
     * result to that same empty LinkedHashSet.
     */
    private fun getStringSet(key: String, defaultValue: MutableSet<String> = LinkedHashSet()): MutableSet<String> {
        return PreferenceManager.getDefaultSharedPreferences(context).getStringSet(key, defaultValue) ?: defaultValue
    }

    private fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue)
    }

    private fun getLong(key: String, defaultValue: Long = 0): Long {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue)
    }

    private fun getInt(key: String, defaultValue: Int = 0): Int {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue)
    }

    /**
     * The block runs with the Editor as receiver, so callers write putX calls directly; apply()
     * updates the in-memory values at once and writes to disk in the background.
     */
    private fun edit(block: SharedPreferences.Editor.() -> Unit) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        sharedPreferences.edit().apply(block).apply()
    }

    /**
     * Reads 0 when no size has been stored; not removed by any reset method here.
     */
    override var getLastDataSize: Long
        get() = getLong(PREF_LAST_DATA_SIZE, 0)
        set(value) {
            edit {
                putLong(PREF_LAST_DATA_SIZE, value)
            }
        }

    override var getLastCacheSize: Long
        get() = getLong(PREF_LAST_CACHE_SIZE, 0)
        set(value) {
            edit {
                putLong(PREF_LAST_CACHE_SIZE, value)
            }
        }

    override var getLastAppSize: Long
        get() = getLong(PREF_LAST_APP_SIZE, 0)
        set(value) {
            edit {
                putLong(PREF_LAST_APP_SIZE, value)
            }
        }

    /**
     * All removals go in one editor batch; the tokens are left in place, so the session stays
     * valid while the account-specific data is dropped.
     */
    override fun logWithAnotherAccount() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(PREF_LOGIN_MAIL)
            .remove(PREF_LOGIN)
            .remove(PREF_DATA_PRIVACY_ACCEPTED)
            .remove(PREF_IS_CGU_ACCEPTED)
            .remove(PREF_LAST_DWILEN_TYPE_PAIRED)
            .remove(PREF_VEHICLE_ID)
            .remove(PREF_LAST_CONNECTION_DATE)
            .remove(PREF_DEFINE_CAR_DISMISSED_INFO).apply()
    }

    /**
     * switchVehicle applies its removals first in its own batch, then the tokens are removed in a
     * second batch; login, login mail and vehicle id are left untouched.
     */
    override fun logout() {
        switchVehicle()
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(PREF_TOKEN)
            .remove(PREF_REFRESH_TOKEN).apply()
    }

    /**
     * The vehicle id key itself is not removed here; only the feed dates, the setup and Bluetooth
     * flags, the sync dismiss dates and the monthly recap id are.
     */
    override fun switchVehicle() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .remove(PREF_NEXT_FEED_UPDATE)
            .remove(PREF_ACTUAL_FEED_UPDATE)
            .remove(PREF_SHOULD_SHOW_BLUETOOTH_OFF)
            .remove(PREF_SHOULD_SHOW_DWILEN_3_SETUP)
            .remove(PREF_WIFI_ONLY_SYNC_FAILED_DISMISS_DATE)
            .remove(PREF_SYNC_FAILED_DISMISS_DATE)
            .remove(LAST_MONTLY_RECAP_DISMISSED)
            .apply()
    }

    /**
     * The returned info always carries a vehicle id: the current one, or an empty string when none
     * is selected.
     */
    override val defineCarDismissInfo: IPreferencesUtils.DefineCarInfo
        get() {
            // Walks the entries in set order and returns the first whose parsed vehicle id
            // matches. For example, with vehicleId "V1" and entries {"V2_100_1", "V1_200_3"}, the
            // parsed V1 entry is returned.
            for (info in defineCarDismissedInfo) {
                val defineCarInfo = info.getDefineCarInfoFromString()
                if (defineCarInfo.vehicleId == vehicleId) {
                    return defineCarInfo
                }
            }
            // No stored entry matched, so a new DefineCarInfo is built for the current vehicle;
            // when vehicleId is null its id is the empty string.
            return IPreferencesUtils.DefineCarInfo(vehicleId = vehicleId ?: "")
        }

    /**
     * Does nothing when no vehicle is selected. Entries are chosen by parsed vehicle id, as the
     * getter above does.
     */
    override fun setDefineCarInfoToString() {
        vehicleId?.let { currentVehicleId ->
            // Last stored entry for the current vehicle, replaced by an updated one
            val dismissedInfo = LinkedHashSet(defineCarDismissedInfo)
            // Picks the last matching entry, while the getter picks the first; because this method
            // removes one matching entry before adding one, it never adds a second entry for the
            // same vehicle.
            val infoToReset = dismissedInfo.lastOrNull { it.getDefineCarInfoFromString().vehicleId == currentVehicleId }
            // When nothing matched, infoToReset is null and removing it leaves the set unchanged.
            dismissedInfo.remove(infoToReset)
            val information = infoToReset?.getDefineCarInfoFromString()
                ?: IPreferencesUtils.DefineCarInfo(vehicleId = currentVehicleId)
            // Example: the stored "V1_200_3" becomes count 4 with the current time as date and is
            // written back as "V1_<now>_4"; a vehicle with no entry starts from the count of a new
            // DefineCarInfo and is incremented once.
            information.numberOfDismiss++
            information.dismissedDate = System.currentTimeMillis()
            // Assigning a new set instance goes through the property setter, so the whole set is
            // stored again under its key.
            defineCarDismissedInfo = dismissedInfo.apply {
                // The written format must stay in step with what getDefineCarInfoFromString
                // parses, or the lookups in this method and in the getter no longer find the
                // entry.
                add("${information.vehicleId}_${information.dismissedDate}_${information.numberOfDismiss}")
            }
        }
    }

    /**
     * Removes every key in the default store, including those no reset method touches, such as
     * firstConnectionDate and the camera permission flag.
     */
    fun clear() {
        edit {
            clear()
        }
    }

}
