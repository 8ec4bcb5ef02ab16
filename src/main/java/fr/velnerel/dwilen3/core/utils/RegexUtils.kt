package fr.velnerel.dwilen3.core.utils

import fr.velnerel.dwilen3.core.log.Logger

object RegexUtils {

    /**
     * matches() covers the whole string. "3B1" and "c" match, while "3" and "I2" do not.
     */
    private val DWILEN3_CODE_REGEX = "3?[a-hA-H].*".toRegex()

    /**
     * Try to assert if the hardware version is a dwilen 3 type device from reg exp on hwVersion
     */
    fun findDwilen3(hwVersion: String?): Boolean {
        Logger.d("Try to assert if target device is a dwilen3 type for hwVersion $hwVersion")
        // A null version is treated as not a dwilen 3.
        return hwVersion?.let {
            it.isNotEmpty() && DWILEN3_CODE_REGEX.matches(it)
        } ?: false
    }

}
