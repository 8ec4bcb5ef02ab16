/*
 * Kodein provider function that builds an AuthInterceptor from the Context and IPreferencesUtils
 * it resolves from the calling injector.
 */
package fr.velnerel.ddi.injection

import android.content.Context
import fr.velnerel.ddi.interceptor.AuthInterceptor
import fr.velnerel.ddi.utils.IPreferencesUtils
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance

internal object AuthInterceptorProvider : (NoArgSimpleBindingDI<Any>) -> AuthInterceptor {
    override fun invoke(injector: NoArgSimpleBindingDI<Any>): AuthInterceptor {
        // Both lookups throw if the container has no binding for that type.
        val context: Context = injector.instance()
        val prefsUtils: IPreferencesUtils = injector.instance()
        return AuthInterceptor(context,prefsUtils)
    }
}
