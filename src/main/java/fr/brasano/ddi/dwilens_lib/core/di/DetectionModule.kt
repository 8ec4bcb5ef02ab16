package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.detection.DetectionManager
import fr.brasano.ddi.dwilens_lib.core.detection.way.ActivityRecognitionDetectionWay
import fr.brasano.ddi.dwilens_lib.core.detection.way.BluetoothAudioDetectionWay
import fr.brasano.ddi.dwilens_lib.core.detection.way.GeofencingDetectionWay
import fr.brasano.ddi.dwilens_lib.core.detection.way.GpsDetectionWay
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton

/**
 * Each detector is built once per container, on first request. Each provider resolves the
 * constructor arguments by their declared types.
 */
internal val detectionModuleInit: DI.Builder.() -> Unit = {
    bind<ActivityRecognitionDetectionWay>() with singleton { ActivityRecognitionDetectionWayProvider(this) }
    bind<BluetoothAudioDetectionWay>() with singleton { BluetoothAudioDetectionWayProvider(this) }
    bind<GeofencingDetectionWay>() with singleton { GeofencingDetectionWayProvider(this) }
    bind<GpsDetectionWay>() with singleton { GpsDetectionWayProvider(this) }
    bind<DetectionManager>() with singleton { DetectionManagerProvider(this) }
}
