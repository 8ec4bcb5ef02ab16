package fr.velnerel.dwilen3.core.injection

import fr.velnerel.dwilen3.core.datasource.ApplicationInfoDataSource
import fr.velnerel.dwilen3.core.datasource.AssetsLocalDataSource
import fr.velnerel.dwilen3.core.datasource.CacheFilesStorageDataSource
import fr.velnerel.dwilen3.core.datasource.DrawablesResourcesLocalDataSource
import fr.velnerel.dwilen3.core.datasource.InternalFilesStorageDataSource
import fr.velnerel.dwilen3.core.datasource.KiosqueLocalDataSource
import fr.velnerel.dwilen3.core.datasource.KiosqueLocalDataSourceImpl
import fr.velnerel.dwilen3.core.datasource.PreferencesDataSource
import fr.velnerel.dwilen3.core.job.WorkerManager
import fr.velnerel.dwilen3.core.service.AppLifecycleService
import fr.velnerel.dwilen3.core.utils.PreferencesUtils
import fr.velnerel.dwilen3.ui.interfaces.IPreferencesUtils
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.instance
import org.kodein.di.singleton

// This module registers the data sources into the dependency injection object
// as singletons, one of them created eagerly.
val dataSourcesModule = DI.Module("dataSourcesModule") {
    // Each singleton is built on first retrieval and then shared.
    bind<DrawablesResourcesLocalDataSource>() with singleton {
        DrawablesResourcesLocalDataSource(instance())
    }
    bind<AssetsLocalDataSource>() with singleton {
        AssetsLocalDataSource(instance())
    }
    bind<InternalFilesStorageDataSource>() with singleton {
        InternalFilesStorageDataSource(instance())
    }
    bind<CacheFilesStorageDataSource>() with singleton {
        CacheFilesStorageDataSource(instance())
    }
    // Built as soon as the DI container is created, not on first use, so both injected
    // dependencies must already be bound when the container starts. Callers must request the
    // interface type.
    bind<KiosqueLocalDataSource>() with eagerSingleton {
        KiosqueLocalDataSourceImpl(instance(), instance())
    }
    bind<ApplicationInfoDataSource>() with singleton {
        ApplicationInfoDataSource(instance())
    }
    bind<PreferencesDataSource>() with singleton {
        PreferencesDataSource(instance())
    }
}

// This module registers the worker manager (created eagerly) and the app lifecycle
// service into the dependency injection object.
val otherModule = DI.Module("otherModule") {
    // Also created at container startup, so a failure in its dependency surfaces when the
    // container starts rather than later.
    bind<WorkerManager>() with eagerSingleton {
        WorkerManager(instance())
    }

    bind<AppLifecycleService>() with singleton {
        AppLifecycleService(
            instance()
        )
    }
}

val preferenceModule = DI.Module("preferenceModule") {
    // Only the interface is bound, so asking for PreferencesUtils directly finds no binding.
    bind<IPreferencesUtils>() with singleton {
        PreferencesUtils(instance())
    }
}
