/*
 * Builds the library's Kodein module named "dwilen2": a DiConfiguration instance is the module's
 * init block, importing five prebuilt modules from Modules and then binding the given Context.
 */
package fr.velnerel.dwilen2.core.api

import android.content.Context

import fr.velnerel.dwilen2.core.di.Modules

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

internal class DiConfiguration(private val context: Context) : (DI.Builder) -> Unit {
    override fun invoke(builder: DI.Builder) {
        builder.import(Modules.restModule)
        builder.import(Modules.dataSources)
        builder.import(Modules.preferenceModule)
        builder.import(Modules.configModule)
        builder.import(Modules.otherModule)

        // The singleton lambda returns the context captured at construction, so Context lookups in
        // this module yield that one instance.
        builder.bind<Context>() with builder.singleton { return@singleton this@DiConfiguration.context }
    }
}

/**
 * The library's container content, imported by Dwilen2Api.init.
 */
internal fun diModule(context: Context) = DI.Module("dwilen2", init = DiConfiguration(context))
