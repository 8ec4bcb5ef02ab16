/*
 * Publishes whether the recent-connection issue reports OK. It subscribes as soon as the view
 * model is built and posts each value to a LiveData that the screen reads through
 * isRecentConnectionOkLiveData().
 */
package fr.velnerel.dwilen3.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.DwilenRecentConnectionIssue
import fr.velnerel.dwilen3.core.log.Logger

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class ActivityRecentConnectionViewModel : ViewModel(){


    private val isRecentConnectionOkLiveData = MutableLiveData<Boolean>()
    val disposable = CompositeDisposable()


    init {
        startLastConnectionDateListeners()

    }

    fun isRecentConnectionOkLiveData() = isRecentConnectionOkLiveData



    private fun startLastConnectionDateListeners(){
        // first throws NoSuchElementException when IssueManager holds no
        // DwilenRecentConnectionIssue, so construction fails in that case; postValue lets the
        // callback run on any thread.
        IssueManager.issues.first { it is DwilenRecentConnectionIssue }.isOkObs().subscribe({
            isRecentConnectionOkLiveData.postValue(it)
        }, {
            Logger.e(it, "ActivityRecentConnectionViewModel => ❌")
        }).addTo(disposable)
    }


    fun disposeDisposable(){
        disposable.dispose()
    }



}
