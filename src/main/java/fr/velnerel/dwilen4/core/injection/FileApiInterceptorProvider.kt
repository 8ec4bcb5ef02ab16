/*
 * Builds the file API interceptor for dependency injection, passing it the application info data
 * source from the container.
 */
package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.core.rest.authentification.Dwilen4FileApiInterceptor
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

/** Return the Dwilen4FileApiInterceptor */
internal object FileApiInterceptorProvider : (NoArgBindingDI<Any>) -> Dwilen4FileApiInterceptor {
    override fun invoke(provider: NoArgBindingDI<Any>): Dwilen4FileApiInterceptor {
        // Each call creates a new interceptor.
        return Dwilen4FileApiInterceptor(
            applicationInfoDataSource = provider.instance()
        )
    }
}
