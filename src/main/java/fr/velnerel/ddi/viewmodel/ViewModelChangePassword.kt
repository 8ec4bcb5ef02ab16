/*
 * Changes the account password through the logged-in API, sending SHA-256 hex hashes of both
 * passwords. The public method picks a call chain by whether an app id is stored, observes it on
 * the main thread and mirrors its outcome into a subject returned to the caller. Its subscription
 * is held in the view model's disposables, so the request runs whether or not the caller
 * subscribes, and is cancelled when the view model is cleared.
 */
package fr.velnerel.ddi.viewmodel

import android.app.Application

import fr.velnerel.androkit.security.HashUtils
import fr.velnerel.ddi.rest.ApiHelper
import fr.velnerel.ddi.rest.model.PostChangePassword
import fr.velnerel.ddi.utils.IPreferencesUtils

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.CompletableSubject

import org.kodein.di.instance

import timber.log.Timber

class ViewModelChangePassword(application: Application) : KodeinViewModel(application) {

    private val apiHelper: ApiHelper by instance()
    private val prefUtils: IPreferencesUtils by instance()

    fun changePasswordAndRefreshIfNeeded(
        currentPassword: String,
        newPassword: String
    ): Completable {
        val loading = CompletableSubject.create()

        val call: Completable = with(prefUtils.appId) {
            // With no app id, the token is refreshed first; because changePassword defers its
            // work, the app id is read only after the refresh completes.
            if (isNullOrBlank()) {
                apiHelper.refreshToken().andThen(changePassword(currentPassword, newPassword))
            } else {
                apiHelper.checkLogged(changePassword(currentPassword, newPassword))
            }
        }

        call.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Timber.d("Changing password: Success")
                loading.onComplete()
            }, {
                Timber.e(it)
                loading.onError(it)
            }).addTo(disposables)

        return loading
    }


    private fun changePassword(
        currentPassword: String,
        newPassword: String
    ): Completable =
        Completable.defer {
            with(prefUtils.appId) {
                // An app id still missing at subscription fails the call instead of reaching the
                // API.
                if (isNullOrBlank())
                    Completable.error(IllegalArgumentException("appId blank or null"))
                else {
                    this@ViewModelChangePassword.apiHelper.apiLogged.updatePassword(
                        this!!,
                        PostChangePassword(
                            HashUtils.hashSha256Base16(currentPassword),
                            HashUtils.hashSha256Base16(newPassword)
                        )
                    )
                }
            }
        }

}
