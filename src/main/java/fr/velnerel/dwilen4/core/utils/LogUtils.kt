/*
 * Builds log lines for a CharUUID, each starting with a fixed tag and the UUID's name.
 */
package fr.velnerel.dwilen4.core.utils

import fr.velnerel.dwilen4.core.ble.DwilenUUID

object LogUtils {
    fun logChar(uuid: DwilenUUID.CharUUID, log: String): String {
        return "$prefixChar ${uuid.name} $log"
    }

    /**
     * For example, this produces "[CHAR] <name> updated: <value>".
     */
    fun logUpdatedChar(uuid: DwilenUUID.CharUUID, value: String): String {
        return logChar(uuid, "updated: $value")
    }

    val prefixChar: String
        get() = "[CHAR]"
}
