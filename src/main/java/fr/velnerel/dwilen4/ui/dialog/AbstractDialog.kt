/*
 * Base dialog fragment that gets its DI container from the closest enclosing scope, calls an
 * overridable analytics hook on each resume, and holds a CompositeDisposable for subclass
 * subscriptions.
 */
package fr.velnerel.dwilen4.ui.dialog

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
            // clear rather than dispose leaves the container usable, so subscriptions added for a
            // later view still run.
            disposables.clear()
        }

        override fun onDestroy() {
            super.onDestroy()
            disposables.clear()
        }

        open fun setScreenAnalytics() {

        }
}
