package fr.velnerel.dwilen3.core.exception

class FileSizeException : Exception() {
    override fun getCause() = Throwable("FileSizeException")

    /**
     * Always reports the same fixed limit, whatever file was checked.
     */
    override fun getMessage(): String = "The file exceeds 23409600 bytes"
}
