/*
 * Base bottom sheet dialog fragment that applies one fixed theme and inflates one shared content
 * layout for every subclass. It also owns a CompositeDisposable that is cleared when the view or
 * the fragment is destroyed. A subclass that sets preventCollapseState gets a sheet that opens
 * fully expanded; otherwise a plain themed BottomSheetDialog is built.
 */
package fr.velnerel.dwilen4.ui.dialog.pause

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.velnerel.dwilen4.core.R
import io.reactivex.disposables.CompositeDisposable

abstract class AbstractBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * clear() disposes the held subscriptions but keeps the container usable, so subscriptions
     * added after the view is recreated still work.
     */
    protected val disposables = CompositeDisposable()

    open val preventCollapseState: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?) = if (preventCollapseState) {
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also { dialog ->
            // Opens the sheet fully expanded and skips the collapsed state
            dialog.setOnShowListener {
                // If the sheet view is not found, the sheet keeps its default behavior.
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let { bottomSheet ->
                    BottomSheetBehavior.from(bottomSheet).apply {
                        skipCollapsed = true
                        state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }
    } else {
        // The dialog is built directly with the theme returned by getTheme.
        BottomSheetDialog(requireContext(), theme)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun getTheme() = R.style.dw4_BottomSheetDialogTheme

    /**
     * The inflater and container are ignored, and the layout is inflated with no parent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View.inflate(context, R.layout.bottom_sheet_dialog_content_view, null)
    }
}
