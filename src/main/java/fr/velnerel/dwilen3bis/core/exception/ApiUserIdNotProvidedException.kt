/*
 * Signals that no apiUserId was supplied through DwilenConfigurationProvider, with a fixed
 * explanatory message.
 */
package fr.velnerel.dwilen3bis.core.exception

class ApiUserIdNotProvidedException : Exception() {

    override val message: String?
        get() = "It seems like you have not yet provided any apiUserId implementing the method of DwilenConfigurationProvider interface"
}
