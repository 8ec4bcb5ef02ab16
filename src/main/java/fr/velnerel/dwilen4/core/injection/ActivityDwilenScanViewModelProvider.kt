/*
 * Acts as a Kodein no-argument provider that builds ActivityDwilenScanViewModel around the
 * untagged Context binding resolved from the container.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package fr.velnerel.dwilen4.core.injection

import android.content.Context
import fr.velnerel.dwilen4.ui.activity.dwilenScan.ActivityDwilenScanViewModel
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.TypeReference
import org.kodein.type.TypeToken
import org.kodein.type.typeToken

internal object ActivityDwilenScanViewModelProvider :
  (NoArgBindingDI<Any>) -> ActivityDwilenScanViewModel {
  override fun invoke(provider: NoArgBindingDI<Any>): ActivityDwilenScanViewModel {
    // The lookup through directDI runs while the view model is being created, so a missing Context
    // binding fails with Kodein's not-found error at that point.
    return ActivityDwilenScanViewModel(
      context = (provider.directDI).Instance<Context>(
        typeToken(
          object : TypeReference<Context>() {}.superType
        ) as TypeToken<Context>, null
      )
    )
  }
}
