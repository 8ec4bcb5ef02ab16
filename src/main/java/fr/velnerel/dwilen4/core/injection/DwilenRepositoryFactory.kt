/*
 * Builds a DwilenRepository each time Kodein calls it as a binding creator, resolving its one
 * RealmDataSource dependency from the container through the type captured by
 * RepositoryModuleRealmDataSourceRef. The binding passed in must also be DirectDIAware, or the
 * cast throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

internal object DwilenRepositoryFactory : Function1<NoArgSimpleBindingDI<out Any>, DwilenRepository> {
    override fun invoke(binding: NoArgSimpleBindingDI<out Any>): DwilenRepository {
        return DwilenRepository((binding as DirectDIAware).directDI.Instance(typeToken(RepositoryModuleRealmDataSourceRef().superType) as TypeToken<RealmDataSource>))
    }
}
