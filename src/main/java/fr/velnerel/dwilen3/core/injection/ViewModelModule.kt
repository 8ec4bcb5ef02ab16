/*
 * Registers the view model bindings on a Kodein builder when the object is invoked with it, as in
 * ViewModelModule(builder), during container setup.
 */
package fr.velnerel.dwilen3.core.injection

import androidx.lifecycle.ViewModelProvider
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.ui.activity.diagnostic.ActivityDiagnosticViewModel
import fr.velnerel.dwilen3.ui.feature.diagnostic.DiagnosticItemViewHolderViewModel
import fr.velnerel.dwilen3.ui.feature.diagnostic.ViewDiagnosticViewModel
import fr.velnerel.dwilen3.ui.feature.installation.ViewModelDwilen3Installation
import fr.velnerel.dwilen3.ui.viewmodel.ActivityDwilenUpdateViewModelDiagnostic
import fr.velnerel.dwilen3.ui.viewmodel.ViewModelFactory
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.direct
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

internal object ViewModelModule {
    operator fun invoke(builder: DI.Builder) {
        with(builder) {

            // A singleton binding yields one factory per container, built on first request and
            // given the container's direct resolver.
            bind<ViewModelProvider.Factory>() with singleton { ViewModelFactory(di.direct) }

            // A provider binding builds a new view model on every retrieval, resolving the
            // constructor argument from the container by type.
            bind<ViewModelDwilen3Installation>() with provider {
                ViewModelDwilen3Installation(instance())
            }

            bind<ViewDiagnosticViewModel>() with provider {
                ViewDiagnosticViewModel()
            }

            // A factory binding needs an IssueType at retrieval, and each call builds a view model
            // for that type.
            bind<DiagnosticItemViewHolderViewModel>() with factory { issueType: IssueManager.IssueType ->
                DiagnosticItemViewHolderViewModel(issueType)
            }

            bind<ActivityDiagnosticViewModel>() with provider {
                ActivityDiagnosticViewModel()
            }

            bind<ActivityDwilenUpdateViewModelDiagnostic>() with provider {
                // Both arguments are resolved by type, so matching bindings must exist when this
                // view model is requested.
                ActivityDwilenUpdateViewModelDiagnostic(instance(), instance())
            }

        }
    }
}
