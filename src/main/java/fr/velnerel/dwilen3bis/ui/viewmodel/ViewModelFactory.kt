package fr.velnerel.dwilen3bis.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.kodein.di.DirectDI
import org.kodein.di.instanceOrNull

class ViewModelFactory(
    private val injector: DirectDI
) : ViewModelProvider.Factory {

    /**
     * Without a binding, the model class needs a public no-argument constructor, or newInstance
     * throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Bound view model tagged with the class simple name, else a plain new instance
        return (injector.instanceOrNull<ViewModel>(modelClass.simpleName) ?: modelClass.newInstance()) as T
    }
}
