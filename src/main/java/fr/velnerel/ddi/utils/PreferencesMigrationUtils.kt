/*
 * Copies known keys from the "settings" preferences file into the default SharedPreferences, then
 * empties the old file. A key is copied only if present and keeps its type (String or Long), so
 * missing keys are never written as null or 0. Every key keeps its name except PREF_USER_ID, whose
 * value is stored under "pref_car_id". Running it again copies nothing because the old file is
 * then empty.
 */
package fr.velnerel.ddi.utils

import android.content.Context
import androidx.preference.PreferenceManager

object PreferencesMigrationUtils {
    /**
     * Name of the old preferences file, which is read and then cleared.
     */
    val SETTINGS_NAME = "settings"

    val PREF_TOKEN = "pref_token"
    val PREF_REFRESH_TOKEN = "pref_refresh_token"
    val PREF_USER_ID = "pref_user_id"
    val PREF_APP_ID = "pref_app_id"
    val PREF_LAST_UPDATE = "pref_last_update"
    val PREF_PANEL_ID = "pref_panel_id"

    val PREF_LAST_UPDATE_CHECK = "PREF_LAST_UPDATE_CHECK"
    val PREF_UPDATE_NEXT_TIME_VERSION = "PREF_UPDATE_NEXT_TIME_VERSION"
    val PREF_TARGET = "PREF_TARGET"


    fun migrateToDefaultPreference(context: Context) {
        val sharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context).edit()
        val settingsPref = context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)

        // The contains checks guard the fallback defaults, so null and 0L are written only when
        // the old file actually held those values.
        if (settingsPref.contains(PREF_TOKEN)) {
            sharedPreferences.putString("pref_token", settingsPref.getString(PREF_TOKEN, null))
        }

        if (settingsPref.contains(PREF_REFRESH_TOKEN)) {
            sharedPreferences.putString("pref_refresh_token", settingsPref.getString(PREF_REFRESH_TOKEN, null))
        }

        if (settingsPref.contains(PREF_USER_ID)) {
            // The user id is moved to a different key name in the default preferences.
            sharedPreferences.putString("pref_car_id", settingsPref.getString(PREF_USER_ID, null))
        }

        if (settingsPref.contains(PREF_APP_ID)) {
            sharedPreferences.putString("pref_app_id", settingsPref.getString(PREF_APP_ID, null))
        }

        if (settingsPref.contains(PREF_LAST_UPDATE)) {
            sharedPreferences.putLong("pref_last_update", settingsPref.getLong(PREF_LAST_UPDATE, 0L))
        }

        if (settingsPref.contains(PREF_PANEL_ID)) {
            sharedPreferences.putString("pref_panel_id", settingsPref.getString(PREF_PANEL_ID, null))
        }

        if (settingsPref.contains(PREF_LAST_UPDATE_CHECK)) {
            sharedPreferences.putLong("PREF_LAST_UPDATE_CHECK", settingsPref.getLong(PREF_LAST_UPDATE_CHECK, 0L))
        }

        if (settingsPref.contains(PREF_UPDATE_NEXT_TIME_VERSION)) {
            sharedPreferences.putString("PREF_UPDATE_NEXT_TIME_VERSION", settingsPref.getString(PREF_UPDATE_NEXT_TIME_VERSION, null))
        }

        if (settingsPref.contains(PREF_TARGET)) {
            sharedPreferences.putString("PREF_TARGET", settingsPref.getString(PREF_TARGET, null))
        }

        // Clearing the old file after reading means a later call finds nothing to copy and leaves
        // the migrated values in place. Both editors are committed with apply, which writes in the
        // background.
        settingsPref.edit().clear().apply()
        sharedPreferences.apply()
    }
}
