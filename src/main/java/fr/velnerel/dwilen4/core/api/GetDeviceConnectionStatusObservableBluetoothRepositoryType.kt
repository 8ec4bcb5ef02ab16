@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.api

import fr.velnerel.dwilen4.core.repository.BluetoothRepository
import org.kodein.type.TypeReference

/**
 * Kodein type token for the BluetoothRepository behind the connection-status observable.
 */
class GetDeviceConnectionStatusObservableBluetoothRepositoryType : TypeReference<BluetoothRepository>()
