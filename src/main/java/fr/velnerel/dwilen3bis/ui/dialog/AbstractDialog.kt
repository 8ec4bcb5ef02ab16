/*
 * Base for the dialogs: gets its dependencies from the closest Kodein DI, calls the
 * setScreenAnalytics hook on every resume and clears the shared subscriptions on teardown.
 */
package fr.velnerel.dwilen3bis.ui.dialog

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

    open fun setScreenAnalytics() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() rather than dispose() keeps the container usable, so subscriptions added when
        // the view is created again are still accepted.
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }
}
