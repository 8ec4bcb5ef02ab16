/*
 * Acts as a Kodein no-argument provider that builds ActivityDwilen4PairingViewModel from the
 * container's untagged Context binding, looked up through the direct DI view on each invoke. The
 * suppressions let the file refer to declarations Kotlin would otherwise reject as invisible or
 * exposed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.injection

import android.content.Context
import fr.velnerel.dwilen4.ui.viewmodel.ActivityDwilen4PairingViewModel
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

internal object ActivityDwilen4PairingViewModelProvider :
  (NoArgBindingDI<Any>) -> ActivityDwilen4PairingViewModel {
  override fun invoke(provider: NoArgBindingDI<Any>): ActivityDwilen4PairingViewModel {
    return ActivityDwilen4PairingViewModel(
      (provider.directDI).Instance<Context>(
        typeToken(
          object : TypeReference<Context>() {}.superType
        ) as TypeToken<Context>, null
      )
    )
  }
}
