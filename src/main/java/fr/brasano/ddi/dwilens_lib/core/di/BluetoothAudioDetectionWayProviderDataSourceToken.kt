/*
 * Fixes BluetoothDataSource as a runtime type, which BluetoothAudioDetectionWayProvider reads to
 * resolve its data source.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.brasano.ddi.dwilens_lib.core.di

import fr.brasano.ddi.dwilens_lib.core.dataSource.BluetoothDataSource
import org.kodein.type.TypeReference

class BluetoothAudioDetectionWayProviderDataSourceToken : TypeReference<BluetoothDataSource>()
