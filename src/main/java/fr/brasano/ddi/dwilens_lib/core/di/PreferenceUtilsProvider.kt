/*
 * Builds the PreferencesUtils that the preferenceModuleInit singleton caches, resolving its
 * Context from the container with no tag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import android.content.Context

import fr.brasano.ddi.dwilens_lib.ui.utils.PreferencesUtils

import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

internal object PreferenceUtilsProvider : (NoArgSimpleBindingDI<Any>) -> PreferencesUtils {
    /**
     * The singleton runs this once per container, so every IPreferencesUtils lookup after the
     * first gets this same instance.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(binding: NoArgSimpleBindingDI<Any>): PreferencesUtils =
        PreferencesUtils(
            binding.directDI.Instance(typeToken(PreferenceModuleContextTypeRef().superType) as TypeToken<Context>, null)
        )
}
