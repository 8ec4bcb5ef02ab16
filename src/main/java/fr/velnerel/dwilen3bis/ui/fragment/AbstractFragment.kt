/*
 * Base fragment that inflates the layout from getLayoutId, calls configureView once the activity
 * exists, and ties three CompositeDisposable groups to the lifecycle. Subclasses add restartable
 * subscriptions in startSubscription, which gets rebindDisposables on each onStart. That group is
 * cleared on each onStop. The other two groups are cleared when the view or the fragment is
 * destroyed. Each fragment builds its own lazy Kodein container from the shared modules.
 */
package fr.velnerel.dwilen3bis.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.fragment.app.Fragment

import com.github.florent37.application.provider.getApplication
import com.google.android.material.snackbar.Snackbar

import fr.velnerel.dwilen3bis.core.injection.Modules
import fr.velnerel.dwilen3bis.ui.interfaces.IPreferencesUtils

import io.reactivex.disposables.CompositeDisposable

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

abstract class AbstractFragment : Fragment(), DIAware {

    /**
     * DI.lazy builds the container on first access. Context is bound to the application context,
     * so injected objects never hold this fragment or its activity; getApplication()!! throws if
     * it returns null.
     */
    override val di: DI = DI.lazy {
        bind<Context>() with singleton { getApplication()!!.applicationContext }

        import(Modules.configModule)
        import(Modules.preferenceModule)
        import(Modules.restModule)
        import(Modules.viewModelModule)
    }

    protected val disposables = CompositeDisposable()
    protected val rebindDisposables =
        CompositeDisposable() // Disposables bound in onStart and cleared in onStop
    protected val vehiclesRelatedDisposables = CompositeDisposable()

    /**
     * Resolved from di on first read, which is also what first builds the container.
     */
    protected val prefUtils: IPreferencesUtils by instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun configureView()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so the inflated views exist for subclasses to style.
        configureView()
    }

    override fun onStart() {
        super.onStart()
        // Whatever the subclass adds here is dropped in onStop, so subscriptions are created anew
        // on each start.
        startSubscription(rebindDisposables)
    }

    open fun setScreenAnalytics() {

    }

    override fun onResume() {
        super.onResume()
        setScreenAnalytics()
    }

    protected open fun startSubscription(onStartDisposables: CompositeDisposable) {
        // Stub method to implement in fragments extending this one
    }

    open fun updateOnVehicleChange() {
        // Stub method to update view when vehicles changed
    }

    override fun onStop() {
        super.onStop()
        // clear, not dispose, so the same composite accepts new subscriptions at the next onStart.
        rebindDisposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops subscriptions that may touch views that no longer exist; a later onCreateView can
        // refill both groups.
        disposables.clear()
        vehiclesRelatedDisposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A second clear is harmless when onDestroyView already emptied the groups.
        disposables.clear()
        vehiclesRelatedDisposables.clear()
    }

    // Runs body only while the fragment still has a view
    inline fun ViewPropertyAnimatorCompat.withEndActionSafe(crossinline body: () -> Unit): ViewPropertyAnimatorCompat =
        withEndAction { if (view != null) body() }

    // Runs body only while the fragment still has a view
    inline fun ViewPropertyAnimatorCompat.withStartActionSafe(crossinline body: () -> Unit): ViewPropertyAnimatorCompat =
        withStartAction { if (view != null) body() }

    protected fun showMessage(@StringRes text: Int, duration: Int) {
        // view!! throws if called while the fragment has no view, for example after onDestroyView.
        Snackbar.make(view!!, text, duration).show()
    }

    protected fun showMessage(text: String, duration: Int) {
        Snackbar.make(view!!, text, duration).show()
    }
}
