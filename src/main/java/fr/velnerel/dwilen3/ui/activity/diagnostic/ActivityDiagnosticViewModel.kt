package fr.velnerel.dwilen3.ui.activity.diagnostic

import androidx.lifecycle.MutableLiveData
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.log.Logger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Set up in init and torn down only by disposeObservables, which the activity calls in onDestroy.
 */
internal class ActivityDiagnosticViewModel {

    val uiStateLiveData: MutableLiveData<DiagnosticUiState> = MutableLiveData()

    private val disposables: CompositeDisposable = CompositeDisposable()

    init {
        // toObservable gives every issue's OK source the same type, which combineLatest needs.
        IssueManager.issues.map {
            it.isOkObs().toObservable()
        }.let { observableList: List<Observable<Boolean>> ->
            Observable.combineLatest(observableList) { items: Array<out Any> ->
                items.asList()
                        .map {
                            it as Boolean
                        }
            }
                    .doOnSubscribe {
                        // postValue is used because emissions may arrive off the main thread.
                        uiStateLiveData.postValue(DiagnosticUiState.ShowProgress)
                    }
                    .map { issueList ->
                        //Si un des issues n'est pas ok alors il affiche la liste
                        issueList.any { (it == false) }
                        //Besoin d'eviter d'emettre plusieurs fois le meme boolean.
                    }
                    .distinctUntilChanged()
                    .subscribe({
                        if (it == true) {
                            uiStateLiveData.postValue(DiagnosticUiState.ShowList)
                        } else if (it == false) {
                            uiStateLiveData.postValue(DiagnosticUiState.ShowDiagOk)
                        }
                    }, {
                        // An error ends the stream, and the screen keeps whatever state it last
                        // showed.
                        Logger.d("getIssueFromManager error cause $it ")
                    })
                    .addTo(disposables)
        }
    }


    fun disposeObservables() {
        disposables.dispose()
    }

}
