/*
 * Holds the recent-connection issue's OK status for the activity as LiveData. The Rx subscription
 * starts in the constructor, so it outlives activity recreation, and lasts until the activity
 * calls disposeDisposable.
 */
package fr.velnerel.dwilen4.ui.feature.recentConnection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenRecentConnectionIssue
import fr.velnerel.dwilen4.core.log.Logger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class ActivityRecentConnectionViewModel : ViewModel() {

    val isRecentConnectionOkLiveData = MutableLiveData<Boolean>()
    val disposable = CompositeDisposable()

    init {
        startLastConnectionDateListeners()
    }

    private fun startLastConnectionDateListeners() {
        IssueManager.issues.first { it is DwilenRecentConnectionIssue }.isOkObs()
            .subscribe(
                {
                    // postValue hands each value to the main thread from whatever thread isOkObs
                    // emits on; if several arrive before it runs, observers see only the last.
                    isRecentConnectionOkLiveData.postValue(it)
                },
                { e ->
                    Logger.e(e, "ActivityRecentConnectionViewModel => ❌")
                }
            )
            .addTo(disposable)
    }

    fun disposeDisposable() {
        disposable.dispose()
    }
}
