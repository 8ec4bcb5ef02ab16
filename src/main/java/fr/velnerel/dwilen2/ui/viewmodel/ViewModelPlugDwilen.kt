/*
 * Concrete view model that adds nothing to AbstractViewModel's injection, Realm and cleanup.
 */
package fr.velnerel.dwilen2.ui.viewmodel

import android.app.Application

class ViewModelPlugDwilen(
    app: Application,
) : AbstractViewModel(app)
