/*
 * Captures BluetoothRepository as a generic supertype argument, so DI code can read the full type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package fr.velnerel.dwilen3.core.api

import fr.velnerel.dwilen3.core.repository.BluetoothRepository
import org.kodein.type.TypeReference

class DeviceConnectionStatusBluetoothRepositoryRef : TypeReference<BluetoothRepository>()
