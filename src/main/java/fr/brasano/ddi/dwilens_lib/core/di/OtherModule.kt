/*
 * Registers AppAliveService and AppLifecycleService as singletons in a Kodein builder, writing the
 * bindings with explicit TypeTokens instead of reified helpers. Each token comes from the
 * superType of a TypeReference subclass. On first request, each provider object builds the
 * instance and pulls its one dependency from the same container. IPreferencesUtils and a Context
 * must therefore be bound there as well.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.service.AppAliveService
import fr.brasano.ddi.dwilens_lib.core.service.AppLifecycleService

import org.kodein.di.DI
import org.kodein.di.bindings.RefMaker
import org.kodein.di.bindings.Singleton
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

/**
 * Both Bind calls pass null for the tag and override arguments, so the bindings are untagged and
 * match lookups that use a null tag, as the providers do. The unchecked casts hold because each
 * reference names the same type as its cast.
 */
@Suppress("UNCHECKED_CAST")
internal val otherModuleInit: DI.Builder.() -> Unit = {
    val refMaker: RefMaker? = null
    Bind(typeToken(OtherModuleAliveServiceBindRef().superType) as TypeToken<AppAliveService>, null, null) with Singleton(
        scope,
        contextType,
        typeToken(OtherModuleAliveServiceSingletonRef().superType) as TypeToken<AppAliveService>,
        refMaker,
        true,
        OtherModuleAliveServiceProvider
    )
    Bind(typeToken(OtherModuleLifecycleServiceBindRef().superType) as TypeToken<AppLifecycleService>, null, null) with Singleton(
        scope,
        contextType,
        typeToken(OtherModuleLifecycleServiceSingletonRef().superType) as TypeToken<AppLifecycleService>,
        refMaker,
        true,
        OtherModuleLifecycleServiceProvider
    )
}
