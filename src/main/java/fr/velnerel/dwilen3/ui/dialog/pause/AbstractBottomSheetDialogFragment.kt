/*
 * Base for bottom sheet dialogs that share one theme, one content layout and a set of Rx
 * subscriptions. Those subscriptions are cleared when the view and again when the fragment is
 * destroyed. Subclasses set preventCollapseState to true to open the sheet fully expanded with the
 * collapsed state skipped; otherwise a plain BottomSheetDialog is built.
 */
package fr.velnerel.dwilen3.ui.dialog.pause

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.velnerel.dwilen3.core.R
import io.reactivex.disposables.CompositeDisposable

abstract class AbstractBottomSheetDialogFragment : BottomSheetDialogFragment() {

    protected val disposables = CompositeDisposable()
    open val preventCollapseState: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (preventCollapseState) {
            (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
                val bottomSheetDialog = this
                // The sheet view only exists once the dialog is shown, so the behaviour is
                // adjusted in the show listener; if the design_bottom_sheet frame is not found,
                // nothing changes.
                setOnShowListener {
                    val parentLayout =
                        bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    parentLayout?.let { bottomSheet ->
                        val behaviour = BottomSheetBehavior.from(bottomSheet)
                        behaviour.skipCollapsed = true
                        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        } else {
            // Uses the same theme as getTheme but skips the expanded-state setup.
            BottomSheetDialog(requireContext(), theme)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    /**
     * clear, unlike dispose, leaves the container usable, so a recreated view can add new
     * subscriptions.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun getTheme(): Int {
        return R.style.dw3_BottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, ignoring the container argument.
        return View.inflate(context, R.layout.bottom_sheet_dialog_content_view, null)
    }

}
