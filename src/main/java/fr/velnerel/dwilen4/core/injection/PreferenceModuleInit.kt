/*
 * Binds IPreferencesUtils to one shared PreferencesUtils instance. Consumers that ask for the
 * interface get the concrete class, built from the container's Context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.injection

import android.content.Context
import fr.velnerel.dwilen4.core.utils.PreferencesUtils
import fr.velnerel.dwilen4.ui.interfaces.IPreferencesUtils
import org.kodein.di.DI
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.Singleton
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

internal object PreferenceModuleInit : Function1<DI.Builder, Unit> {
    override fun invoke(builder: DI.Builder) {
        // The bound token is the interface while the created type is PreferencesUtils. The creator
        // lambda resolves Context only when first retrieved, so a Context binding must exist by
        // then.
        builder.Bind(typeToken(object : TypeReference<IPreferencesUtils>() {}.superType) as TypeToken<IPreferencesUtils>, tag = null, overrides = null).with(Singleton(builder.scope, builder.contextType, typeToken(object : TypeReference<PreferencesUtils>() {}.superType) as TypeToken<PreferencesUtils>, null, true, { PreferencesUtils((this as DirectDIAware).directDI.Instance(typeToken(object : TypeReference<Context>() {}.superType) as TypeToken<Context>))
        }))
    }
}
