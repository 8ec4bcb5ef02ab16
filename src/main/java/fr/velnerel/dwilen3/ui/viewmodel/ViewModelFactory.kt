package fr.velnerel.dwilen3.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DirectDI
import org.kodein.di.DirectDIAware
import org.kodein.di.instanceOrNull

class ViewModelFactory(private val injector: DirectDI) : ViewModelProvider.Factory {

    /**
     * The tag is the simple class name, so two ViewModels that share a simple name resolve to the
     * same binding.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Falls back to reflective creation when no binding is tagged with the class name
            return (injector as DirectDIAware)
                .instanceOrNull<ViewModel>(tag = modelClass.simpleName)
                .let { it ?: return@let modelClass.newInstance() } as T
    }
}
