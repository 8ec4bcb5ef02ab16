/*
 * Wraps the two password-reset calls: initReset posts the email, then finishReset posts the email,
 * totp and new password. Each returned Completable delivers its result on the main thread.
 */
package fr.velnerel.ddi.viewmodel

import android.app.Application

import fr.velnerel.ddi.rest.CSDDIApi
import fr.velnerel.ddi.rest.model.PostResetFinish
import fr.velnerel.ddi.rest.model.PostResetInit

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers

import org.kodein.di.instance

class ViewModelResetPassword(application: Application) : KodeinViewModel(application) {

    private val csApi: CSDDIApi by instance()

    fun initReset(email: String): Completable {
        return csApi.resetPwdInit(PostResetInit(email))
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun finishReset(email: String, totp: String, password: String): Completable {
        return csApi.resetPwdFinish(PostResetFinish(email, totp, password))
            .observeOn(AndroidSchedulers.mainThread())
    }
}
