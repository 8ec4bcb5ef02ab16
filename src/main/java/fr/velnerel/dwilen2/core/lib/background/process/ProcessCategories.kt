/*
 * Holds a private category number for bluetooth processes, used only inside this object.
 */
package fr.velnerel.dwilen2.core.lib.background.process

object ProcessCategories {
    private const val BLUETOOTH = 3
}
