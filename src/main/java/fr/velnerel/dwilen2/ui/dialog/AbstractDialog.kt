/*
 * Base dialog fragment that takes its DI container from the closest DI scope and offers subclasses
 * one CompositeDisposable. setScreenAnalytics is an empty hook run on every resume.
 */
package fr.velnerel.dwilen2.ui.dialog

import androidx.appcompat.app.AppCompatDialogFragment

import io.reactivex.disposables.CompositeDisposable

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI

/**
 * Classe de dialog parente
 */
abstract class AbstractDialog : AppCompatDialogFragment(), DIAware {

    override val di: DI by closestDI()
    protected val disposables = CompositeDisposable()

    override fun onResume() {
        super.onResume()
        setScreenAnalytics()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes current subscriptions but leaves the container usable, so subscriptions
        // added for a recreated view still work.
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    open fun setScreenAnalytics() {

    }
}
