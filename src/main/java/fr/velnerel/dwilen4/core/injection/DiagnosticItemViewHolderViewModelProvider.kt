/*
 * Acts as a Kodein factory binding: the IssueType supplied when the factory is called goes
 * straight into a new DiagnosticItemViewHolderViewModel, and the container is not consulted.
 */
package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.core.diagnostic.IssueManager.IssueType
import fr.velnerel.dwilen4.ui.feature.diagnostic.DiagnosticItemViewHolderViewModel
import org.kodein.di.bindings.BindingDI

internal object DiagnosticItemViewHolderViewModelProvider
  : (BindingDI<Any>, IssueType) -> DiagnosticItemViewHolderViewModel {
  override fun invoke(
    factory: BindingDI<Any>,
    issueType: IssueType
  ): DiagnosticItemViewHolderViewModel {
    return DiagnosticItemViewHolderViewModel(
      issueType = issueType
    )
  }

}
