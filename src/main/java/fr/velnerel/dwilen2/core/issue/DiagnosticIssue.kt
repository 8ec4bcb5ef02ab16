/*
 * Contract for a diagnostic check that exposes its status as streams or as a nullable Boolean;
 * forceRefresh defaults to doing nothing.
 */
package fr.velnerel.dwilen2.core.issue

import fr.velnerel.dwilen2.core.lib.util.Optional

import io.reactivex.Flowable

interface DiagnosticIssue {
    fun isOkObsOpt(): Flowable<Optional<Boolean>>
    fun isOkObs(): Flowable<Boolean>
    fun isOk(): Boolean?
    fun forceRefresh() {}
    fun finishResolve()
}
