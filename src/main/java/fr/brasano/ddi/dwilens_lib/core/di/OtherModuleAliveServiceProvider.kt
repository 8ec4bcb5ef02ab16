/*
 * Builds AppAliveService for the otherModuleInit singleton. It hands the service the container's
 * untagged IPreferencesUtils, which preferenceModuleInit supplies as a PreferencesUtils.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.service.AppAliveService
import fr.brasano.ddi.dwilens_lib.ui.utils.IPreferencesUtils

import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

internal object OtherModuleAliveServiceProvider : (NoArgSimpleBindingDI<Any>) -> AppAliveService {
    /**
     * If no IPreferencesUtils is bound, the Instance lookup fails and no AppAliveService is
     * created.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(binding: NoArgSimpleBindingDI<Any>): AppAliveService =
        AppAliveService(
            binding.directDI.Instance(typeToken(IPreferencesUtilsTypeRef().superType) as TypeToken<IPreferencesUtils>, null)
        )
}
