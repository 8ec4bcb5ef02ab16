/*
 * Assembles a DetectionManager from four detection ways resolved through directDI: activity
 * recognition, Bluetooth audio, geofencing and GPS, in that order. Each type is read from a
 * token's superType and cast unchecked to the matching TypeToken. A null tag selects the untagged
 * binding. Resolving a way runs whatever binding supplies it, such as the matching provider
 * object, so one call here can trigger several nested lookups.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.detection.DetectionManager
import fr.brasano.ddi.dwilens_lib.core.detection.way.ActivityRecognitionDetectionWay
import fr.brasano.ddi.dwilens_lib.core.detection.way.BluetoothAudioDetectionWay
import fr.brasano.ddi.dwilens_lib.core.detection.way.GeofencingDetectionWay
import fr.brasano.ddi.dwilens_lib.core.detection.way.GpsDetectionWay
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

internal object DetectionManagerProvider : (NoArgSimpleBindingDI<*>) -> DetectionManager {

    override fun invoke(recordingCallContext: NoArgSimpleBindingDI<*>): DetectionManager {
        val activityRecognitionDetectionWay = recordingCallContext.directDI.Instance(
            typeToken(DetectionManagerProviderActivityRecognitionWayToken().superType)
                as TypeToken<ActivityRecognitionDetectionWay>,
            null
        )
        val bluetoothAudioDetectionWay = recordingCallContext.directDI.Instance(
            typeToken(DetectionManagerProviderBluetoothAudioWayToken().superType)
                as TypeToken<BluetoothAudioDetectionWay>,
            null
        )
        val geofencingDetectionWay = recordingCallContext.directDI.Instance(
            typeToken(DetectionManagerProviderGeofencingWayToken().superType)
                as TypeToken<GeofencingDetectionWay>,
            null
        )
        // The GPS and geofencing ways are separate types, though both of their providers take a
        // LocationDataSource.
        val gpsDetectionWay = recordingCallContext.directDI.Instance(
            typeToken(DetectionManagerProviderGpsWayToken().superType)
                as TypeToken<GpsDetectionWay>,
            null
        )
        // Constructor arguments are positional, so this order must match the DetectionManager
        // constructor.
        return DetectionManager(
            activityRecognitionDetectionWay,
            bluetoothAudioDetectionWay,
            geofencingDetectionWay,
            gpsDetectionWay
        )
    }
}
