/*
 * Builds an EphemerideRepository by resolving its three constructor dependencies from the DI
 * container.
 */
package fr.velnerel.dwilen3.core.injection

import fr.velnerel.dwilen3.core.repository.EphemerideRepository
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance

internal object EphemerideRepositoryFactory : (NoArgSimpleBindingDI<Any>) -> EphemerideRepository {
    /**
     * Arguments are positional, so each resolved type follows the constructor's parameter order.
     */
    override fun invoke(module: NoArgSimpleBindingDI<Any>): EphemerideRepository = EphemerideRepository(
        module.instance(),
        module.instance(),
        module.instance(),
    )
}
