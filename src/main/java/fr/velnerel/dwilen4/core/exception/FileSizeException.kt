/*
 * Exception with a fixed size-limit message; its cause getter builds a new Throwable on every
 * access.
 */
package fr.velnerel.dwilen4.core.exception

class FileSizeException : Exception() {
    override val message: String get() = "The file exceeds 23409600 bytes"
    override val cause: Throwable get() = Throwable("FileSizeException")
}
