package fr.velnerel.dwilen4.core.diagnostic.issues

import android.content.Context

import fr.velnerel.dwilen4.core.utils.Optional

import io.reactivex.Completable
import io.reactivex.Flowable

interface DiagnosticIssue {
    /**
     * Return information indicating whether the issue valid or not.
     * if the problem has not yet been determined, the first event of the returned object will be an empty value of [Optional]
     */
    fun isOkObsOpt(): Flowable<Optional<Boolean>>

    /**
     * Return information indicating whether the issue valid or not.
     */
    fun isOkObs(): Flowable<Boolean>

    /**
     * Return information indicating whether the issue valid or not.
     * If [null] returned, we don't have enough information to determine whether issue ok or not
     */
    fun isOk(): Boolean?

    fun resolve(
        context: Context? = null
    ): Completable

    /**
     * Completes the Completable still pending from resolve(); the implementations then drop the
     * emitter, so a second call does nothing.
     */
    fun finishResolve()

    /**
     * Does nothing by default; neither implementation here overrides it.
     */
    fun forceRefresh() {

    }
}
