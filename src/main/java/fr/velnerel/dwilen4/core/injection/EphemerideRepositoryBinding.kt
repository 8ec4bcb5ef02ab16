package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.core.datasources.InternalFilesStorageDataSource
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.datasources.WebApiDataSourceWrapper
import fr.velnerel.dwilen4.core.repository.EphemerideRepository
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance

// Creator of the singleton binding for EphemerideRepository
internal val EphemerideRepositoryBinding: NoArgSimpleBindingDI<Any>.() -> EphemerideRepository = {
    EphemerideRepository(
        realmDataSource = instance<RealmDataSource>(),
        internalFilesStorageDataSource = instance<InternalFilesStorageDataSource>(),
        apiDataSource = instance<WebApiDataSourceWrapper>()
    )
}
