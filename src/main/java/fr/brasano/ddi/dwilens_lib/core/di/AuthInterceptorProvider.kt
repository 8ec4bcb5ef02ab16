/*
 * Creates an AuthInterceptor from two container lookups: the untagged Context and the untagged
 * IPreferencesUtils binding, passed in that order to its constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import android.content.Context
import fr.brasano.ddi.dwilens_lib.core.api.AuthInterceptor
import fr.brasano.ddi.dwilens_lib.ui.utils.IPreferencesUtils
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

/**
 * Provider for [AuthInterceptor].
 */
object AuthInterceptorProvider : (NoArgSimpleBindingDI<*>) -> AuthInterceptor {

    override fun invoke(binding: NoArgSimpleBindingDI<*>): AuthInterceptor {
        // Each anonymous TypeReference subclass records its generic argument in superType, which
        // typeToken turns into the key Kodein searches. If no binding matches, the lookup fails
        // before the interceptor is built.
        val context = binding.directDI.Instance(
            typeToken((object : TypeReference<Context>() {}).superType) as TypeToken<Context>, null
        )
        val preferenceUtilsImpl = binding.directDI.Instance(
            typeToken((object : TypeReference<IPreferencesUtils>() {}).superType) as TypeToken<IPreferencesUtils>, null
        )
        return AuthInterceptor(context, preferenceUtilsImpl)
    }
}
