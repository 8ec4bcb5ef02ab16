/*
 * Exposes the app's settings as typed properties backed by the default SharedPreferences for the
 * given context. Each getter reads the stored value fresh on every access and falls back to a
 * per-key default, so nothing is cached in this object. Each setter goes through edit, which saves
 * one key per call. isLogged is derived from the two token keys, and logout clears those tokens
 * plus the car id so that isLogged then reads false.
 */
package fr.velnerel.ddi.utils

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class PreferencesUtils(val context: Context) : IPreferencesUtils {

    override var showWarning: Boolean
        get() = getBoolean(PREF_WARNING_LOGIN, true)
        set(value) = edit { putBoolean(PREF_WARNING_LOGIN, value) }

    override var instanceId: String?
        get() = getString(PREF_INSTANCE_ID)
        set(value) = edit { putString(PREF_INSTANCE_ID, value) }

    override var showSlideware: Boolean
        get() = getBoolean(PREF_SHOW_SLIDEWARE, true)
        set(value) = edit { putBoolean(PREF_SHOW_SLIDEWARE, value) }

    override var showIntro: Boolean
        get() = getBoolean(PREF_SHOW_INTRO, true)
        set(value) = edit { putBoolean(PREF_SHOW_INTRO, value) }

    override var token: String?
        get() = getString(PREF_TOKEN)
        set(value) = edit { putString(PREF_TOKEN, value) }

    override var refreshToken: String?
        get() = getString(PREF_REFRESH_TOKEN)
        set(value) = edit { putString(PREF_REFRESH_TOKEN, value) }

    override var carId: String?
        get() = getString(PREF_CAR_ID)
        set(value) = edit { putString(PREF_CAR_ID, value) }

    override var login: String?
        get() = getString(PREF_LOGIN)
        set(value) = edit { putString(PREF_LOGIN, value) }

    /**
     * True only when both tokens are non-null and non-blank; for example, a token of "abc" with a
     * null refreshToken gives false.
     */
    override val isLogged: Boolean
        get() = !token.isNullOrBlank() && !refreshToken.isNullOrBlank()

    /**
     * When the key has never been written, the default is the current clock, so two reads can
     * return different values until something is stored.
     */
    override var dateLastUpdate: Long
        get() = getLong(PREF_LAST_UPDATE, System.currentTimeMillis())
        set(value) = edit { putLong(PREF_LAST_UPDATE, value) }

    override var panelId: String?
        get() = getString(PREF_PANEL_ID)
        set(value) = edit { putString(PREF_PANEL_ID, value) }

    override var appId: String?
        get() = getString(PREF_APP_ID)
        set(value) = edit { putString(PREF_APP_ID, value) }

    /**
     * Returns 0 when the key is unset, unlike dateLastUpdate, which falls back to the current
     * time.
     */
    override var lastUpdateCheck: Long
        get() = getLong(PREF_LAST_UPDATE_CHECK)
        set(value) = edit { putLong(PREF_LAST_UPDATE_CHECK, value) }

    override var lastUpdateNextTimeVersion: String?
        get() = getString(PREF_UPDATE_NEXT_TIME_VERSION)
        set(value) = edit { putString(PREF_UPDATE_NEXT_TIME_VERSION, value) }

    /**
     * The key is the camera permission's name string itself, stored in the same default
     * preferences as the other keys; it reads true until set.
     */
    override var firstTimeCameraPermission: Boolean
        get() = getBoolean(Manifest.permission.CAMERA, true)
        set(value) = edit { putBoolean(Manifest.permission.CAMERA, value) }

    override var dwilenNotification: Boolean
        get() = getBoolean(PREF_DWILEN_NOTIFICATION, true)
        set(value) = edit { putBoolean(PREF_DWILEN_NOTIFICATION, value) }

    override var dwilen3Notification: Boolean
        get() = getBoolean(PREF_DWILEN3_NOTIFICATION, true)
        set(value) = edit { putBoolean(PREF_DWILEN3_NOTIFICATION, value) }

    override var dwilen4Notification: Boolean
        get() = getBoolean(PREF_DWILEN4_NOTIFICATION, true)
        set(value) = edit { putBoolean(PREF_DWILEN4_NOTIFICATION, value) }

    /**
     * Only the token, refresh token and car id are removed; login, instanceId and the other
     * settings survive a logout.
     */
    override fun logout() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .remove(PREF_TOKEN)
            .remove(PREF_REFRESH_TOKEN)
            .remove(PREF_CAR_ID)
            .apply()
    }

    override var target: String?
        get() {
            // getString throws ClassCastException when the key holds a non-string value; a null
            // result is turned into "", so this getter never returns null.
            return try {
                getString(PREF_TARGET) ?: ""
            } catch (e: ClassCastException) {
                // Stored value has another type: overwrite it with an empty string
                target = ""
                // The setter's apply updates the in-memory preferences at once, so this second
                // read sees the "" just written.
                getString(PREF_TARGET) ?: ""
            }
        }

        set(version) = edit { putString(PREF_TARGET, version) }

    /**
     * Defaults to false until accepted, while isAnalyticsAccepted defaults to true.
     */
    override var isCGUAccepted: Boolean
        get() = getBoolean(PREF_IS_CGU_ACCEPTED, false)
        set(value) = edit { putBoolean(PREF_IS_CGU_ACCEPTED, value) }

    override var isAnalyticsAccepted: Boolean
        get() = getBoolean(PREF_IS_ANALYTICS_ACCEPTED, true)
        set(value) = edit { putBoolean(PREF_IS_ANALYTICS_ACCEPTED, value) }

    /**
     * Passes null as the default, so an absent key yields null.
     */
    private fun getString(key: String) =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getString(key, null)

    private fun getBoolean(key: String, defaultValue: Boolean = false) =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(key, defaultValue)

    private fun getLong(key: String, defaultValue: Long = 0) =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getLong(key, defaultValue)

    /**
     * Runs the block with the Editor as receiver, then applies it. The write to disk is
     * asynchronous, but later reads see the change immediately. Each setter call makes its own
     * separate edit.
     */
    private fun edit(block: SharedPreferences.Editor.() -> Unit) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        preferences.edit().apply(block).apply()
    }

    /**
     * These strings are the keys on disk, in mixed case; renaming one leaves any value stored
     * under the old key unread.
     */
    companion object {
        const val PREF_WARNING_LOGIN = "PREF_WARNING_LOGIN"
        const val PREF_INSTANCE_ID = "PREF_INSTANCE_ID"
        const val PREF_SHOW_SLIDEWARE = "PREF_SHOW_SLIDEWARE"
        const val PREF_SHOW_INTRO = "PREF_SHOW_INTRO"
        const val PREF_TOKEN = "pref_token"
        const val PREF_APP_ID = "pref_app_id"
        const val PREF_REFRESH_TOKEN = "pref_refresh_token"
        const val PREF_CAR_ID = "pref_car_id"
        const val PREF_LOGIN = "pref_login"
        const val PREF_LAST_UPDATE = "pref_last_update"
        const val PREF_LAST_UPDATE_CHECK = "PREF_LAST_UPDATE_CHECK"
        const val PREF_PANEL_ID = "pref_panel_id"
        const val PREF_UPDATE_NEXT_TIME_VERSION = "PREF_UPDATE_NEXT_TIME_VERSION"
        const val PREF_DWILEN_NOTIFICATION = "PREF_DWILEN_NOTIFICATION"
        const val PREF_DWILEN3_NOTIFICATION = "PREF_DWILEN3_NOTIFICATION"
        const val PREF_DWILEN4_NOTIFICATION = "PREF_DWILEN4_NOTIFICATION"
        const val PREF_TARGET = "PREF_TARGET"
        const val PREF_IS_CGU_ACCEPTED = "PREF_IS_CGU_ACCEPTED"
        const val PREF_IS_ANALYTICS_ACCEPTED = "PREF_IS_ANALYTICS_ACCEPTED"
    }

}
