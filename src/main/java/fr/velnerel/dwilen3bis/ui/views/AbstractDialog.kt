/*
 * Base dialog fragment that takes its DI container from the closest DI scope and clears its shared
 * Rx disposables when the view is destroyed and again when the fragment is; setScreenAnalytics
 * runs on each resume.
 */
package fr.velnerel.dwilen3bis.ui.views

import androidx.appcompat.app.AppCompatDialogFragment

import io.reactivex.disposables.CompositeDisposable

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI

abstract class AbstractDialog : AppCompatDialogFragment(), DIAware {

    override val di: DI by closestDI()
    protected val disposables = CompositeDisposable()

    override fun onResume() {
        super.onResume()
        setScreenAnalytics()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    open fun setScreenAnalytics() {

    }
}
