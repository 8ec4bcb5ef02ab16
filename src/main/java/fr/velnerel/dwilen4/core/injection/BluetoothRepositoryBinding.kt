package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.core.datasources.BleDataSource
import fr.velnerel.dwilen4.core.repository.BluetoothRepository
import fr.velnerel.dwilen4.core.service.bluetooth.BluetoothConnectionServiceInterface
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance

// Creator of the singleton binding for BluetoothRepository
internal val BluetoothRepositoryBinding: NoArgSimpleBindingDI<Any>.() -> BluetoothRepository = {
    BluetoothRepository(
        instance<BluetoothConnectionServiceInterface>(),
        instance<BleDataSource>(),
    )
}
