/*
 * Turns the per-issue ok flags from IssueManager into one screen state that the diagnostic
 * activity observes.
 */
package fr.velnerel.dwilen4.ui.activity.diagnostic

import androidx.lifecycle.MutableLiveData

import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.log.Logger

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class ActivityDiagnosticViewModel {

    val uiStateLiveData = MutableLiveData<DiagnosticUiState>()
    private val disposables = CompositeDisposable()

    init {
        // issues is read once here, so the stream covers only the issues present at construction.
        // combineLatest emits only after every issue has reported at least once.
        Observable.combineLatest(IssueManager.issues.map {
            it.isOkObs().toObservable()
        }) {
            it.toList() as List<Boolean>
        }.doOnSubscribe {
            uiStateLiveData.postValue(DiagnosticUiState.ShowProgress)

        }.map { issueList ->
            // true when at least one issue is not ok
            issueList.any { it == false }
        }.distinctUntilChanged().subscribe({
            // For example, [true, false] maps to true and posts ShowList. If the second issue then
            // turns true, the value becomes false and ShowDiagOk is posted.
            if (it == true) {
                uiStateLiveData.postValue(DiagnosticUiState.ShowList)
            } else if (it == false) {
                uiStateLiveData.postValue(DiagnosticUiState.ShowDiagOk)
            }
        }, {
            Logger.d("getIssueFromManager error cause $it ")
        }).addTo(disposables)
    }

    fun disposeObservables() {
        disposables.dispose()
    }

}
