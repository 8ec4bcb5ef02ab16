/*
 * Exception whose message is fixed text returned by an overridden getter on each access.
 */
package fr.velnerel.dwilen3.core.exception

class ApiUserIdNotProvidedException : Exception() {

    override val message: String get() =
        "It seems like you have not yet provided any apiUserId implementing the method of DwilenConfigurationProvider interface"
}
