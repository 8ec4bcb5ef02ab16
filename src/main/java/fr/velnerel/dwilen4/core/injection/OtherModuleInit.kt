/*
 * Registers four bindings on a Kodein DI builder. Each binding is keyed by the type a Ref class
 * captures, erased to TypeToken<Any> for the Bind call. The retrieval strategy differs per
 * binding: one provider, two eager singletons and one lazy singleton. Each binding hands
 * construction to its matching Init creator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.injection

import org.kodein.di.DI
import org.kodein.di.bindings.EagerSingleton
import org.kodein.di.bindings.Provider
import org.kodein.di.bindings.Singleton
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

internal object OtherModuleInit : Function1<DI.Builder, Unit> {
    override fun invoke(builder: DI.Builder) {
        // Provider calls OtherModuleDwilenRawSenderInit on every retrieval, so callers never share an instance.
        builder.Bind(typeToken(OtherModuleDwilenRawSenderRef().superType) as TypeToken<Any>, tag = null, overrides = null).with(Provider(builder.contextType, typeToken(OtherModuleDwilenRawSenderRef().superType) as TypeToken<Any>, OtherModuleDwilenRawSenderInit))
        // EagerSingleton registers through containerBuilder, so the pairing manager is created
        // when the container is built rather than on first request.
        builder.Bind(typeToken(OtherModulePairingManagerRef().superType) as TypeToken<Any>, tag = null, overrides = null).with(EagerSingleton(builder.containerBuilder, typeToken(OtherModulePairingManagerRef().superType) as TypeToken<Any>, OtherModulePairingManagerInit))
        // Singleton builds the app lifecycle service once within builder.scope on first retrieval,
        // then returns that same instance to later callers.
        builder.Bind(typeToken(OtherModuleAppLifecycleServiceRef().superType) as TypeToken<Any>, tag = null, overrides = null).with(Singleton(builder.scope, builder.contextType, typeToken(OtherModuleAppLifecycleServiceRef().superType) as TypeToken<Any>, null, true, OtherModuleAppLifecycleServiceInit))
        // The worker manager is also eager, so any failure in OtherModuleWorkerManagerInit
        // surfaces while the container is being built.
        builder.Bind(typeToken(OtherModuleWorkerManagerRef().superType) as TypeToken<Any>, tag = null, overrides = null).with(EagerSingleton(builder.containerBuilder, typeToken(OtherModuleWorkerManagerRef().superType) as TypeToken<Any>, OtherModuleWorkerManagerInit))
    }
}
