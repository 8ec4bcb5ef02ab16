/*
 * Base activity for the app's screens. It wires dependency injection, a Realm instance, network
 * monitoring, the toolbar and advice dialogs. onCreate opens the default Realm and puts the
 * connectivity subscription into disposables; both live until onDestroy closes the Realm and
 * clears them. onStart fills rebindDisposables through startSubscription and the optional advice
 * stream, and onStop clears them, so subscriptions tied to visibility restart on every start.
 * Subclasses change behaviour by overriding screenName, shouldShowAdvice, showHomeAsUp and
 * handleFragmentBackPressed, and back and home presses go first to the fragment in the container.
 */
package fr.velnerel.ddi.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.NetworkInfo
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork

import fr.velnerel.ddi.R
import fr.velnerel.ddi.dialog.DialogAdvice
import fr.velnerel.ddi.ext.plusAssign
import fr.velnerel.ddi.fragment.OnBackPressedListener
import fr.velnerel.ddi.model.realm.advice.Advice
import fr.velnerel.ddi.utils.BackgroundRefresh
import fr.velnerel.ddi.utils.FontUtils
import fr.velnerel.ddi.utils.IPreferencesUtils
import fr.velnerel.ddi.utils.setScreenName

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.realm.RealmResults
import io.realm.Realm

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance

import timber.log.Timber

@Suppress("TooManyFunctions")
abstract class AbstractActivity : AppCompatActivity(), DIAware {

    /**
     * Screen tag resource sent on each resume; the default 0 means no tag is sent.
     */
    protected open var screenName: Int = 0
    /**
     * When true, onStart watches the advice collection and shows a dialog for newly inserted
     * advice.
     */
    protected open val shouldShowAdvice: Boolean = false
    /**
     * Applied to the action bar at the end of onCreate through setHomeAsUp.
     */
    protected open val showHomeAsUp: Boolean = false
    /**
     * Opened in onCreate and closed and nulled in onDestroy; onStart dereferences it with !!, so
     * it must stay open between those two calls.
     */
    protected var realm: Realm? = null
    /**
     * Only its change listeners are removed here, in onStop.
     */
    protected var advices: RealmResults<Advice>? = null
    /**
     * Kept so that showToast can cancel the previous toast before showing a new one.
     */
    protected var toast: Toast? = null
    /**
     * Holds subscriptions that last for the whole activity; cleared only in onDestroy.
     */
    val disposables = CompositeDisposable()
    /**
     * Holds subscriptions for the started period; cleared but kept reusable on every onStop.
     */
    protected var rebindDisposables = CompositeDisposable()
    protected open val handleFragmentBackPressed: Boolean = true
    override val di: DI by closestDI()
    protected val prefUtils: IPreferencesUtils by instance()
    protected val backgroundJobWorker: BackgroundRefresh by instance()
    /**
     * Injected under the "tablet" tag; onCreate uses it to choose the screen orientation.
     */
    protected val isTablet: Boolean by instance(tag = "tablet")
    protected val mock: Boolean by instance(tag = "mock")

