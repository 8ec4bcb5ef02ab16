/*
 * Base bottom sheet fragment that takes its DI container from the closest DI scope and keeps two
 * Rx subscription groups: a general one, and one rebuilt on every vehicle change. Once the
 * activity is created, it starts the vehicle subscriptions. It then listens for pre-update events,
 * which clear them, and post-update events, which start them again through
 * startVehicleSubscription. Cancelling the sheet calls returnResult before the base cancel
 * handling, and both groups are cleared when the view or the fragment is destroyed.
 */
package fr.velnerel.dwilen3bis.ui.views

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.log.Logger
import fr.velnerel.dwilen3bis.ui.events.eventVehiclePostUpdate
import fr.velnerel.dwilen3bis.ui.events.eventVehiclePreUpdate
import fr.velnerel.dwilen3bis.ui.interfaces.IPreferencesUtils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

abstract class AbstractBottomSheetDialogFragment : BottomSheetDialogFragment(), DIAware {

    override val di: DI by closestDI()
    protected val prefUtils: IPreferencesUtils by instance()

    /**
     * When true, the sheet opens fully expanded and skips the collapsed state; subclasses override
     * this value to choose.
     */
    open val preventCollapseState = false
    //2 differents disposables, because vehiclesRelatedDisposables is disposed and resubscribed on vehicle change
    protected val disposables = CompositeDisposable()
    // Handle vehicle related disposables
    protected val vehiclesRelatedDisposables = CompositeDisposable()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The first run happens here, so a subclass's startVehicleSubscription runs once before
        // any vehicle event; later runs come only from postUpdateOnVehicleChange.
        startVehicleSubscription(vehiclesRelatedDisposables)

        // Only true emissions pass the filter, and an error is logged and ends that subscription.
        // Both listeners go into disposables, so they outlive vehicle changes.
        eventVehiclePreUpdate
            .filter { it }
            .subscribe({
                preUpdateOnVehicleChange()
            }, {
                Logger.e(it)
            })
            .addTo(disposables)

        eventVehiclePostUpdate
            .filter { it }
            .subscribe({
                postUpdateOnVehicleChange()
            }, {
                Logger.e(it)
            })
            .addTo(disposables)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?) : Dialog {
        if (preventCollapseState){
            val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
            // The behavior is adjusted once the dialog shows and the design_bottom_sheet frame
            // exists; if that frame is not found, the sheet keeps its default behavior.
            bottomSheetDialog.setOnShowListener {
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
                    val bottomSheetBehaviour = BottomSheetBehavior.from(it)
                    bottomSheetBehaviour.skipCollapsed = true
                    bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            return bottomSheetDialog
        } else {
            return BottomSheetDialog(requireContext(), theme)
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
        // clear disposes every held subscription but leaves the composite open for new ones, so
        // repeating it in onDestroy does no extra work.
        disposables.clear()
        vehiclesRelatedDisposables.clear()
    }

    override fun getTheme() = R.style.dw3_bis_BottomSheetDialogTheme

    override fun onCancel(dialog: DialogInterface) {
        // The result is sent before the base class handles the cancel.
        returnResult()
        super.onCancel(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Every subclass gets the same shared content layout, inflated without a parent.
        return View.inflate(context, R.layout.bottom_sheet_dialog_content_view_dw3_bis, null)
    }

    abstract fun returnResult()

    private fun setScreenAnalytics() {

    }

    /**
     * Clearing here pairs with resubscribing in postUpdateOnVehicleChange; an override that skips
     * super leaves the old vehicle's subscriptions running.
     */
    protected open fun preUpdateOnVehicleChange() {
        vehiclesRelatedDisposables.clear()
    }

    protected open fun postUpdateOnVehicleChange() {
        startVehicleSubscription(vehiclesRelatedDisposables)
    }

    /**
     * Hook with an empty default; subclasses add vehicle-dependent subscriptions to the passed
     * composite, which is vehiclesRelatedDisposables in both calls here.
     */
    protected open fun startVehicleSubscription(onStartDisposables: CompositeDisposable) {

    }
}
