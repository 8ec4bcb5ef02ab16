/*
 * Supplies the token refresh authenticator to dependency injection.
 */
package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.core.rest.authentification.Dwilen4ApiTokenRefreshAuthenticator
import org.kodein.di.bindings.NoArgBindingDI

internal object TokenRefreshAuthenticatorProvider : (NoArgBindingDI<Any>) -> Dwilen4ApiTokenRefreshAuthenticator {
    override fun invoke(provider: NoArgBindingDI<Any>): Dwilen4ApiTokenRefreshAuthenticator {
        // Nothing is resolved from the container; each call builds a fresh instance.
        return Dwilen4ApiTokenRefreshAuthenticator()
    }
}
