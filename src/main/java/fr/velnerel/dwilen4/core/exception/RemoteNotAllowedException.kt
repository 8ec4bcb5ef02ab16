/*
 * Exception with constructors mirroring Exception's, whose overridden getters replace any message
 * or cause passed in.
 */
package fr.velnerel.dwilen4.core.exception

class RemoteNotAllowedException: Exception{
    constructor() : super() {}
    constructor(message: String) : super(message) {}
    constructor(message: String, cause: Throwable) : super(message, cause) {}
    constructor(cause: Throwable) : super(cause) {}
    override val message: String
        get() = "Api calls are blocked for this user"

    /**
     * A new Throwable is built on each access, so the cause given to a constructor is never
     * returned.
     */
    override val cause: Throwable
        get() = Throwable("RemoteNotAllowedException")
}
