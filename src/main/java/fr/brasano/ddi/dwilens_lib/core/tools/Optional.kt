package fr.brasano.ddi.dwilens_lib.core.tools

/**
 * Container to replace null. Could be used in callbacks when argument can be empty.
 * Is used with the function filterEmptyOptional to filter responses without passing null.
 *
 * */
class Optional<T> private constructor(private val valueStored: T?) {

    companion object {
        /**
         * Create optional with a value not null
         */
        fun <T> of(element: T) = Optional(element)

        /**
         * Create optional with value to null
         */
        fun <T> empty() = Optional<T>(null)
    }

    /**
     * Return if optional contains value.
     */
    fun isPresent(): Boolean = valueStored != null

    /**
     * Return value if present, otherwise launch exception
     */
    fun get(): T {
        return valueStored!!
    }

    /**
     * Return value if present, otherwise the given value
     */
    fun orElse(value: T): T = (valueStored ?: value)
}
