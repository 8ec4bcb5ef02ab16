/*
 * Builds a FirmwareRepository by resolving its seven constructor dependencies from the DI
 * container by type.
 */
package fr.velnerel.dwilen3.core.injection

import fr.velnerel.dwilen3.core.repository.FirmwareRepository
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance

internal object FirmwareRepositoryFactory : (NoArgSimpleBindingDI<Any>) -> FirmwareRepository {
    /**
     * Each invoke constructs a new repository; reuse depends on the binding.
     */
    override fun invoke(module: NoArgSimpleBindingDI<Any>): FirmwareRepository = FirmwareRepository(
        module.instance(),
        module.instance(),
        module.instance(),
        module.instance(),
        module.instance(),
        module.instance(),
        module.instance()
    )
}
