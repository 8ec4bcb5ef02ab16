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
 * Each provider builds a new view model on every retrieval, so no state is shared between screens.
 * Each instance() is resolved by type from the same DI container when the view model is retrieved,
 * so a missing binding fails then. The diagnostic item binding instead needs an IssueType at each
 * retrieval.
 */
internal val viewModelModuleInit: DI.Builder.() -> Unit = {
    bind<ViewModelProvider.Factory>() with singleton { ViewModelFactory() }
    bind<ActivityDwilenUpdateViewModel>() with provider { ActivityDwilenUpdateViewModel(instance()) }
    bind<ActivityDwilenScanViewModel>() with provider { ActivityDwilenScanViewModel(instance()) }
    bind<ActivityDwilen4PairingViewModel>() with provider { ActivityDwilen4PairingViewModel(instance()) }
    bind<ActivityDwilenCheckInstallViewModel>() with provider { ActivityDwilenCheckInstallViewModel(instance()) }
    bind<ViewDiagnosticViewModel>() with provider { ViewDiagnosticViewModel(instance()) }
    // One view model per diagnostic item, built from its issue type
    bind<DiagnosticItemViewHolderViewModel>() with factory { issueType: IssueManager.IssueType ->
        DiagnosticItemViewHolderViewModel(instance(), issueType)
    }
    bind<ActivityDiagnosticViewModel>() with provider { ActivityDiagnosticViewModel(instance()) }
    bind<ViewModelDwilen4Settings>() with provider { ViewModelDwilen4Settings(instance()) }
}
