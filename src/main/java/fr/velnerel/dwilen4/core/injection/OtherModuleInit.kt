@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.injection

import org.kodein.di.DI
import org.kodein.di.bindings.EagerSingleton
import org.kodein.di.bindings.Provider
import org.kodein.di.bindings.Singleton
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

/**
 * Registers four untagged bindings whose kinds differ: Provider builds per retrieval,
 * EagerSingleton builds once at container creation, Singleton builds lazily once.
 */
internal object OtherModuleInit : Function1<DI.Builder, Unit> {
    override fun invoke(builder: DI.Builder) {
        // Provider calls OtherModuleInit1 on every retrieval, so callers never share an instance.
        builder.Bind(typeToken(OtherModuleRef1().superType) as TypeToken<Any>, tag = null, overrides = null).with(Provider(builder.contextType, typeToken(OtherModuleRef2().superType) as TypeToken<Any>, OtherModuleInit1))
        // Built while the container is constructed, so a failure here aborts building the whole
        // container.
        builder.Bind(typeToken(OtherModuleRef3().superType) as TypeToken<Any>, tag = null, overrides = null).with(EagerSingleton(builder.containerBuilder, typeToken(OtherModuleRef4().superType) as TypeToken<Any>, OtherModuleInit2))
        // True synchronises creation so concurrent first retrievals yield one instance; null keeps
        // the default reference maker.
        builder.Bind(typeToken(OtherModuleRef5().superType) as TypeToken<Any>, tag = null, overrides = null).with(Singleton(builder.scope, builder.contextType, typeToken(OtherModuleRef6().superType) as TypeToken<Any>, null, true, OtherModuleInit3))
        builder.Bind(typeToken(OtherModuleRef7().superType) as TypeToken<Any>, tag = null, overrides = null).with(EagerSingleton(builder.containerBuilder, typeToken(OtherModuleRef8().superType) as TypeToken<Any>, OtherModuleInit4))
    }
}
