/*
 * Base bottom sheet fragment. It injects preference utilities from the closest DI scope, applies
 * the dw2 sheet theme and inflates a shared content layout. Two disposable containers are both
 * cleared when the view is destroyed and again when the fragment is destroyed. When a subclass
 * sets preventCollapseState to true, the sheet opens fully expanded and never stops at the
 * collapsed height.
 */
package fr.velnerel.dwilen2.ui.dialog.pause

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.ui.utils.IPreferencesUtils

import io.reactivex.disposables.CompositeDisposable

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

/**
 * Abstract bottom sheet dialog
 */
abstract class AbstractBottomSheetDialogFragment : BottomSheetDialogFragment(), DIAware {

    // Kodein injector
    override val di: DI by closestDI()

    // Utils
    protected val prefUtils: IPreferencesUtils by instance()

    //Variables
    open val preventCollapseState: Boolean = false

    // RxJava
    protected val disposables = CompositeDisposable()
    /**
     * Vehicle-related subscriptions are kept in their own container so they can be cleared on
     * their own without touching the general ones.
     */
    protected val vehiclesRelatedDisposables = CompositeDisposable()

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without the flag, a plain BottomSheetDialog is created with the style from getTheme.
        return if (preventCollapseState) {
            (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
                // Get the bottomsheet view
                setOnShowListener {
                    // The sheet container is looked up when the dialog is shown. If it is not
                    // found, the behaviour is left unchanged.
                    findViewById<FrameLayout>(R.id.design_bottom_sheet)?.also { bottomSheet ->

                        val behavior = BottomSheetBehavior.from(bottomSheet)

                        // disable the collapsed state sliding ability
                        behavior.skipCollapsed = true
                        // With skipCollapsed set, dragging down goes straight from expanded to
                        // hidden. Setting the state explicitly makes the sheet open at full
                        // height.
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        } else {
            BottomSheetDialog(requireContext(), theme)
        }
    }

    override fun onResume() {
        super.onResume()
        setScreenAnalytics()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        vehiclesRelatedDisposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        vehiclesRelatedDisposables.clear()
    }

    override fun getTheme(): Int {
        return R.style.dw2_BottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated with a null root, so it is not attached here, and layout params on
        // the XML root are ignored.
        return View.inflate(context, R.layout.bottom_sheet_dialog_content_view, null)
    }

    /**
     * Private and empty, so subclasses cannot hook into it, although onResume calls it each time.
     */
    private fun setScreenAnalytics() {

    }
}
