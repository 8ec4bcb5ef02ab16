package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.detection.way.BluetoothAudioDetectionWay
import org.kodein.type.TypeReference

/**
 * Keeps BluetoothAudioDetectionWay in superType for the manager's first-stage lookup.
 */
class DetectionManagerProviderBluetoothAudioWayToken : TypeReference<BluetoothAudioDetectionWay>()
