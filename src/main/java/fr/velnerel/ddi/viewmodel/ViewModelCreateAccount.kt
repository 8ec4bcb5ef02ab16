/*
 * Two-step account activation against the CS API: initActivate sends the obu, then finishActivate
 * sends email, password, obu and totp, with both results delivered on the main thread.
 */
package fr.velnerel.ddi.viewmodel

import android.app.Application

import fr.velnerel.ddi.rest.CSDDIApi
import fr.velnerel.ddi.rest.model.PostActivateFinish
import fr.velnerel.ddi.rest.model.PostActivateInit

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

import org.kodein.di.instance

class ViewModelCreateAccount(application: Application) : KodeinViewModel(application) {

    private val csApi: CSDDIApi by instance()

    fun initActivate(obu: String): Completable {
        return csApi.activateInit(PostActivateInit(obu))
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun finishActivate(email: String, totp: String, obu: String, password: String): Completable {
        // The request takes its arguments in a different order from this method: email, password,
        // obu, totp.
        return csApi.activateFinish(PostActivateFinish(email, password, obu, totp))
            .observeOn(AndroidSchedulers.mainThread())
    }

}
