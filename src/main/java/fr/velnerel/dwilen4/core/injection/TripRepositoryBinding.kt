package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.core.datasources.InternalFilesStorageDataSource
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.datasources.WebApiDataSourceWrapper
import fr.velnerel.dwilen4.core.repository.TripRepository
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance

// Creator of the eager singleton binding for TripRepository
internal val TripRepositoryBinding: NoArgSimpleBindingDI<Any>.() -> TripRepository = {
    TripRepository(
        realmDataSource = instance<RealmDataSource>(),
        context = instance(),
        internalFilesStorageDataSource = instance<InternalFilesStorageDataSource>(),
        webApiDataSource = instance<WebApiDataSourceWrapper>()
    )
}
