/*
 * Holds the string keys under which the library stores its preference values, so every reader and
 * writer of a setting uses the same key. Most keys carry a long dotted prefix, while two are bare
 * names.
 */
package fr.velnerel.dwilen2.core.lib.background.preferences

/**
 * Classe contenant les constantes de clés préférences
 */
object PreferenceConstants {
    val KEY_WIFI_ONLY = "KEY_WIFI_ONLY"

    /**
     * These prefixes are fixed strings that don't follow this package's name; changing one leaves
     * values saved under the old key unreadable.
     */
    val KEY_PREF_LAST_CHECK = "fr.velnerel.dwilen.core.lib.background.process.online.PlatformDownload.last_check"
    val KEY_LAST_DOWNLOAD = "fr.velnerel.dwilen.core.lib.background.process.online.PlatformDownload.last_download"
    val KEY_LAST_UPLOAD = "fr.velnerel.dwilen.core.lib.background.process.online.DeviceUpload.device_upload"
    val KEY_LAST_UPLOAD_BEACON = "fr.velnerel.dwilen.core.lib.background.process.online.DeviceUpload.device_upload_beacon"
    val KEY_LAST_UPLOAD_BEACON_NOT_PAIRED =
        "fr.velnerel.dwilen.core.lib.background.process.online.DeviceUpload.device_upload_beacon_notpaired"

    val KEY_LAST_FOREGROUND = "fr.velnerel.dwilen.core.lib.lastforeground"
    val KEY_BUILD_VERSION = "fr.velnerel.dwilen.core.lib.buildversion"
    val KEY_LAST_ACTIVITY_RECOGNIZED = "fr.velnerel.dwilen.core.lib.KEY_LAST_ACTIVITY_RECOGNIZED"

    val KEY_SETTINGS_DWILEN_SYNC = "fr.velnerel.dwilen.core.lib.KEY_SETTINGS_DWILEN_SYNC"

    val KEY_PAUSE_END_TIME = "fr.velnerel.dwilen.core.lib.KEY_PAUSE_END_TIME"
    val KEY_REMOTE_ALLOWED = "KEY_REMOTE_ALLOWED"
}
