/*
 * Builds a FirmwareRepository each time Kodein calls it as a binding creator, pulling seven
 * dependencies from the container through the binding's direct DI view. The steps run in a fixed
 * order: cast the binding, touch the companion, resolve each dependency in constructor order, then
 * construct. Each lookup goes through Instance with a type token, so every one of those types must
 * already be bound.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.injection

import android.content.Context
import fr.velnerel.dwilen4.core.datasources.ApplicationInfoDataSource
import fr.velnerel.dwilen4.core.datasources.BleDataSource
import fr.velnerel.dwilen4.core.datasources.InternalFilesStorageDataSource
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.datasources.RealmDataSource
import fr.velnerel.dwilen4.core.datasources.WebApiDataSourceWrapper
import fr.velnerel.dwilen4.core.repository.FirmwareRepository
import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgSimpleBindingDI
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

internal object FirmwareRepositoryFactory : Function1<NoArgSimpleBindingDI<out Any>, FirmwareRepository> {
    override fun invoke(binding: NoArgSimpleBindingDI<out Any>): FirmwareRepository {
        // The cast assumes the object Kodein passes also implements DirectDIAware; if it does not,
        // a ClassCastException stops creation.
        val aware = binding as DirectDIAware
        val directDI = aware.directDI
        // Referencing the companion object initializes the FirmwareRepository class
        FirmwareRepository.Companion
        // Arguments resolve left to right: WebApiDataSourceWrapper, RealmDataSource,
        // ApplicationInfoDataSource, InternalFilesStorageDataSource, BleDataSource,
        // PreferencesDataSource, Context. Shared Ref classes and inline TypeReference objects both
        // yield the type argument through superType. The order must match FirmwareRepository's
        // positional constructor parameters.
        return FirmwareRepository(directDI.Instance(typeToken(RepositoryModuleWebApiDataSourceWrapperRef().superType) as TypeToken<WebApiDataSourceWrapper>), aware.directDI.Instance(typeToken(RepositoryModuleRealmDataSourceRef().superType) as TypeToken<RealmDataSource>), aware.directDI.Instance(typeToken(object : TypeReference<ApplicationInfoDataSource>() {}.superType) as TypeToken<ApplicationInfoDataSource>), aware.directDI.Instance(typeToken(RepositoryModuleInternalFilesStorageDataSourceRef().superType) as TypeToken<InternalFilesStorageDataSource>), aware.directDI.Instance(typeToken(object : TypeReference<BleDataSource>() {}.superType) as TypeToken<BleDataSource>), aware.directDI.Instance(typeToken(object : TypeReference<PreferencesDataSource>() {}.superType) as TypeToken<PreferencesDataSource>), aware.directDI.Instance(typeToken(object : TypeReference<Context>() {}.superType) as TypeToken<Context>))
    }
    
}
