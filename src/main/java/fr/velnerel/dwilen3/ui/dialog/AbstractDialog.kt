package fr.velnerel.dwilen3.ui.dialog

import androidx.appcompat.app.AppCompatDialogFragment
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI

/**
 * Base dialog that takes its DI container from the closest host and offers subclasses one shared
 * disposable bag.
 */
abstract class AbstractDialog : AppCompatDialogFragment(), DIAware {
    override val di by closestDI()

    protected val disposables = CompositeDisposable()

    override fun onResume() {
        super.onResume()
        setScreenAnalytics()
    }

    /**
     * clear() disposes the subscriptions but leaves the bag usable, so the view can be recreated
     * and subscribe again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /**
     * For set screen analytics references.
     * This method can be overridden by sub-class
     */
    open fun setScreenAnalytics() {
        // This method can be overridden by sub-class
    }
}
