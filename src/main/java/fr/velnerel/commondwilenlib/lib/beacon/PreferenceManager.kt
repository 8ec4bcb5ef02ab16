/*
 * Stores app state in the default SharedPreferences. Each public accessor is tied to one key
 * constant and goes through typed private get and set helpers. Missing keys read as false, 0 or
 * 0L, and BeaconCommon treats 0 timestamps as never recorded. Some setters have side effects in a
 * set order: setLastBleOff also raises the BLE-off counter, and setWifiOnly(true) records the
 * current time and raises the wifi-only counter. Writes use apply(), which updates memory right
 * away and writes to disk in the background, so a read right after a write already sees the new
 * value.
 */
package fr.velnerel.commondwilenlib.lib.beacon

import android.content.Context

object PreferenceManager {

    /**
     * These strings are the stored keys, so changing one orphans the values already saved under
     * the old key.
     */
    const val PREF_VERSION = "PREF_DW3_VERSION"
    const val PREF_WIFI_ONLY = "PREF_DW3_WIFI_ONLY"
    const val PREF_LAST_BACKGROUND = "PREF_LAST_BACKGROUND"
    const val PREF_LAST_FOREGROUND = "PREF_DW3_LAST_FOREGROUND"
    const val PREF_LAST_STOP = "PREF_LAST_STOP"
    const val PREF_LAST_UPDATE = "PREF_LAST_UPDATE"
    const val PREF_LAST_BLE_OFF = "PREF_LAST_BLE_OFF"
    const val PREF_LAST_BLE_ON = "PREF_LAST_BLE_ON"
    const val PREF_LAST_WIFI_ONLY_OFF = "PREF_LAST_WIFI_ONLY_OFF"
    const val PREF_BLE_OFF_COUNT = "PREF_BLE_OFF_COUNT"
    const val PREF_WIFI_ONLY_OFF_COUNT = "PREF_WIFI_ONLY_OFF_COUNT"
    const val PREF_AUTO_SYNC = "PREF_AUTO_SYNC"
    const val PREF_LAST_SEND_EPH = "PREF_LAST_SEND_EPH"
    const val PREF_LAST_DELETE_EPH = "PREF_LAST_DELETE_EPH"
    const val PREF_AUTO_LOG_ENABLED = "PREF_AUTO_LOG_ENABLED"

    fun isWifiOnly(context: Context): Boolean {
        return getBoolean(context, PREF_WIFI_ONLY)
    }

    /**
     * Only enabling wifi-only stores the current time and adds one to the counter. Disabling it
     * just writes false. The counter is read and then written back in two separate calls.
     */
    fun setWifiOnly(context: Context, value: Boolean) {
        setBoolean(context, PREF_WIFI_ONLY, value)
        if (value) {
            setLastWifiOnlyOff(context, System.currentTimeMillis())
            setWifiOnlyOffCount(context, getWifiOnlyOffCount(context) + 1)
        }
    }

    /**
     * Returns 0L when no foreground time was ever stored.
     */
    fun getLastForeground(context: Context): Long {
        return getLong(context, PREF_LAST_FOREGROUND)
    }

    fun getLastBackground(context: Context): Long {
        return getLong(context, PREF_LAST_BACKGROUND)
    }

    fun getLastStop(context: Context): Long {
        return getLong(context, PREF_LAST_STOP)
    }

    fun setLastForeground(context: Context, value: Long) {
        setLong(context, PREF_LAST_FOREGROUND, value)
    }

    fun setLastBackground(context: Context, value: Long) {
        setLong(context, PREF_LAST_BACKGROUND, value)
    }

    fun setLastStop(context: Context, value: Long) {
        setLong(context, PREF_LAST_STOP, value)
    }

    /**
     * Returns 0 when no version was ever stored.
     */
    fun getBuildCode(context: Context): Int {
        return getInt(context, PREF_VERSION)
    }

    fun setBuildCode(context: Context, buildCode: Int) {
        setInt(context, PREF_VERSION, buildCode)
    }

    fun getLastUpdate(context: Context): Long {
        return getLong(context, PREF_LAST_UPDATE)
    }

