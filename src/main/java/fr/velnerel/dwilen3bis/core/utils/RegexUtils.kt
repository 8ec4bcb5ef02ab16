/*
 * Treats a hardware version as dwilen3 when the whole string is an optional 3, then a letter a to
 * h of either case, then anything, e.g. "3C01" yes, "J1" no.
 */
package fr.velnerel.dwilen3bis.core.utils

import fr.velnerel.dwilen3bis.core.log.Logger

object RegexUtils {

    private val DWILEN3_CODE_REGEX = "3?[a-hA-H].*".toRegex()

    fun findDwilen3(hwVersion: String?): Boolean {
        Logger.d("Try to assert if target device is a dwilen3 type for hwVersion $hwVersion")
        if(hwVersion.isNullOrEmpty()) return false
        return hwVersion.matches(DWILEN3_CODE_REGEX)
    }
}
