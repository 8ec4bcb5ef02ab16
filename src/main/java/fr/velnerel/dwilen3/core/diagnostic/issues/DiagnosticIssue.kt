/*
 * Contract for a diagnostic check that exposes its status as streams or a nullable snapshot, with
 * a resolve step that finishResolve ends.
 */
package fr.velnerel.dwilen3.core.diagnostic.issues

import android.content.Context

import fr.velnerel.dwilen3.core.utils.Optional

import io.reactivex.Completable
import io.reactivex.Flowable

interface DiagnosticIssue {

    fun isOkObsOpt(): Flowable<Optional<Boolean>>
    fun isOkObs(): Flowable<Boolean>
    fun isOk(): Boolean?
    fun resolve(context: Context? = null): Completable
    fun forceRefresh(){}
    fun finishResolve()
}
