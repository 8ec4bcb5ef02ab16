/*
 * Builds a DwilenRepository from the DI container, resolving its single dependency by type.
 */
package fr.velnerel.dwilen3.core.injection

import fr.velnerel.dwilen3.core.repository.DwilenRepository
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance

internal object DwilenRepositoryFactory : (NoArgSimpleBindingDI<Any>) -> DwilenRepository {
    /**
     * Kodein throws if no binding matches the parameter type.
     */
    override fun invoke(module: NoArgSimpleBindingDI<Any>): DwilenRepository = DwilenRepository(module.instance())
}
