/*
 * Registers one untagged singleton keyed by IPreferencesUtils. Its instance is a PreferencesUtils
 * that PreferenceUtilsProvider builds from the container's Context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.ui.utils.IPreferencesUtils
import fr.brasano.ddi.dwilens_lib.ui.utils.PreferencesUtils

import org.kodein.di.DI
import org.kodein.di.bindings.RefMaker
import org.kodein.di.bindings.Singleton
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

/**
 * The key is the interface, so lookups must ask for IPreferencesUtils. The created type
 * PreferencesUtils only describes the instance that comes back.
 */
@Suppress("UNCHECKED_CAST")
internal val preferenceModuleInit: DI.Builder.() -> Unit = {
    val refMaker: RefMaker? = null
    Bind(typeToken(PreferenceModuleIPreferencesUtilsBindRef().superType) as TypeToken<IPreferencesUtils>, null, null) with Singleton(
        scope,
        contextType,
        typeToken(PreferenceModulePreferencesUtilsSingletonRef().superType) as TypeToken<PreferencesUtils>,
        refMaker,
        true,
        PreferenceUtilsProvider
    )
}
