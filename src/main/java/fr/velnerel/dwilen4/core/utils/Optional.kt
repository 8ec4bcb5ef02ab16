package fr.velnerel.dwilen4.core.utils

/**
 * A null value means empty, so of(null) behaves the same as empty().
 */
class Optional<T> private constructor(private val valueStored: T?) {

    companion object {
        fun <T> of(element: T): Optional<T> = Optional(element)

        fun <T> empty(): Optional<T> = Optional(null)
    }

    val isPresent: Boolean get() = valueStored != null

    fun get(): T = valueStored!!

    fun orElse(value: T): T = valueStored ?: value
}
