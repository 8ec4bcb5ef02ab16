/*
 * Base fragment that inflates a layout named by the subclass, calls configureView once the host
 * activity exists, and ties RxJava subscriptions to the lifecycle through three
 * CompositeDisposable fields. rebindDisposables is handed to startSubscription on every onStart
 * and cleared on every onStop, so those subscriptions exist only while the fragment is started.
 * disposables and vehiclesRelatedDisposables are cleared when the view is destroyed and again in
 * onDestroy. A lazily built Kodein container supplies dependencies such as prefUtils. The animator
 * extensions and showMessage guard or require the fragment's view.
 */
package fr.velnerel.dwilen3.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.fragment.app.Fragment
import com.github.florent37.application.provider.getApplication
import com.google.android.material.snackbar.Snackbar
import fr.velnerel.dwilen3.core.injection.Modules
import fr.velnerel.dwilen3.ui.interfaces.IPreferencesUtils
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

abstract class AbstractFragment : Fragment(), DIAware {

    /**
     * Resolved from the di container below on first access, not when the fragment is constructed.
     */
    protected val prefUtils by instance<IPreferencesUtils>()

    protected val disposables = CompositeDisposable()
    /**
     * Cleared in onStop and refilled by startSubscription in the next onStart.
     */
    protected val rebindDisposables = CompositeDisposable()

    protected val vehiclesRelatedDisposables = CompositeDisposable()

    @LayoutRes
    protected abstract fun getLayoutId(): Int
    protected abstract fun configureView()
    /**
     * Called on every onStart, so a subclass re-subscribes each time the fragment becomes visible
     * again, and clearing in onStop stops all of it.
     */
    protected open fun startSubscription(onStartDisposables: CompositeDisposable) {
        // Let empty
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here would give it a parent twice.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so configureView can safely use requireView().
        configureView()
    }


    override fun onStart() {
        super.onStart()
        startSubscription(rebindDisposables)
    }

    override fun onResume() {
        super.onResume()
        setScreenAnalytics()
    }

    open fun setScreenAnalytics() {
        // Let empty : by default, nop.
    }

    override fun onStop() {
        super.onStop()
        // clear() disposes the current subscriptions but leaves the composite usable, so the next
        // onStart can add to it again; dispose() would make later additions be disposed at once.
        rebindDisposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        vehiclesRelatedDisposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing again is harmless; clear() on an empty composite does nothing.
        disposables.clear()
        vehiclesRelatedDisposables.clear()
    }

    // -----------------------
    // region View
    // -----------------------

    override val di: DI = DI.lazy {

        // Binds the application context so singletons never hold the fragment; the !! throws if no
        // application is available when the container is first built.
        bind<Context>() with singleton { getApplication()!!.applicationContext }

        //imports all module we need for our app
        import(Modules.configModule) //configurations
        import(Modules.preferenceModule)
        import(Modules.restModule) //provides API tools
        import(Modules.viewModelModule) //provides view models
    }

    /**
     * Runs body only while the fragment still has a view, so an animation ending after
     * onDestroyView does not touch destroyed views.
     */
    fun ViewPropertyAnimatorCompat.withEndActionSafe(body: (() -> Unit)): ViewPropertyAnimatorCompat {
        return this.withEndAction {
            view?.let {
                body.invoke()
            }
        }
    }

    fun ViewPropertyAnimatorCompat.withStartActionSafe(body: (() -> Unit)): ViewPropertyAnimatorCompat {
        return this.withStartAction {
            view?.let {
                body.invoke()
            }
        }
    }

    open fun updateOnVehicleChange(){
        // Let Empty
    }
    // endregion

    protected fun showMessage(text: Int, duration: Int) {
        // view!! throws if called before onCreateView or after onDestroyView.
        Snackbar.make(view!!, text, duration).show()
    }

    protected fun showMessage(text: String, duration: Int) {
        Snackbar.make(view!!, text, duration).show()
    }
}
