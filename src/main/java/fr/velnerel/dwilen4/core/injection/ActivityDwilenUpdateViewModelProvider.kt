/*
 * Acts as a Kodein no-argument provider for ActivityDwilenUpdateViewModel. It looks up an untagged
 * FirmwareRepository and then an untagged DwilenRepository from the container and passes both to
 * the constructor by name.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.core.repository.FirmwareRepository
import fr.velnerel.dwilen4.ui.feature.updateDevice.ActivityDwilenUpdateViewModel
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

internal object ActivityDwilenUpdateViewModelProvider :
  (NoArgBindingDI<Any>) -> ActivityDwilenUpdateViewModel {
  override fun invoke(provider: NoArgBindingDI<Any>): ActivityDwilenUpdateViewModel {
    // Arguments are resolved in written order, firmware first. Because they are named, reordering
    // the constructor parameters would not break this call, but a new parameter without a default
    // would need a matching lookup here.
    return ActivityDwilenUpdateViewModel(
      firmwareRepository = (provider.directDI).Instance<FirmwareRepository>(
        typeToken(
          object : TypeReference<FirmwareRepository>() {}.superType
        ) as TypeToken<FirmwareRepository>, null
      ),
      dwilenRepository = (provider.directDI).Instance<DwilenRepository>(
        typeToken(
          object : TypeReference<DwilenRepository>() {}.superType
        ) as TypeToken<DwilenRepository>, null
      )
    )
  }
}
