package fr.velnerel.ddi.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Permet d'injecter du contexte pour la déclaration des ViewModel
 */
@Suppress("UNCHECKED_CAST")
class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Works only for view models with a public constructor taking just a Context; any other
        // constructor makes getConstructor throw.
        return modelClass.getConstructor(Context::class.java).newInstance(context) as T
    }

}
