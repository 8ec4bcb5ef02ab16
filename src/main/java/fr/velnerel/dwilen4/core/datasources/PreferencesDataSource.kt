/*
 * Stores typed values in a single private SharedPreferences file whose name comes from a string
 * resource. Callers read it with typed getters that fall back to defaults, and write it with one
 * generic put that picks the editor method from the value's runtime type. All keys are taken from
 * the nested Key enum, which also drives the bulk deletion. Writes use apply, so they reach memory
 * at once and disk asynchronously. Shared code obtains the instance from the Kodein container
 * instead of constructing it.
 */
package fr.velnerel.dwilen4.core.datasources

import android.content.Context
import android.content.SharedPreferences
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.log.Logger
import org.kodein.di.direct
import org.kodein.di.instance

class PreferencesDataSource(context: Context) {

    private val preferences: SharedPreferences = context.getSharedPreferences(
    context.getString(R.string.PREFERENCES_FILE_KEY), Context.MODE_PRIVATE
    )

    companion object {
        // Resolves the instance from Dwilen4Api.lateInitKodein, so that container must be
        // initialised and hold a PreferencesDataSource binding before this is called.
        internal fun getPreferencesDataSourceByDI(): PreferencesDataSource {
            return Dwilen4Api.lateInitKodein.direct.instance()
        }
    }

    /**
     * Each getter returns the default when the key is absent; SharedPreferences throws
     * ClassCastException if the key was stored with another type.
     */
    public fun getBoolean(key: Key,  defaultValue: Boolean = false): Boolean {
        return preferences.getBoolean(key.key, defaultValue)
    }

    public fun getInt(key: Key,  defaultValue: Int = 0): Int {
        return preferences.getInt(key.key, defaultValue)
    }

    public fun getLong(key: Key,  defaultValue: Long = 0): Long {
        return preferences.getLong(key.key, defaultValue)
    }

    public fun getFloat(key: Key,  defaultValue: Float = 0f): Float {
        return preferences.getFloat(key.key, defaultValue)
    }

    public fun getString(key: Key, default: String = ""): String {
        return preferences.getString(key.key, default)!!
    }

    /**
     * The branch follows the runtime type: put(3, key) stores an Int, put(3L, key) a Long, while
     * put(3.0, key) matches no branch and the apply below commits an empty edit.
     */
    public fun <T> put(value: T, key: Key) {
        with(preferences.edit()) {
            when(value){
                is Boolean-> putBoolean(key.key, value)
                is Int-> putInt(key.key, value)
                is Long-> putLong(key.key, value)
                is Float-> putFloat(key.key, value)
                is String-> putString(key.key, value)

            }
            apply()
        }
    }

    /**
     * Only keys listed in Key are removed; any other entries in the same preferences file stay.
     */
    public fun deleteAll() {
        Logger.i("PreferencesDataSource => 🗑 Suppression des données")
        with(preferences.edit()) {
            Key.values().forEach {
                remove(it.key)
            }
            apply()
        }
    }

    /**
     * Values are read and written under the string, not the constant name: Last_App_Is_Alive_Check
     * is stored as "Pref_Last_App_Is_Alive_Check". Renaming a constant keeps the stored data, but
     * changing its string makes existing values unreachable.
     */
    public enum class Key(val key: String){
        Last_App_Is_Alive_Check("Pref_Last_App_Is_Alive_Check"),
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
        lastWizardUnexpectedBeaconSent("PREF_LAST_WIZARD_UNEXPECTED"),
        Device_Assignment_Last_Update_Date("Device_Assignment_Last_Update_Date"),
        Device_Soft_Download_Last_Update_Date("Device_Soft_Download_Last_Update_Date"),
        App_Build_Version("App_Build_Version"),
        Incognito_Mode_Enabled("Incognito_Mode_Enabled"),
        Remote_API_Call_Allowed("Remote_API_Call_Allowed")
    }
}
