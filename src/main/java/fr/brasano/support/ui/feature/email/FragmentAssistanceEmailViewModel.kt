/*
 * Holds the subject list and the email draft in LiveData and fetches the subjects with RxJava from
 * the remote data source. It merges partial subject or message updates into one draft, and it
 * submits that draft as a Zendesk request and reports the outcome through a callback.
 */
package fr.brasano.support.ui.feature.email

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback

import fr.brasano.support.core.dataSource.rest.RemoteApiDataSource

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

import zendesk.support.CreateRequest
import zendesk.support.Request
import zendesk.support.RequestProvider
import zendesk.support.Support

class FragmentAssistanceEmailViewModel(
  private val remoteApiDataSource: RemoteApiDataSource
) : ViewModel() {

  private val zendeskSubjectList = MutableLiveData<List<String>>()

  /**
   * Written only with postValue, so value shows a change only after the main thread runs the
   * posted task; createZendeskTicket reads this value.
   */
  private val zendeskEmailContent = MutableLiveData<EmailItems>()

  /**
   * Taken from the Zendesk Support singleton at construction; the !! throws if the SDK returns no
   * provider.
   */
  var provider: RequestProvider = Support.INSTANCE.provider()!!.requestProvider()

  val disposable = CompositeDisposable()


  fun fetchSupportEmailSubjectFromZendesk() {
    Timber.d("Try to fetch zendesk result from api")
    // postValue is used because the result may be delivered off the main thread; errors are only
    // logged, so the list stays unset and the dropdown stays empty.
    remoteApiDataSource.getZendeskSubject()
      .subscribeOn(Schedulers.io())
      .subscribeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { zendeskSubjectList.postValue(it.toMutableList()) },
        { Timber.d("Error during getZendeskSubject cause $it") }
      ).addTo(disposable)
  }

  fun getSupportEmailSubjectFromZendesk(): MutableLiveData<List<String>> {
    return zendeskSubjectList
  }

  fun setZendeskEmailContent(emailSubject: String?, emailMessage: String?) {
    // A null argument keeps the stored part: with a stored draft of ("Billing", "hi"), the call
    // (null, "hello") posts ("Billing", "hello"), and with no stored draft either part falls back
    // to "".
    val subject = emailSubject ?: zendeskEmailContent.value?.emailSubject ?: ""
    val message = emailMessage ?: zendeskEmailContent.value?.emailMessage ?: ""
    this.zendeskEmailContent.postValue(EmailItems(subject, message))
  }

  fun clearZendeskEmailContent() {
    this.zendeskEmailContent.postValue(EmailItems(null, null))
    Timber.d("Email value after clear is ${zendeskEmailContent.value}")
  }

  fun createZendeskTicket(result: (isSuccess: Boolean, message: String) -> Unit) {
    // A subject or message that is null, empty or whitespace returns a fixed failure message
    // without any network call.
    if (zendeskEmailContent.value?.emailSubject.isNullOrBlank() || zendeskEmailContent.value?.emailMessage.isNullOrBlank()) {
      result.invoke(false, "Vous n'avez pas choisie un sujet ou votre message est vide")
    } else {

      val createRequest = CreateRequest()
        .apply {
          subject = zendeskEmailContent.value?.emailSubject
          description = zendeskEmailContent.value?.emailMessage
        }
      Timber.d("Create ticket with subject : ${createRequest.subject}, description : ${createRequest.description}")
      // The Zendesk SDK calls back with the outcome; on error the message is the ErrorResponse's
      // toString, or "null" if none is given.
      provider.createRequest(createRequest, object : ZendeskCallback<Request>() {
        override fun onSuccess(p0: Request?) {
          Timber.d("onSuccess -> ${p0?.id}")
          result.invoke(true, "Votre ticket a été créer avec succès")
        }

        override fun onError(p0: ErrorResponse?) {
          result.invoke(false, p0.toString())
        }
      })
    }
  }
}
