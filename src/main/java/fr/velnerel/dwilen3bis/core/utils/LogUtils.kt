/*
 * Builds log lines for a characteristic as prefix, name, then text, e.g. logUpdatedChar(c, "5")
 * gives "[CHAR] <name> updated: 5".
 */
package fr.velnerel.dwilen3bis.core.utils

import fr.velnerel.dwilen3bis.core.ble.DwilenUUID

object LogUtils {
    fun logChar(char: DwilenUUID.CharUUID, log: String): String = "$prefixChar ${char.name} $log"
    fun logUpdatedChar(char: DwilenUUID.CharUUID, value: String): String = logChar(char, "updated: $value")

    val prefixChar: String
        get() = "[CHAR]"
}
