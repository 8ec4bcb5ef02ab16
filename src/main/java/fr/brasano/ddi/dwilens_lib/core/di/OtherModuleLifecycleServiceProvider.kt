/*
 * Builds AppLifecycleService for the otherModuleInit singleton from the container's untagged
 * Context binding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import android.content.Context

import fr.brasano.ddi.dwilens_lib.core.service.AppLifecycleService

import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

internal object OtherModuleLifecycleServiceProvider : (NoArgSimpleBindingDI<Any>) -> AppLifecycleService {
    /**
     * The null tag means only an untagged Context binding satisfies this lookup. A Context bound
     * under a tag is not found.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(binding: NoArgSimpleBindingDI<Any>): AppLifecycleService =
        AppLifecycleService(
            binding.directDI.Instance(typeToken(OtherModuleContextTypeRef().superType) as TypeToken<Context>, null)
        )
}
