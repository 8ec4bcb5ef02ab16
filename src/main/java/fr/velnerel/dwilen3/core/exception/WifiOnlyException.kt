/*
 * Exception for a wifi-only setting when the active network is not wifi; message and cause come
 * from fixed getters, not constructor arguments.
 */
package fr.velnerel.dwilen3.core.exception

class WifiOnlyException : Exception {
    constructor() : super()
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(cause: Throwable) : super(cause)

    override val cause get() = Throwable("WifiOnlyException")

    override val message get() = "Is wifi only == true & active network type is not Wifi"
}
