/*
 * Base dialog fragment that resolves DI from the closest enclosing scope, holds RxJava
 * subscriptions for subclasses, and runs an overridable analytics hook on each resume.
 */
package fr.velnerel.dwilen3.ui.views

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
        // clear(), unlike dispose(), leaves the container reusable, so subscriptions added later
        // for a recreated view still work.
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    open fun setScreenAnalytics() {
        // open to set individual analytics in child
    }
}
