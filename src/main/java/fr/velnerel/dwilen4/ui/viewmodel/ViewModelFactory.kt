package fr.velnerel.dwilen4.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.velnerel.dwilen4.core.api.Dwilen4Api

import org.kodein.di.direct
import org.kodein.type.erased

/**
 * Builds the view models from the library's container (Dwilen4Api.init), where their
 * repositories are bound.
 */
class ViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        Dwilen4Api.lateInitKodein.direct.Instance(erased(modelClass))
}
