package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.core.repository.ZipRepository
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.di.instance

// Creator of the eager singleton binding for ZipRepository
internal val ZipRepositoryBinding: NoArgSimpleBindingDI<Any>.() -> ZipRepository = {
    ZipRepository(
        realmDataSource = instance(),
        internalFilesStorageDataSource = instance(),
        cacheFilesStorageDataSource = instance(),
        webApiDataSource = instance(),
        context = instance()
    )
}
