package fr.velnerel.dwilen3.core.api

import android.content.Context
import androidx.lifecycle.LifecycleObserver
import com.github.florent37.application.provider.application
import fr.velnerel.dwilen3.core.injection.Modules
import fr.velnerel.dwilen3.core.service.AppLifecycleService
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * All the library's modules in one, as [DwilenDiInit] imports them. Context is bound to the
 * application so that [Dwilen3Api.init] can override it with the one it is given.
 */
internal class DwilenCoreModule {

    val module = DI.Module("DwilenCoreModule") {
        import(Modules.restModule)
        import(Modules.repositoryModule)
        import(Modules.viewModelModule)
        import(Modules.dataSourcesModule)
        import(Modules.preferenceModule)
        import(Modules.configModule)
        import(Modules.otherModule)
        bind<Context>() with singleton { application!! }
        bind<LifecycleObserver>() with singleton { instance<AppLifecycleService>() }
    }
}
