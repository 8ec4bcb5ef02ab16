package fr.velnerel.ddi.utils

object RegexUtils {

    private val DWILEN3I_MODEL_REGEX = ".*3\\s?I\\b.*".toRegex(RegexOption.IGNORE_CASE)

    /**
     * True when the device model names a Dwilen 3i, e.g. "DWILEN 3I".
     */
    fun findDwilen3I(model: String?): Boolean = model?.let { DWILEN3I_MODEL_REGEX.matches(it) } ?: false
}
