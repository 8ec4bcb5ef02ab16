/*
 * Acts as a Kodein no-argument provider for ActivityDwilenCheckInstallViewModel, passing it the
 * DwilenRepository resolved from the container each time the binding is invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.core.repository.DwilenRepository
import fr.velnerel.dwilen4.ui.viewmodel.ActivityDwilenCheckInstallViewModel
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

internal object ActivityDwilenCheckInstallViewModelProvider :
  (NoArgBindingDI<Any>) -> ActivityDwilenCheckInstallViewModel {
  override fun invoke(provider: NoArgBindingDI<Any>): ActivityDwilenCheckInstallViewModel {
    // The anonymous TypeReference captures the full type at compile time. Its superType is turned
    // into a TypeToken and cast, and the null tag selects the untagged binding for that type.
    return ActivityDwilenCheckInstallViewModel(
      dwilenRepository = (provider.directDI).Instance<DwilenRepository>(
        typeToken(
          object : TypeReference<DwilenRepository>() {}.superType
        ) as TypeToken<DwilenRepository>, null
      )
    )
  }
}
