package fr.brasano.ddi.dwilens_lib.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import fr.brasano.ddi.dwilens_lib.ui.utils.IPreferencesUtils
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.android.x.closestDI

/**
 * Abstract [Fragment]. Implements [DIAware] which enables us to use dependency kodein-injection.
 *
 */
abstract class AbstractFragment : Fragment(), DIAware {
    /**
     * Cleared in both onDestroyView and onDestroy.
     */
    protected val disposables = CompositeDisposable()
    /**
     * Contains all rx2 [disposables] that should be re-emitted after activity rebinds (after an onStop > onStart call).
     * Additional disposables should be added in [onStart]
     */
    protected val rebindDisposables = CompositeDisposable()

    /**
     * Contains all rx2 [disposables] related to the current vehicle. Cleared when the view is destroyed.
     */
    protected val vehiclesRelatedDisposables = CompositeDisposable()

    protected val prefUtils: IPreferencesUtils by instance()

    override val di by closestDI()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so the inflated view already exists here.
        configureView()
    }

    override fun onStart() {
        super.onStart()
        // Subscriptions added in startSubscription live from onStart to onStop, and are recreated
        // on each restart.
        startSubscription(rebindDisposables)
    }

    override fun onResume() {
        super.onResume()
        setScreenAnalytics()
    }

    override fun onStop() {
        super.onStop()
        // clear() rather than dispose() keeps the container reusable, so the next onStart can add
        // to it again.
        rebindDisposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        vehiclesRelatedDisposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing again catches anything added after the view was destroyed; clearing an empty
        // container does nothing.
        disposables.clear()
        vehiclesRelatedDisposables.clear()
    }

    /**
     * Provide the id of the layout of your fragment
     *
     * @return layout id
     */
    protected abstract fun getLayoutId(): Int

    /**
     * Configure the [Fragment]. Choose the strings displayed, etc.
     */
    protected abstract fun configureView()

    /**
     * Add the subscriptions started in [onStart] to [onStartDisposables].
     */
    protected open fun startSubscription(onStartDisposables: CompositeDisposable) {
    }

    /**
     * Some content may need to be updated regarding the vehicle
     */
    open fun updateOnVehicleChange() {
    }

    fun ViewPropertyAnimatorCompat.withEndActionSafe(body: () -> Unit): ViewPropertyAnimatorCompat {
        // The end action can fire after the fragment's view is gone, so body runs only while the
        // view exists.
        return this.withEndAction { if (view != null) body() }
    }

    fun ViewPropertyAnimatorCompat.withStartActionSafe(body: () -> Unit): ViewPropertyAnimatorCompat {
        return this.withStartAction { if (view != null) body() }
    }

    open fun setScreenAnalytics() {}

    protected fun showMessage(text: Int, duration: Int) {
        // requireView throws IllegalStateException when called with no view, such as before
        // onCreateView or after onDestroyView.
        Snackbar.make(requireView(), text, duration).show()
    }

    protected fun showMessage(text: String, duration: Int) {
        Snackbar.make(requireView(), text, duration).show()
    }

}
