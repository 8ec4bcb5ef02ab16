/*
 * Wraps one private SharedPreferences file, named by a string resource, behind typed getters and a
 * generic put. All access goes through the Key enum, so the stored key strings live in one place
 * and deleteAll can clear them together.
 */
package fr.velnerel.dwilen3.core.datasource

import android.content.Context
import android.content.SharedPreferences

import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.log.Logger

class PreferencesDataSource(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(context.getString(R.string.DW3_PREFERENCES_FILE_KEY), Context.MODE_PRIVATE)

    /**
     * As with SharedPreferences itself, reading a key with a type other than the one it was stored
     * with throws ClassCastException, so each Key must be read with the type it was written with.
     */
    fun getBoolean(key: Key, defaultValue: Boolean = false): Boolean {
        return preferences.getBoolean(key.key, defaultValue)
    }

    fun getInt(key: Key, defaultValue: Int = 0): Int {
        return preferences.getInt(key.key, defaultValue)
    }

    fun getLong(key: Key, defaultValue: Long = 0): Long {
        return preferences.getLong(key.key, defaultValue)
    }

    fun getFloat(key: Key, defaultValue: Float = 0f): Float {
        return preferences.getFloat(key.key, defaultValue)
    }

    /**
     * A missing key yields default, which is an empty string unless the caller passes one.
     */
    fun getString(key: Key, default: String = ""): String {
        return preferences.getString(key.key, default)!!
    }

    /**
     * The Kotlin apply scopes the editor calls, and the trailing Editor.apply commits them
     * asynchronously. A value of any type other than Boolean, Int, Long, Float or String matches
     * no branch, and the call stores nothing.
     */
    fun <T> put(value: T, key: Key) {
        preferences.edit().apply {
            when (value) {
                is Boolean -> putBoolean(key.key, value)
                is Int -> putInt(key.key, value)
                is Long -> putLong(key.key, value)
                is Float -> putFloat(key.key, value)
                is String -> putString(key.key, value)
            }
        }.apply()
    }

    /**
     * Removes only the keys listed in Key, so entries written under other names in the same file
     * survive.
     */
    fun deleteAll() {
        Logger.i("PreferencesDataSource => \uD83D\uDDD1 Suppression des donn\u00e9es")
        preferences.edit().apply {
            Key.values().forEach {
                remove(it.key)
            }
        }.apply()
    }

    /**
     * The key string, not the constant name, is what gets stored: Last_App_Is_Alive_Check is saved
     * as Pref_Last_App_Is_Alive_Check. Changing a string orphans any values already saved under
     * the old one.
     */
    enum class Key(val key: String) {
        Last_App_Is_Alive_Check("Pref_Last_App_Is_Alive_Check"),

        // Diagnostics
        Diagnostic_Internet_Change_Datetime("Diagnostic_Internet_Change_Datetime"),
        Diagnostic_Bluetooth_Change_Datetime("Diagnostic_Bluetooth_Change_Datetime"),
        Diagnostic_Bluetooth_Permission_Change_Datetime("Diagnostic_Bluetooth_Permission_Change_Datetime"),
        Diagnostic_Background_Change_Datetime("Diagnostic_Background_Change_Datetime"),
        Diagnostic_EnergySaving_Change_Datetime("Diagnostic_EnergySaving_Change_Datetime"),
        Diagnostic_GPS_Change_Datetime("Diagnostic_GPS_Change_Datetime"),
        Diagnostic_AutoSync_Change_Datetime("Diagnostic_AutoSync_Change_Datetime"),
        Diagnostic_Dwilen_Activation_Change_Datetime("Diagnostic_Dwilen_Activation_Change_Datetime"),
        Diagnostic_Dwilen_Recent_Connection_Change_Datetime("Diagnostic_Dwilen_Recent_Connection_Change_Datetime"),
        Diagnostic_Trip_Synchronisation_Change_Datetime("Diagnostic_Trip_Synchronisation_Change_Datetime"),
        Diagnostic_Dwilen_Battery_Change_Datetime("Diagnostic_Dwilen_Battery_Change_Datetime"),
        Diagnostic_Dwilen_Tilt_Change_Datetime("Diagnostic_Dwilen_Tilt_Change_Datetime"),
        Diagnostic_Application_update_Change_Datetime("Diagnostic_Application_update_Change_Datetime"),
        Diagnostic_Dwilen_Update_Change_Datetime("Diagnostic_Dwilen_Update_Change_Datetime"),

        Incognito_Pause_End_Time("Incognito_Pause_End_Time"),

        //Wizard
        lastWizardUnexpectedBeaconSent("PREF_LAST_WIZARD_UNEXPECTED"),

        Device_Assignment_Last_Update_Date("Device_Assignment_Last_Update_Date"),
        Device_Soft_Download_Last_Update_Date("Device_Soft_Download_Last_Update_Date"),
        App_Build_Version("App_Build_Version"),
        Remote_API_Call_Allowed("Remote_API_Call_Allowed"),
        Incognito_Mode_Enabled("Incognito_Mode_Enabled")
    }
}
