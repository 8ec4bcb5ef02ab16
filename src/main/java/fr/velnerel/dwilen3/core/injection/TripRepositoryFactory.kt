/*
 * Builds a TripRepository from the DI container, resolving its four dependencies by parameter
 * type.
 */
package fr.velnerel.dwilen3.core.injection

import fr.velnerel.dwilen3.core.repository.TripRepository
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance

internal object TripRepositoryFactory : (NoArgSimpleBindingDI<Any>) -> TripRepository {
    /**
     * Named arguments keep each resolution tied to its parameter even if the constructor's order
     * changes.
     */
    override fun invoke(module: NoArgSimpleBindingDI<Any>): TripRepository = TripRepository(
        realmDataSource = module.instance(),
        context = module.instance(),
        internalFilesStorageDataSource = module.instance(),
        webApiDataSource = module.instance()
    )
}
