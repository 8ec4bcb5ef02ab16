/*
 * Builds characteristic log lines, for example "[CHAR] <uuid name> updated: 42", from the prefix
 * and the UUID's name.
 */
package fr.velnerel.dwilen3.core.utils

import fr.velnerel.dwilen3.core.ble.DwilenUUID

object LogUtils {
    fun logChar(uuid: DwilenUUID.CharUUID, log: String) = "$prefixChar ${uuid.name} $log"
    fun logUpdatedChar(uuid: DwilenUUID.CharUUID, value: String) = logChar(uuid, "updated: $value")
    val prefixChar get() = "[CHAR]"
}
