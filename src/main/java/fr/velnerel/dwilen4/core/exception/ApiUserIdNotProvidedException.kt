/*
 * Exception that takes no arguments and whose message comes from a fixed overridden getter.
 */
package fr.velnerel.dwilen4.core.exception

class ApiUserIdNotProvidedException: Exception() {
    override val message: String
        get() = "It seems like you have not yet provided any apiUserId implementing the method of DwilenConfigurationProvider interface"
}
