/*
 * Acts as a Kodein no-argument provider for ViewModelDwilen4Settings, the widest view model here.
 * It resolves a Context, five repositories, two data sources and a DwilenRawSender from the
 * container and passes each to the constructor by name. Every lookup uses the same pattern: an
 * anonymous TypeReference is turned into a TypeToken and paired with a null tag, so each one
 * targets the untagged binding for its type. The lookups run left to right on every invoke, and
 * the first missing binding aborts construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.injection

import android.content.Context
import fr.velnerel.dwilen4.core.api.DwilenRawSender
import fr.velnerel.dwilen4.core.datasources.ApplicationInfoDataSource
import fr.velnerel.dwilen4.core.datasources.PreferencesDataSource
import fr.velnerel.dwilen4.core.repository.BeaconRepository
import fr.velnerel.dwilen4.core.repository.BluetoothRepository
import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.repository.FirmwareRepository
import fr.velnerel.dwilen4.core.repository.TripRepository
import fr.velnerel.dwilen4.ui.feature.settings.view.ViewModelDwilen4Settings
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

/**
 * Implements the function type directly, so the object itself can be passed wherever Kodein
 * expects a provider lambda.
 */
internal object ViewModelDwilen4SettingsProvider :
  (NoArgBindingDI<Any>) -> ViewModelDwilen4Settings {
  /**
   * Each cast to the TypeToken of the requested type is unchecked at runtime because of erasure.
   * It only narrows the value returned by typeToken, so that Instance infers the right result
   * type.
   */
  override fun invoke(provider: NoArgBindingDI<Any>): ViewModelDwilen4Settings {
    // Named arguments tie each lookup to its constructor parameter. When the constructor gains a
    // parameter, add a matching lookup here in the same form.
    return ViewModelDwilen4Settings(
      context = (provider.directDI).Instance<Context>(
        typeToken(
          object : TypeReference<Context>() {}.superType
        ) as TypeToken<Context>, null
      ), dwilenRepository = (provider.directDI).Instance<DwilenRepository>(
        typeToken(
          object : TypeReference<DwilenRepository>() {}.superType
        ) as TypeToken<DwilenRepository>, null
      ), firmwareRepository = (provider.directDI).Instance<FirmwareRepository>(
        typeToken(
          object : TypeReference<FirmwareRepository>() {}.superType
        ) as TypeToken<FirmwareRepository>, null
      ), tripRepository = (provider.directDI).Instance<TripRepository>(
        typeToken(
          object : TypeReference<TripRepository>() {}.superType
        ) as TypeToken<TripRepository>, null
      ), beaconRepository = (provider.directDI).Instance<BeaconRepository>(
        typeToken(
          object : TypeReference<BeaconRepository>() {}.superType
        ) as TypeToken<BeaconRepository>, null
      ), bluetoothRepository = (provider.directDI).Instance<BluetoothRepository>(
        typeToken(
          object : TypeReference<BluetoothRepository>() {}.superType
        ) as TypeToken<BluetoothRepository>, null
      ), preferencesDataSource = (provider.directDI).Instance<PreferencesDataSource>(
        typeToken(
          object : TypeReference<PreferencesDataSource>() {}.superType
        ) as TypeToken<PreferencesDataSource>, null
      ), applicationInfoDataSource = (provider.directDI).Instance<ApplicationInfoDataSource>(
        typeToken(
          object : TypeReference<ApplicationInfoDataSource>() {}.superType
        ) as TypeToken<ApplicationInfoDataSource>, null
      ), rawConnection = (provider.directDI).Instance<DwilenRawSender>(
        typeToken(
          object : TypeReference<DwilenRawSender>() {}.superType
        ) as TypeToken<DwilenRawSender>,
        null
      )
    )
  }
}
