/*
 * Subclassing TypeReference lets superType report BluetoothAudioDetectionWay at runtime despite
 * generic erasure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.detection.way.BluetoothAudioDetectionWay
import org.kodein.type.TypeReference

class BluetoothAudioDetectionWayBindToken : TypeReference<BluetoothAudioDetectionWay>()
