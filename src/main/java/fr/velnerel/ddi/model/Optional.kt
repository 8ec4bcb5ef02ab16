/*
 * Wraps a value that may be absent, as either a Some holding it or the single None object.
 */
package fr.velnerel.ddi.model

sealed class Optional<out T> {

    class Some<T>(val element: T) : Optional<T>()

    object None : Optional<Nothing>()

    companion object {
        /**
         * A null argument gives None, and any other value is wrapped in a new Some.
         */
        fun <T : Any> of(element: T?): Optional<T> = element?.let {
            Some(
                element
            )
        } ?: None
    }
}
