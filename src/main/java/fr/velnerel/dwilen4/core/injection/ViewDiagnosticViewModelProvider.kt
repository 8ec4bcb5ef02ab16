/*
 * Acts as a Kodein no-argument provider that builds ViewDiagnosticViewModel with no constructor
 * arguments and nothing looked up from the container.
 */
package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.ui.feature.diagnostic.ViewDiagnosticViewModel
import org.kodein.di.bindings.NoArgBindingDI

internal object ViewDiagnosticViewModelProvider :
  (NoArgBindingDI<Any>) -> ViewDiagnosticViewModel {
  override fun invoke(provider: NoArgBindingDI<Any>): ViewDiagnosticViewModel {
    return ViewDiagnosticViewModel()
  }
}
