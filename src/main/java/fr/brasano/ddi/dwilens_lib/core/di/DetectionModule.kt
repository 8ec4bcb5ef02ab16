package fr.brasano.ddi.dwilens_lib.core.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * Each detector is built once per container, on first request. instance() resolves its one
 * constructor argument by the parameter's declared type.
 */
internal val detectionModule = DI.Module("detectionModule") {
    bind<BluetoothDetection>() with singleton { BluetoothDetection(instance()) }
    bind<CellularDetection>() with singleton { CellularDetection(instance()) }
    bind<Co2SpeedDetection>() with singleton { Co2SpeedDetection(instance()) }
    bind<FuelSpeedDetection>() with singleton { FuelSpeedDetection(instance()) }
    bind<GnssDetection>() with singleton { GnssDetection(instance()) }
}
