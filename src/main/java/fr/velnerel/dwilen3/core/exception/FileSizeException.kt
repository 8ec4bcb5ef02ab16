/*
 * Exception with fixed message; the cause getter builds a new Throwable on each read.
 */
package fr.velnerel.dwilen3.core.exception

class FileSizeException : Exception() {
    override val cause get() = Throwable("FileSizeException")

    override val message: String get() = "The file exceeds 23409600 bytes"
}
