/*
 * Wraps a possibly null value as Some or None; of maps null to None, and value turns None back
 * into null.
 */
package fr.velnerel.dwilen3bis.core.utils

sealed class Optional<out T> {

    class Some<out T>(val element: T) : Optional<T>()

    object None : Optional<Nothing>()

    val value : T? get() = when(this) {
        is Some -> element
        None -> null
    }

    companion object {
        inline fun <T> of(element: T?) = if (element == null) None else Some(element)
    }
}
