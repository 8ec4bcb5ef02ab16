/*
 * Base for the app's dialog fragments: supplies the nearest Kodein DI container, a
 * CompositeDisposable where subclasses collect Rx subscriptions, and a helper that sizes and
 * centers the dialog window.
 */
package fr.velnerel.ddi.dialog

import android.graphics.Point
import android.view.Gravity
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment

import io.reactivex.disposables.CompositeDisposable

import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI

abstract class AbstractDialog : AppCompatDialogFragment(), DIAware {

    protected val disposables: CompositeDisposable = CompositeDisposable()

    override val di by closestDI()

    /**
     * clear disposes current subscriptions yet keeps the container usable, so a view recreated
     * later can add new ones.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    protected fun centerView() {
        activity?.windowManager?.defaultDisplay?.let {
            val size = Point()
            it.getSize(size)
            // Width is seven eighths of the display, e.g. 1080 px gives 1080 - 135 = 945; height
            // wraps content, and nothing happens without an activity or window.
            val width = size.x - (size.x / 8)
            dialog?.window?.apply {
                setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.CENTER)
            }
        }
    }
}
