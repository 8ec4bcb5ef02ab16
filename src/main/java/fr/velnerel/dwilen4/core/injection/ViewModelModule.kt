/*
 * Declares the Kodein bindings that supply the app's view models and the Android factory that
 * creates them, as a builder lambda to apply when a container is configured. The factory binding
 * yields one shared instance per container, while each view-model binding creates a new object
 * from its named provider on every retrieval.
 */
package fr.velnerel.dwilen4.core.injection

import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.ui.activity.dwilenScan.ActivityDwilenScanViewModel
import fr.velnerel.dwilen4.ui.activity.diagnostic.ActivityDiagnosticViewModel
import fr.velnerel.dwilen4.ui.feature.diagnostic.DiagnosticItemViewHolderViewModel
import fr.velnerel.dwilen4.ui.feature.diagnostic.ViewDiagnosticViewModel
import fr.velnerel.dwilen4.ui.feature.settings.view.ViewModelDwilen4Settings
import fr.velnerel.dwilen4.ui.feature.updateDevice.ActivityDwilenUpdateViewModel
import fr.velnerel.dwilen4.ui.viewmodel.ActivityDwilen4PairingViewModel
import fr.velnerel.dwilen4.ui.viewmodel.ActivityDwilenCheckInstallViewModel
import androidx.lifecycle.ViewModelProvider
import fr.velnerel.dwilen4.ui.viewmodel.ViewModelFactory
import org.kodein.di.DI
import org.kodein.di.singleton
import org.kodein.di.bind
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * Only the diagnostic item is bound with factory, so callers must pass an argument on each
 * retrieval. The others take none, and asking for any of these types twice gives two separate
 * objects.
 */
internal val viewModelModuleInit: DI.Builder.() -> Unit = {
    bind<ViewModelProvider.Factory>() with singleton { ViewModelFactory() }
    bind<ActivityDwilenUpdateViewModel>() with provider(ActivityDwilenUpdateViewModelProvider)
    bind<ActivityDwilenScanViewModel>() with provider(ActivityDwilenScanViewModelProvider)
    bind<ActivityDwilen4PairingViewModel>() with provider(ActivityDwilen4PairingViewModelProvider)
    bind<ActivityDwilenCheckInstallViewModel>() with provider(ActivityDwilenCheckInstallViewModelProvider)
    bind<ViewDiagnosticViewModel>() with provider(ViewDiagnosticViewModelProvider)
    // One view model per diagnostic item, built from its issue type
    bind<DiagnosticItemViewHolderViewModel>() with factory(DiagnosticItemViewHolderViewModelProvider)
    bind<ActivityDiagnosticViewModel>() with provider(ActivityDiagnosticViewModelProvider)
    bind<ViewModelDwilen4Settings>() with provider(ViewModelDwilen4SettingsProvider)
}