    protected open val layoutId: Int = R.layout.app_container_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Phones are locked to portrait, while tablets follow the user's rotation setting.
        requestedOrientation = if (!isTablet) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_USER
        }

        realm = Realm.getDefaultInstance()
        // Each connectivity emission is reduced to true only when the state is CONNECTED, so
        // connecting or disconnected both report false; errors are logged and end the stream.
        disposables += ReactiveNetwork.observeNetworkConnectivity(applicationContext)
            .subscribe({ connectivity -> onNetworkChanged(connectivity.state() == NetworkInfo.State.CONNECTED) }, { e ->
                Timber.e(e)
            })
        // This runs before subclasses call setContentView, so it finds a toolbar only if a content
        // view with one already exists; otherwise the safe call skips it.
        findViewById<Toolbar>(fr.velnerel.idealtester.R.id.toolbar)?.also {
            setSupportActionBar(it)
        }
        setHomeAsUp(showHomeAsUp)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // The font scale is adjusted on the incoming context after it is attached.
        FontUtils.adjustFontScale(newBase)
    }

    /**
     * Only the first description of the advice is shown, so advice without descriptions shows
     * nothing. The tag lookup keeps a second advice dialog from stacking on one already shown, and
     * commitAllowingStateLoss lets the dialog be added even after state was saved.
     */
    protected fun showAdvice(advice: Advice) {
        advice.adviceDescriptions.firstOrNull()?.also {
            if (supportFragmentManager.findFragmentByTag("dialog_advice") == null) {
                val dialogAdvice = DialogAdvice.newInstance(
                    it.summary,
                    it.description,
                    advice.timestamp
                )
                supportFragmentManager
                    .beginTransaction()
                    .add(dialogAdvice, "dialog_advice")
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Called when the network connectivity changes
     */
    protected open fun onNetworkChanged(network: Boolean) {}

    /**
     * Subscription on start, cleared on stop
     */
    protected open fun startSubscription(onStartDisposables: CompositeDisposable) {

    }

    @SuppressLint("CheckResult")
    override fun onStart() {
        super.onStart()
        // Subclasses add to rebindDisposables here, so whatever they subscribe is torn down in
        // onStop.
        startSubscription(rebindDisposables)

        if (shouldShowAdvice) {
            // Emissions are ignored until the collection is loaded, and nothing is shown when the
            // changeset is null. Only the first insertion index is used: insertions [2, 5] show
            // the advice at index 2. getOrNull returns null for an index past the end of the list.
            Advice.getOrderedObs(realm!!).filter { it.collection.isLoaded }.subscribe { change ->
                change.changeset?.insertions?.firstOrNull()?.let { insertion ->
                    val advice = (change.collection as List<Advice?>).getOrNull(insertion)
                    advice?.let { showAdvice(it) }
                }
            }.addTo(rebindDisposables)
        }
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // Screen tagging runs on every resume, not only on the first creation.
        tagScreenName()
    }

    @CallSuper
    protected open fun tagScreenName() {
        if (screenName != 0) {
            setScreenName(screenName)
        }
    }

    override fun onStop() {
        super.onStop()
        // clear disposes the subscriptions but leaves the container usable for the next onStart,
        // unlike dispose.
        rebindDisposables.clear()
        advices?.removeAllChangeListeners()
    }

    /**
     * Does nothing when no action bar has been set.
     */
    protected fun setHomeAsUp(enabled: Boolean = true) {
        supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(enabled)
            it.setHomeButtonEnabled(enabled)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        realm?.close()
        realm = null
        // Connectivity updates stop here, so onNetworkChanged is not called after destruction.
        disposables.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow is routed to onArrowPressed and consumed; other items go to the
        // default handling.
        if (item.itemId == android.R.id.home) {
            onArrowPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    open fun onArrowPressed() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // The fragment in the container gets the back press first; if its onBackPressed returns
        // false, the activity performs the normal back action. When the flag is off or the
        // fragment is not a listener, back is handled directly.
        if (handleFragmentBackPressed) {
            val fragment = supportFragmentManager.findFragmentById(fr.velnerel.idealtester.R.id.container_framelayout)
            if (fragment is OnBackPressedListener) {
                if (fragment.onBackPressed().not()) super.onBackPressed()
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Nothing happens without a declared parent activity. The parent stack is rebuilt when the
     * parent belongs to another task or this activity is the task root, so Up opens the parent
     * instead of leaving the app; otherwise it navigates up within the current task.
     */
    fun navigateUp() {
        NavUtils.getParentActivityIntent(this)?.let {
            if (NavUtils.shouldUpRecreateTask(this, it) || isTaskRoot) {
                TaskStackBuilder.create(this).addNextIntentWithParentStack(it).startActivities()
            } else {
                NavUtils.navigateUpTo(this, it)
            }
        }
    }

    /**
     * Cancelling the previous toast makes rapid calls replace the message instead of queueing
     * several toasts.
     */
    protected fun showToast(message: Int, length: Int = Toast.LENGTH_SHORT) {
        toast?.cancel()
        toast = Toast.makeText(applicationContext, message, length)
        toast?.show()
    }

}
