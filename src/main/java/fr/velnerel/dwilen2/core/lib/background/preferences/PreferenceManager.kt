/*
 * Wraps the app's default SharedPreferences in typed getters, setters and a remover, each keyed by
 * a string and logging only the key's last dot-separated segment with the value. Every public
 * method first calls getPrefManager, which re-fetches the default preferences from the Context it
 * is given and stores them in sPrefManager, so callers need no setup step. Reads return the stored
 * value or the caller's default. Writes go through edit() and apply(), so the new value is visible
 * to later reads at once while the disk write happens in the background.
 */
package fr.velnerel.dwilen2.core.lib.background.preferences

import android.content.Context
import android.content.SharedPreferences
import fr.velnerel.dwilen2.core.lib.util.Logger

object PreferenceManager {

    private val TAG = "manager.preferences"

    /**
     * Overwritten on every access and holds whatever the most recent Context produced.
     */
    private var sPrefManager: SharedPreferences? = null

    private fun init(context: Context) {
        sPrefManager = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * Runs init on each call rather than reusing the stored instance, so the result always comes
     * from this call's Context.
     */
    private fun getPrefManager(context: Context): SharedPreferences? {
        init(context)
        return sPrefManager
    }

    fun getString(context: Context, key: String, defaultValue: String): String {
        var value = defaultValue
        val prefManager = getPrefManager(context)
        if (prefManager != null) {
            val prefString = prefManager.getString(key, defaultValue)
            // Falls back to defaultValue if the platform hands back null.
            value = prefString ?: value
        }
        // Only the last dot-separated segment of the key is logged
        val keyTab = key.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        Logger.d(TAG, "get.string[" + keyTab[keyTab.size - 1] + "]=" + value)

        return value
    }

    fun getInt(context: Context, key: String, defaultValue: Int): Int {
        val prefManager = getPrefManager(context)!!
        // If the key holds a value of another type, SharedPreferences throws and the exception
        // reaches the caller, unlike in getLong.
        val value = prefManager.getInt(key, defaultValue)
        val keyTab = key.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        Logger.d(TAG, "get.int[" + keyTab[keyTab.size - 1] + "]=" + value)
        return value
    }

    fun getLong(context: Context, key: String, defaultValue: Long): Long {
        // Any exception, such as a type mismatch on the stored value, is caught and yields
        // defaultValue with no log line.
        try {
            val prefManager = getPrefManager(context)!!
            val value = prefManager.getLong(key, defaultValue)
            val keyTab = key.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            Logger.d(TAG, "get.long[" + keyTab[keyTab.size - 1] + "]=" + value)
            return value
        } catch (e: Exception) {
            return defaultValue
        }
    }

    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean {
        val prefManager = getPrefManager(context)!!
        val value = prefManager.getBoolean(key, defaultValue)
        val keyTab = key.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        Logger.d(TAG, "get.boolean[" + keyTab[keyTab.size - 1] + "]=" + value)
        return value
    }

    /**
     * Being an operator lets callers write PreferenceManager[context, key] = value, which Kotlin
     * turns into this call; the overloads below differ only in value type.
     */
    operator fun set(context: Context, key: String, value: String) {
        val keyTab = key.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        Logger.d(TAG, "set.string[" + keyTab[keyTab.size - 1] + "]=" + value)
        val prefManager = getPrefManager(context)!!
        prefManager.edit().putString(key, value).apply()
    }

    operator fun set(context: Context, key: String, value: Int) {
        val keyTab = key.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        Logger.d(TAG, "set.int[" + keyTab[keyTab.size - 1] + "]=" + value)
        val prefManager = getPrefManager(context)!!
        prefManager.edit().putInt(key, value).apply()
    }

    operator fun set(context: Context, key: String, value: Boolean) {
        val keyTab = key.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        Logger.d(TAG, "set.boolean[" + keyTab[keyTab.size - 1] + "]=" + value)
        val prefManager = getPrefManager(context)!!
        prefManager.edit().putBoolean(key, value).apply()
    }

    operator fun set(context: Context, key: String, value: Long) {
        val keyTab = key.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        Logger.d(TAG, "set.long[" + keyTab[keyTab.size - 1] + "]=" + value)
        val prefManager = getPrefManager(context)!!
        prefManager.edit().putLong(key, value).apply()
    }

    /**
     * Stores a string set; no matching getter reads it back.
     */
    operator fun set(context: Context, key: String, value: Set<String>) {
        val keyTab = key.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        Logger.d(TAG, "set.set<string>[" + keyTab[keyTab.size - 1] + "]=" + value)
        val prefManager = getPrefManager(context)!!
        prefManager.edit().putStringSet(key, value).apply()
    }

    fun remove(context: Context, key: String) {
        val keyTab = key.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        Logger.d(TAG, "remove[" + keyTab[keyTab.size - 1] + "]")
        val prefManager = getPrefManager(context)!!
        // Removing a missing key is harmless; later reads return their defaults.
        prefManager.edit().remove(key).apply()
    }
}
