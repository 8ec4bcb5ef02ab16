/*
 * Builds a BluetoothRepository from the DI container, resolving its two dependencies by type.
 */
package fr.velnerel.dwilen3.core.injection

import fr.velnerel.dwilen3.core.repository.BluetoothRepository
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance

internal object BluetoothRepositoryFactory : (NoArgSimpleBindingDI<Any>) -> BluetoothRepository {
    /**
     * Each instance() call infers its type from the matching constructor parameter.
     */
    override fun invoke(module: NoArgSimpleBindingDI<Any>): BluetoothRepository = BluetoothRepository(
        module.instance(),
        module.instance()
    )
}
