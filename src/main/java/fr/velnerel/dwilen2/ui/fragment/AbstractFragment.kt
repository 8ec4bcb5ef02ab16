package fr.velnerel.dwilen2.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import fr.velnerel.dwilen2.core.di.Modules
import fr.velnerel.dwilen2.core.event.eventCarChanged
import fr.velnerel.dwilen2.core.lib.util.Logger
import fr.velnerel.dwilen2.ui.utils.IPreferencesUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.realm.Realm
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.LazyDI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * Abstract fragment class providing common methods for Dwilen's fragment
 */
abstract class AbstractFragment : Fragment(), DIAware {

    /* --- Variables --- */

    protected val disposables = CompositeDisposable()
    /**
     * Cleared in onStop and refilled in onStart through startSubscription, so these subscriptions
     * live only while the fragment is started.
     */
    protected val rebindDisposables = CompositeDisposable()
    protected val vehiclesRelatedDisposables = CompositeDisposable()

    /**
     * Opened in onAttach and closed in onDetach, so it is null before attach and after detach.
     */
    protected var realm: Realm? = null
    protected val prefUtils: IPreferencesUtils by instance()

    /**
     * The block runs only on first access, so requireContext() is reached once the fragment is
     * attached; resolving earlier would throw.
     */
    override val di: LazyDI = DI.lazy {
        bind<Context>() with singleton { requireContext() }
        import(Modules.configModule)
        import(Modules.preferenceModule)
    }

    /* --- Life cycle --- */

    override fun onAttach(context: Context) {
        super.onAttach(context)
        realm = Realm.getDefaultInstance()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only true values trigger updateOnVehicleChange; the subscription is cleared with
        // disposables when the view is destroyed.
        eventCarChanged.filter { it }.subscribe(
            { updateOnVehicleChange() },
            { e -> Logger.e(this::class.java.name, e) }
        ).addTo(disposables)
        configureView()
    }

    override fun onStart() {
        super.onStart()
        // Anything added here is disposed in onStop, so it is rebuilt on every start.
        startSubscription(rebindDisposables)
    }

    override fun onResume() {
        super.onResume()
        setScreenAnalytics()
    }

    override fun onStop() {
        super.onStop()
        rebindDisposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        vehiclesRelatedDisposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        vehiclesRelatedDisposables.clear()
    }

    override fun onDetach() {
        super.onDetach()
        // Nulled after closing so later code sees no instance rather than a closed one.
        realm?.close()
        realm = null
    }

    /* --- Abstract --- */

    /**
     * Layout ID of the view
     */
    protected abstract fun getLayoutId(): Int

    /**
     * Configure the view
     */
    protected abstract fun configureView()

    /**
     * Update the screen when a new vehicle is selected
     */
    open fun updateOnVehicleChange() {
    }

    /* --- Function --- */

    /**
     * Hook called when the fragment resume
     */
    open fun setScreenAnalytics() {
    }

    /**
     * Called in [onStart] and allow to add subscription that live during all the fragment onStart / onStop.
     * Each subscription added to onStartDisposables will be clear when fragment onStop
     */
    protected open fun startSubscription(onStartDisposables: CompositeDisposable) {
    }

    /**
     * Shows a [Snackbar] with message.
     */
    protected fun showMessage(text: Int, duration: Int) {
        (view!!).let {
            Snackbar.make(it, text, duration).show()
        }
    }

    /**
     * Shows a [Snackbar] with message.
     */
    protected fun showMessage(text: String, duration: Int) {
        (view!!).let {
            Snackbar.make(it, text, duration).show()
        }
    }

    /**
     * Allows using a safe end action on ViewPropertyAnimatorCompat
     */
    fun ViewPropertyAnimatorCompat.withEndActionSafe(body: () -> Unit): ViewPropertyAnimatorCompat {
        // Skips body when the view is gone, e.g. an animation ending after onDestroyView.
        return withEndAction {
            (view)?.let {
                body()
            }
        }
    }

    /**
     * Allows using a safe start action on ViewPropertyAnimatorCompat
     */
    fun ViewPropertyAnimatorCompat.withStartActionSafe(body: () -> Unit): ViewPropertyAnimatorCompat {
        // Same guard as withEndActionSafe, for the start action.
        return withStartAction {
            (view)?.let {
                body()
            }
        }
    }
}
