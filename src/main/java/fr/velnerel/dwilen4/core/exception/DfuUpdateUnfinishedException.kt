/*
 * Exception that takes no arguments and reports, with a fixed message, failed reconnection after
 * an update.
 */
package fr.velnerel.dwilen4.core.exception

class DfuUpdateUnfinishedException : Exception() {
    override val message: String
        get() = "Unable to reconnect to the device after updating"
}
