package fr.velnerel.dwilen4.core.utils

/**
 * Returns the constant whose name matches exactly; throws NoSuchElementException when none does.
 */
fun getEnumValue(enumClass: Class<*>, value: String): Enum<*> {
    return (enumClass.enumConstants as Array<out Enum<*>>).first { it.name == value }
}