    fun setLastUpdate(context: Context, timeStampUpdate: Long) {
        setLong(context, PREF_LAST_UPDATE, timeStampUpdate)
    }

    fun getLastBleOff(context: Context): Long {
        return getLong(context, PREF_LAST_BLE_OFF)
    }

    /**
     * Every call raises the BLE-off counter, even when the same timestamp is written again.
     */
    fun setLastBleOff(context: Context, timeStampLastBleOff: Long) {
        setLong(context, PREF_LAST_BLE_OFF, timeStampLastBleOff)
        incrementBleOffCount(context)
    }

    fun getLastBleOn(context: Context): Long {
        return getLong(context, PREF_LAST_BLE_ON)
    }

    fun setLastBleOn(context: Context, timeStampLastBleOn: Long) {
        setLong(context, PREF_LAST_BLE_ON, timeStampLastBleOn)
    }

    fun getLastWifiOnlyOff(context: Context): Long {
        return getLong(context, PREF_LAST_WIFI_ONLY_OFF)
    }

    fun setLastWifiOnlyOff(context: Context, timeStampLastWifiOff: Long) {
        setLong(context, PREF_LAST_WIFI_ONLY_OFF, timeStampLastWifiOff)
    }

    fun getBleOffCount(context: Context): Int {
        return getInt(context, PREF_BLE_OFF_COUNT)
    }

    /**
     * Read and write are separate calls, so two concurrent increments can leave the counter one
     * too low.
     */
    fun incrementBleOffCount(context: Context) {
        setInt(context, PREF_BLE_OFF_COUNT, getBleOffCount(context) + 1)
    }

    fun getWifiOnlyOffCount(context: Context): Int {
        return getInt(context, PREF_WIFI_ONLY_OFF_COUNT)
    }

    fun setWifiOnlyOffCount(context: Context, wifiOnlyOffCount: Int) {
        setInt(context, PREF_WIFI_ONLY_OFF_COUNT, wifiOnlyOffCount)
    }

    /**
     * Despite the "is" prefix, this returns the auto-sync interval in minutes. Its default of 0 is
     * shown as "Driving detection" in the beacon.
     */
    fun isAutoSync(context: Context): Int {
        return getInt(context, PREF_AUTO_SYNC)
    }

    fun setAutoSync(context: Context, minAutoSync: Int) {
        setInt(context, PREF_AUTO_SYNC, minAutoSync)
    }

    /**
     * All helpers go to the default SharedPreferences of the given context, so every accessor
     * shares one store.
     */
    private fun getBoolean(context: Context, key: String): Boolean {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false)
    }

    private fun setBoolean(context: Context, key: String, value: Boolean) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply()
    }

    /**
     * The 0L default is how callers tell that a timestamp was never stored.
     */
    private fun getLong(context: Context, key: String): Long {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0L)
    }

    /**
     * apply() does not report failures, and the disk write finishes after this method returns.
     */
    private fun setLong(context: Context, key: String, value: Long) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply()
    }

    private fun getInt(context: Context, key: String): Int {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0)
    }

    private fun setInt(context: Context, key: String, value: Int) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply()
    }

    /**
     * Returns 0L if no send was ever recorded; BeaconCommon then reports a null date.
     */
    fun getLastEphemeridSend(context: Context): Long {
        return getLong(context, PREF_LAST_SEND_EPH)
    }

    fun setLastEphemeridSend(context: Context, plValue: Long) {
        setLong(context, PREF_LAST_SEND_EPH, plValue)
    }

    fun getLastEphemeridDelete(context: Context): Long {
        return getLong(context, PREF_LAST_DELETE_EPH)
    }

    fun setLastEphemeridDelete(context: Context, plValue: Long) {
        setLong(context, PREF_LAST_DELETE_EPH, plValue)
    }

    /**
     * Defaults to false when never set.
     */
    fun getAutoLogEnabled(context: Context): Boolean {
        return getBoolean(context, PREF_AUTO_LOG_ENABLED)
    }

    fun setAutoLogEnabled(context: Context, value: Boolean) {
        setBoolean(context, PREF_AUTO_LOG_ENABLED, value)
    }

}
