package fr.velnerel.dwilen3.core.api

import android.content.Context
import fr.velnerel.dwilen3.core.injection.Modules
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/**
 *  Class containing all the Di
 */
internal class DwilenDiInit constructor(
    private val poContext: Context,
) : (DI.MainBuilder) -> Unit {

    /**
     * Invoked as the DI builder: imports every library module, then binds the host app's Context,
     * which is only known when this class is constructed.
     */
    override fun invoke(poDiMainBuilder: DI.MainBuilder) {
        poDiMainBuilder.run {
            // Module de la lib rest
            import(Modules.restModule)
            // Module des repository
            import(Modules.repositoryModule)
            // Module des viewModel
            import(Modules.viewModelModule)
            // Module des dataSources
            import(Modules.dataSourcesModule)
            // Module des préférences
            import(Modules.preferenceModule)
            // Module de config
            import(Modules.configModule)
            // Autres instances
            import(Modules.otherModule)
            // Instances de l'app qui utilisera la lib
            bind<Context>() with singleton { poContext }
        }
    }
}
