package fr.velnerel.dwilen4.core.utils

import fr.velnerel.dwilen4.core.log.Logger

object RegexUtils {
    /**
     * Dwilen 3I models: an optional "3" then "I" (e.g. "3I", "I2").
     */
    private val DWILEN3I_CODE_REGEX = "3?[iI].*".toRegex()

    /**
     * Try to assert if the model is a dwilen 3I type device from reg exp on the model
     */
    fun findDwilen3I(model: String?): Boolean {
        Logger.d("Try to assert if target device is a dwilen3I type for model $model")
        return model?.let { it.isNotEmpty() && DWILEN3I_CODE_REGEX.matches(it) } ?: false
    }
}
