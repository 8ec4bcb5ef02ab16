/*
 * Supplies a Kodein no-argument binding that builds an ActivityDiagnosticViewModel without
 * resolving anything from the container.
 */
package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.ui.activity.diagnostic.ActivityDiagnosticViewModel
import org.kodein.di.bindings.NoArgBindingDI

internal object ActivityDiagnosticViewModelProvider :
  (NoArgBindingDI<Any>) -> ActivityDiagnosticViewModel {
  override fun invoke(provider: NoArgBindingDI<Any>): ActivityDiagnosticViewModel {
    // Each invoke constructs a new instance with no constructor arguments.
    return ActivityDiagnosticViewModel(
    )
  }
}
