/*
 * Minimal optional holder: empty() and of(null) both store null, so isPresent is false for either
 * and get() then throws, while orElse returns the fallback.
 */
package fr.velnerel.dwilen3.core.utils

class Optional<T> {

    private var valueStored: T? = null
    private constructor()
    private constructor(element: T?) {
        valueStored = element
    }

    companion object {
        fun <T> of(element: T): Optional<T> {
            return Optional(element)
        }

        fun <T> empty(): Optional<T> {
            return Optional()
        }
    }

    val isPresent get() = valueStored != null

    fun get(): T = valueStored!!

    fun orElse(value: T): T = valueStored ?: value
}
