/*
 * Shows a diagnostics list in which section headers and diagnostic rows come from one ListAdapter
 * and are told apart by view type 0 or 1. A diagnostic row asks the DI container for a view model
 * that matches its diagnostic, then subscribes to that model's status stream. The row switches
 * between a spinner and a result icon as values arrive. All row subscriptions share one
 * adapter-wide CompositeDisposable, and the owner releases them through clear(). Row clicks are
 * passed back through OnActionSelectedListener.
 */
package fr.velnerel.dwilen4.ui.feature.diagnostic

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import fr.velnerel.commondwilenlib.lib.model.DiagnosticItem
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.ui.utils.inflate
import fr.velnerel.dwilen4.ui.utils.show

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import org.kodein.di.direct
import org.kodein.di.factory

/**
 * These values match the literals used by getItemViewType and onCreateViewHolder: 0 for a section
 * header and 1 for a diagnostic row.
 */
const val TYPE_SECTION = 0
const val TYPE_DIAGNOSTIC_ITEM = 1

/**
 * action receives the bound RecyclerItem.DiagnosticUiItems whenever a diagnostic row is tapped;
 * DiagnosticDiffUtilCallback decides how submitted lists are diffed.
 */
class DiagnosticAdapter(val action: OnActionSelectedListener) :
    ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(DiagnosticDiffUtilCallback()) {

    /**
     * Holds the status subscription of every bound diagnostic row, so that clear() can drop them
     * all at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Any view type other than 0 or 1 falls back to an ErrorViewHolder inflated from view_error.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> SectionViewHolder(parent.inflate(R.layout.view_section))
            1 -> DiagnosticItemViewHolder(parent.inflate(R.layout.view_diagnostic))
            else -> ErrorViewHolder(parent.inflate(R.layout.view_error))
        }
    }

    /**
     * The holder's class is assumed to match the item, because getItemViewType chose the view type
     * from the same item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is RecyclerItem.Section ->
                (holder as SectionViewHolder).bind(item, holder)
            is RecyclerItem.DiagnosticUiItems ->
                (holder as DiagnosticItemViewHolder).bind(item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is RecyclerItem.Section -> 0
            is RecyclerItem.DiagnosticUiItems -> 1
        }
    }

    /**
     * Inner class so that bind can add its subscription to the adapter's disposables and reach the
     * action listener.
     */
    inner class DiagnosticItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Rebuilt on every bind; it stays null for diagnostic types the when below does not map.
         */
        private var viewModel: DiagnosticItemViewHolderViewModel? = null

        /**
         * Tracks this holder's current subscription inside disposables, so that a recycled holder
         * can drop the one from its previous item.
         */
        private var statusDisposable: Disposable? = null

        fun bind(viewItem: RecyclerItem.DiagnosticUiItems) {
            // CompositeDisposable.remove also disposes the subscription, so status updates for the
            // previous item stop before this row shows a new one.
            statusDisposable?.let { disposables.remove(it) }
            statusDisposable = null

            // One view model per diagnostic, built by the DI factory from its issue type
            viewModel = when (viewItem.diagnosticType) {
                // The mapping does not always follow the names: for example, Ecomode resolves a
                // model for BackgroundIssue, ActivityRecognition one for EnergySavingIssue, and
                // DeviceFixed one for DwilenTiltIssue. Each bind asks the factory again.
                DiagnosticItem.Internet -> Dwilen4Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>()(IssueManager.IssueType.InternetIssue)
                DiagnosticItem.Bluetooth -> Dwilen4Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>()(
                    IssueManager.IssueType.BluetoothIssue
                )
                DiagnosticItem.Gps -> Dwilen4Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>()(IssueManager.IssueType.GPSIssue)
                DiagnosticItem.Ecomode -> Dwilen4Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>()(IssueManager.IssueType.BackgroundIssue)
                DiagnosticItem.ActivityRecognition -> Dwilen4Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>()(
                    IssueManager.IssueType.EnergySavingIssue
                )
                DiagnosticItem.BluetoothPermission ->
                    Dwilen4Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>()(
                        IssueManager.IssueType.BluetoothPermissionIssue
                    )
                DiagnosticItem.Autosync -> Dwilen4Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>()(
                    IssueManager.IssueType.AutoSynchronisationIssue
                )
                DiagnosticItem.DeviceActivation -> Dwilen4Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>()(
                    IssueManager.IssueType.DwilenActivationIssue
                )
                DiagnosticItem.DeviceLastConnection -> Dwilen4Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>()(
                    IssueManager.IssueType.DwilenRecentConnectionIssue
                )
                DiagnosticItem.DeviceDownload -> Dwilen4Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>()(
                    IssueManager.IssueType.TripsSynchronisationIssue
                )
                DiagnosticItem.DeviceBattery -> Dwilen4Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>()(
                    IssueManager.IssueType.DwilenBatteryIssue
                )
                DiagnosticItem.DeviceFixed -> Dwilen4Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>()(
                    IssueManager.IssueType.DwilenTiltIssue
                )
                DiagnosticItem.DeviceUpdate -> Dwilen4Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>()(
                    IssueManager.IssueType.DwilenUpdateIssue
                )
                DiagnosticItem.DeviceApplication -> Dwilen4Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>()(
                    IssueManager.IssueType.AppUpdateIssue
                )
                else -> null
            }


            // Loads the item's icon resource into the row's icon view, scaled to fit inside it.
            Glide.with(itemView.context)
                .load(viewItem.iconId)
                .centerInside()
                .into(itemView.findViewById<AppCompatImageView>(R.id.ViewDiagnostic_ImageView_Icon))

            itemView.findViewById<TextView>(R.id.ViewDiagnostic_TextView_title).setText(viewItem.titleId)

            // observeOn the main thread is needed because the callbacks touch views. Each
            // subscription joins the adapter-wide disposables and is released when the row is
            // bound again or by clear(), which also clears its view model's issue subscriptions.
            viewModel?.let { model ->
                statusDisposable = model.isOkObs()
                    .doOnCancel { model.clear() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // An empty Optional means the status is still pending, so the spinner
                            // shows and the result icon is hidden. A present value hides the
                            // spinner and shows the icon.
                            if (it.isPresent) {
                                itemView.findViewById<ProgressBar>(R.id.view_diagnostic_progressbar_Succes).visibility = View.INVISIBLE
                                itemView.findViewById<AppCompatImageView>(R.id.ViewDiagnostic_ImageView_Succes).show()

                                val isOk = it.get()
                                if (isOk) {
                                    Glide.with(itemView.context)
                                        .load(R.drawable.ic_valid)
                                        .into(itemView.findViewById<AppCompatImageView>(R.id.ViewDiagnostic_ImageView_Succes))
                                } else if (!isOk) {
                                    // A failed check shows ic_not_valid when the model reports a
                                    // major issue and ic_diag_warning otherwise, so a minor
                                    // problem appears as a warning rather than an error.
                                    val imageResource = when (model.isMajor()) {
                                        true -> R.drawable.ic_not_valid
                                        false -> R.drawable.ic_diag_warning
                                    }
                                    Glide.with(itemView.context)
                                        .load(imageResource)
                                        .into(itemView.findViewById<AppCompatImageView>(R.id.ViewDiagnostic_ImageView_Succes))
                                }

                            } else {
                                itemView.findViewById<ProgressBar>(R.id.view_diagnostic_progressbar_Succes).show()
                                itemView.findViewById<AppCompatImageView>(R.id.ViewDiagnostic_ImageView_Succes).visibility = View.INVISIBLE
                            }
                        },
                        {
                            // Errors are only logged, so the row keeps whatever spinner or icon
                            // state it last showed.
                            Logger.e(it, "DiagnosticItemViewHolder => ❌ Erreur")
                        }
                    )
                    .addTo(disposables)
            }

            // The listener is set again on every bind, so a recycled view always reports the item
            // it currently shows.
            itemView.setOnClickListener {
                action.onActionSelectedListener(viewItem)
            }

        }
    }

    /**
     * Header row that displays the title for one TypeSectionDiagnostic value.
     */
    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(viewItem: RecyclerItem.Section, holder: SectionViewHolder) {
            // The title's text color comes from the style's background color for the current
            // context, and is set before the text.
            itemView.findViewById<TextView>(R.id.diagnostic_section_title).setTextColor(Dwilen4Api.Style.getBackgroundColor(holder.itemView.context))
            // The four section types map in order to diagnostic_section_1 through
            // diagnostic_section_4.
            when (viewItem.type) {
                TypeSectionDiagnostic.PREREQUISITES -> itemView.findViewById<TextView>(R.id.diagnostic_section_title).setText(R.string.diagnostic_section_1)
                TypeSectionDiagnostic.SMARTPHONE_PERMISSION -> itemView.findViewById<TextView>(R.id.diagnostic_section_title).setText(R.string.diagnostic_section_2)
                TypeSectionDiagnostic.MAJOR_DWILEN -> itemView.findViewById<TextView>(R.id.diagnostic_section_title).setText(R.string.diagnostic_section_3)
                TypeSectionDiagnostic.UPDATE -> itemView.findViewById<TextView>(R.id.diagnostic_section_title).setText(R.string.diagnostic_section_4)
            }
        }
    }

    /**
     * Fallback row for unknown view types; its bind method does nothing.
     */
    class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Any, position: Int) {}
    }

    /**
     * Both checks use equals, so an item whose content changes is treated as a different item:
     * DiffUtil removes the old row and inserts a new one instead of rebinding in place.
     */
    class DiagnosticDiffUtilCallback : DiffUtil.ItemCallback<RecyclerItem>() {
        override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean {
            return oldItem == newItem
        }

    }

    /**
     * Implemented by the adapter's owner to react when a diagnostic row is tapped.
     */
    interface OnActionSelectedListener {
        fun onActionSelectedListener(action: RecyclerItem.DiagnosticUiItems)
    }

    /**
     * Disposes every row subscription held in disposables at once, including the ones registered
     * by rows that are still on screen.
     */
    fun clear() {
        disposables.dispose()
    }
}
