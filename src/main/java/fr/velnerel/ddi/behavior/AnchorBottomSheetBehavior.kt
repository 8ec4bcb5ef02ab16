package fr.velnerel.ddi.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A bottom sheet with an anchored (half expanded, 6) state between collapsed (4) and expanded (3),
 * whose callbacks receive the previous state with the new one.
 */
class AnchorBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) : BottomSheetBehavior<V>(context, attrs) {

    abstract class BottomSheetCallback {
        abstract fun onStateChanged(bottomSheet: View, oldState: Int, newState: Int)
        abstract fun onSlide(bottomSheet: View, slideOffset: Float)
    }

    /** The last state reported to the callbacks. */
    var mState: Int = STATE_COLLAPSED
        private set

    private val callbacks = mutableListOf<BottomSheetCallback>()

    init {
        isFitToContents = false
        super.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                val oldState = mState
                mState = newState
                callbacks.forEach { it.onStateChanged(bottomSheet, oldState, newState) }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                callbacks.forEach { it.onSlide(bottomSheet, slideOffset) }
            }
        })
    }

    fun addBottomSheetCallback(callback: BottomSheetCallback) {
        callbacks.add(callback)
    }

    companion object {
        /**
         * The behavior of a child of a CoordinatorLayout declared with
         * app:layout_behavior="fr.velnerel.ddi.behavior.AnchorBottomSheetBehavior".
         */
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): AnchorBottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            return params.behavior as? AnchorBottomSheetBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with AnchorBottomSheetBehavior")
        }
    }
}
