/*
 * Base fragment that wires Kodein injection, inflates the subclass's layout and ties three
 * CompositeDisposables to lifecycle stages. The DI container binds the application Context and
 * imports the config, preference, rest and view-model modules; prefUtils and the view-model
 * factory are resolved from it. Subclasses supply layoutId and configureView, which runs from
 * onActivityCreated. They may override startSubscription, which gets rebindDisposables on each
 * onStart, and onStop clears that set again. disposables and vehiclesRelatedDisposables are
 * cleared in onDestroyView and again in onDestroy.
 */
package fr.velnerel.dwilen4.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.github.florent37.application.provider.getApplication
import com.google.android.material.snackbar.Snackbar

import fr.velnerel.dwilen4.core.injection.Modules
import fr.velnerel.dwilen4.ui.interfaces.IPreferencesUtils

import io.reactivex.disposables.CompositeDisposable

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton

/**
 * Base fragment that handles common code for all fragments
 */
abstract class AbstractFragment : Fragment(), DIAware {

    protected val disposables = CompositeDisposable()
    protected val rebindDisposables = CompositeDisposable()
    protected val vehiclesRelatedDisposables = CompositeDisposable()

    protected val prefUtils: IPreferencesUtils by instance()

    /**
     * DI.lazy builds the container only on the first read of di, which the instance() delegates
     * trigger; getApplication()!! throws if no application is available then.
     */
    override val di by DI.lazy {
        bind<Context>() with singleton { getApplication()!!.applicationContext }

        import(Modules.configModule)
        import(Modules.preferenceModule)
        import(Modules.restModule)
        import(Modules.viewModelModule)
    }

    protected val viewModeFactory: ViewModelProvider.Factory by instance()

    protected abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        configureView()
    }

    protected abstract fun configureView()

    override fun onStart() {
        super.onStart()
        startSubscription(rebindDisposables)
    }

    protected open fun startSubscription(onStartDisposables: CompositeDisposable) {
        // Called while onStart
    }

    override fun onResume() {
        super.onResume()
        setScreenAnalytics()
    }

    open fun setScreenAnalytics() {
        // Called onResume
    }

    open fun updateOnVehicleChange() {
        // Does nothing by default
    }

    override fun onStop() {
        super.onStop()
        // Clearing rather than disposing keeps the composite usable, so the next onStart can add
        // fresh subscriptions to it.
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

    // Animation extension functions, for execute only with a viewProperty animation AND where the view is available
    fun ViewPropertyAnimatorCompat.withEndActionSafe(body: () -> Unit): ViewPropertyAnimatorCompat =
        withEndAction {
            // The end action can run after onDestroyView, when view is null; the body is skipped
            // in that case.
            if (this@AbstractFragment.view != null) {
                body()
            }
        }

    fun ViewPropertyAnimatorCompat.withStartActionSafe(body: () -> Unit): ViewPropertyAnimatorCompat =
        withStartAction {
            if (this@AbstractFragment.view != null) {
                body()
            }
        }

    protected fun showMessage(@StringRes text: Int, duration: Int) {
        // view!! throws if this is called before onCreateView or after onDestroyView.
        Snackbar.make(view!!, text, duration).show()
    }

    protected fun showMessage(text: String, duration: Int) {
        Snackbar.make(view!!, text, duration).show()
    }
}
