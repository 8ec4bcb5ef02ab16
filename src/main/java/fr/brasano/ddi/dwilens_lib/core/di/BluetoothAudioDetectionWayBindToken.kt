package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.detection.way.BluetoothAudioDetectionWay
import org.kodein.type.TypeReference

/**
 * Type key for binding BluetoothAudioDetectionWay; superType holds the full type.
 */
class BluetoothAudioDetectionWayBindToken : TypeReference<BluetoothAudioDetectionWay>()
