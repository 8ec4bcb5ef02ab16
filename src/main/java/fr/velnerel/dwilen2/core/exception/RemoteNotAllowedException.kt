/*
 * Exception for blocked remote calls; its message and cause getters return fixed values, whatever
 * a constructor received.
 */
package fr.velnerel.dwilen2.core.exception

class RemoteNotAllowedException : Exception {
    constructor()

    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)

    constructor(cause: Throwable) : super(cause)

    override val message: String
        get() = "Api calls are blocked for this user"

    override val cause: Throwable?
        get() = Throwable("RemoteNotAllowedException")
}
