/*
 * Kodein builder block that imports every core module into the container being built. It then
 * binds the supplied Context as a singleton through InitContextBinding.
 */
package fr.velnerel.dwilen4.core.api

import android.content.Context

import fr.velnerel.dwilen4.core.injection.Modules

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

internal class InitDiBuilderBlock(
    private val application: Context
) : (DI.Builder) -> Unit {

    override fun invoke(mainBuilder: DI.Builder) {
        // Kodein rejects a second binding of the same type unless overriding is allowed, so the
        // imported modules must not bind Context themselves. Bindings resolve on retrieval, so
        // those modules may still depend on the Context bound last.
        with(mainBuilder) {
            //Config and SharedPreferences
            import(Modules.configModule)
            import(Modules.preferenceModule)

            //Rest client
            import(Modules.restModule)

            //Repositories
            import(Modules.repositoryModule)

            //ViewModels
            import(Modules.viewModelModule)

            //DataSources and SharedPreferences
            import(fr.velnerel.dwilen4.core.injection.Modules.dataSources)

            //Services
            import(Modules.serviceModule)

            //Other modules
            import(Modules.otherModule)

            // Bind context as singleton
            bind<Context>() with singleton(creator = InitContextBinding(application))
        }
    }
}
