/*
 * Shows a screen telling the user the app was put to sleep, coloured from Dwilen4Api.Style.
 * configureView turns the two buttons into click streams, and each stream's map step does the
 * work: one opens a support page in the browser, the other just closes the screen. Both paths end
 * in finish, which marks the AutoSynchronisationIssue held by IssueManager as resolved. Every
 * click subscription is kept in disposable until onDestroy releases it.
 */
package fr.velnerel.dwilen4.ui.feature.appSleeping

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.AutoSynchronisationIssue
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.core.utils.AppAliveHandler
import fr.velnerel.dwilen4.ui.activity.AbstractActivity
import fr.velnerel.dwilen4.ui.utils.configure
import fr.velnerel.dwilen4.ui.utils.configureTitle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

/**
 * Classe qui gère la mise en veille de l'application
 */
class ActivityAppSleeping : AbstractActivity() {

    override fun getLayoutId(): Int
        = R.layout.activity_app_sleeping
    /**
     * Collects every click subscription made in createUiEventsListeners so that onDestroy can
     * dispose of all of them in one call.
     */
    val disposable = CompositeDisposable()

    /**
     * Subscribes to each stream on the main thread. The real work runs in each stream's map step,
     * so the success callback is empty. An error is only logged, and under Rx rules it also ends
     * that stream, so its button stops reacting.
     */
    private fun createUiEventsListeners(plObservers: List<Observable<Unit>>) {
        plObservers.forEach { listener ->
            listener.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // DO NOTHING
                }, { error ->
                    Logger.d("Error cause $error")
                }).addTo(disposable)
        }
    }

    override fun configureView() {
        // The same background colour is used for the status bar and the root container so that
        // they match. Both buttons take the font colour.
        val backgroundColor = Dwilen4Api.Style.getBackgroundColor(this)
        window.statusBarColor = backgroundColor
        findViewById<ConstraintLayout>(R.id.sync_trips_container).setBackgroundColor(backgroundColor)
        val fontColor = Dwilen4Api.Style.getFontColor(this)
        findViewById<Button>(R.id.buttonFromAppSleepingToSupport).setTextColor(fontColor)
        findViewById<Button>(R.id.buttonAppSleepingIgnore).setTextColor(fontColor)
        findViewById<TextView>(R.id.textViewChooseDeviceTitle).configureTitle(this)
        findViewById<TextView>(R.id.textView4).configure(this)

        Glide.with(this)
                .load(R.drawable.ic_sync)
                .centerCrop()
                .into(findViewById<AppCompatImageView>(R.id.imageViewDeviceSleeping))


        // Configure listener
        val buttonFromAppSleepingToSupport: Button = findViewById(R.id.buttonFromAppSleepingToSupport)
        val buttonAppSleepingIgnore: Button = findViewById(R.id.buttonAppSleepingIgnore)

        // Each map runs its side effect once per click and yields Unit. Nothing runs until
        // createUiEventsListeners subscribes.
        val listeners: List<Observable<Unit>> = listOf(
            buttonFromAppSleepingToSupport.clicks().map {
                sendUserToAppSleepingSupport()
            },
            buttonAppSleepingIgnore.clicks().map {
                finish()
            }
        )

        createUiEventsListeners(listeners)
    }

    override fun getShowHomeAsUp(): Boolean
        = true

    override fun finish() {
        super.finish()
        // This runs for both buttons, because sendUserToAppSleepingSupport also calls finish.
        // first throws NoSuchElementException if IssueManager holds no AutoSynchronisationIssue.
        IssueManager.issues.first { it is AutoSynchronisationIssue }.finishResolve()
    }

    /**
     * Envoyer l'utilisateur sur une page web vers de l'aide au support
     */
    private fun sendUserToAppSleepingSupport() {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://support.vendor.example/hc/fr/articles/360013141880"))
        startActivity(browserIntent)
        // After the browser intent is started, false is emitted on the sleeping subject, and only
        // then does finish resolve the issue.
        AppAliveHandler.isAppSleepingSubject().onNext(false)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the click subscriptions. After this, a CompositeDisposable disposes any
        // subscription added to it right away.
        disposable.dispose()
    }
}
