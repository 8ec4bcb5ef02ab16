package fr.velnerel.dwilen4.core.injection

import android.content.Context
import fr.velnerel.dwilen4.core.datasources.InternalFilesStorageDataSource
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.datasources.WebApiDataSourceWrapper
import fr.velnerel.dwilen4.core.repository.BeaconRepository
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance

// Creator of the eager singleton binding for BeaconRepository
internal val BeaconRepositoryBinding: NoArgSimpleBindingDI<Any>.() -> BeaconRepository = {
    BeaconRepository(
        realmDataSource = instance<RealmDataSource>(),
        internalFilesStorageDataSource = instance<InternalFilesStorageDataSource>(),
        webApiDataSource = instance<WebApiDataSourceWrapper>(),
        context = instance<Context>()
    )
}
