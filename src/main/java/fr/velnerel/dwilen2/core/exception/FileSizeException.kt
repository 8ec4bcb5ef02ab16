/*
 * Exception whose fixed message reports a file above the allowed byte size.
 */
package fr.velnerel.dwilen2.core.exception

class FileSizeException : Exception() {
    override val message: String
        get() = "The file exceeds 23409600 bytes"

    override val cause: Throwable?
        get() = Throwable("FileSizeException")
}
