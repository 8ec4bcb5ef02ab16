/*
 * Groups the library's Kodein dependency-injection bindings into named modules by area. Only the
 * data source module declares its bindings here; the others take theirs from init values named
 * after them.
 */
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.dataSource.ActivityRecognitionDataSource
import fr.brasano.ddi.dwilens_lib.core.dataSource.BluetoothDataSource
import fr.brasano.ddi.dwilens_lib.core.dataSource.LocationDataSource
import fr.brasano.ddi.dwilens_lib.core.dataSource.PreferencesDataSource
import fr.brasano.ddi.dwilens_lib.core.dataSource.SensorDataSource
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * As a Kotlin object, Modules builds each module once, on first access, and every DI container
 * that imports one shares that same module value.
 */
object Modules {

    val preferenceModule = DI.Module("Preference module", init = preferenceModuleInit)

    val restModule = DI.Module("Rest module", init = restModuleInit)

    // Each data source is a singleton built from the injected Context
    val dataSourceModule = DI.Module("Data source module") {
        // Each instance() call resolves the constructor argument by type from the importing
        // container, which must bind it. The singleton scope builds each object lazily on first
        // retrieval.
        bind<LocationDataSource>() with singleton { LocationDataSource(instance()) }
        bind<ActivityRecognitionDataSource>() with singleton { ActivityRecognitionDataSource(instance()) }
        bind<SensorDataSource>() with singleton { SensorDataSource(instance()) }
        bind<BluetoothDataSource>() with singleton { BluetoothDataSource(instance()) }
        bind<PreferencesDataSource>() with singleton { PreferencesDataSource(instance()) }
    }

    val recordModule = DI.Module("Record module", init = recordModuleInit)

    val detectionModule = DI.Module("Detection Module", init = detectionModuleInit)

    val otherModule = DI.Module("Other module", init = otherModuleInit)

}
