/*
 * Shows a diagnostic checklist in a RecyclerView built from a list of RecyclerItem values that is
 * split into section headers and check rows, diffed by equality. Binding a check row resolves a
 * view model through a Kodein factory keyed by an issue type. It then subscribes to that view
 * model's isOkObs stream and swaps a progress bar for a valid, warning or not-valid icon as
 * results arrive. Every row subscription goes into one adapter-wide CompositeDisposable that
 * clear() disposes; anything added after that is disposed at once, so rows bound after clear()
 * show no status. Row taps go to the listener given at construction.
 */
package fr.velnerel.dwilen3.ui.feature.diagnostic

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
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.ui.utils.inflate
import fr.velnerel.dwilen3.ui.utils.show

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo

import org.kodein.di.direct
import org.kodein.di.factory

/**
 * View-type ids; getItemViewType and onCreateViewHolder use the literals 0 and 1, which must stay
 * equal to these.
 */
const val TYPE_SECTION = 0
const val TYPE_DIAGNOSTIC_ITEM = 1

/**
 * action receives the DiagnosticUiItems of whichever check row is tapped.
 */
class DiagnosticAdapter(val action: OnActionSelectedListener) :
    ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(DiagnosticDiffUtilCallback()) {

    /**
     * Holds the status subscription of every currently bound row; a rebind removes its row's old
     * entry, and clear() disposes them all.
     */
    private val disposables = CompositeDisposable()

    /**
     * viewType comes from getItemViewType; any other value falls back to an error layout whose
     * holder binds nothing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> SectionViewHolder(parent.inflate(R.layout.view_section))
            1 -> DiagnosticItemViewHolder(parent.inflate(R.layout.view_diagnostic))
            else -> ErrorViewHolder(parent.inflate(R.layout.view_error))
        }

    /**
     * The casts rely on getItemViewType giving the same position the matching type, so a Section
     * always arrives with a SectionViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is RecyclerItem.Section -> (holder as SectionViewHolder).bind(item, holder)
            is RecyclerItem.DiagnosticUiItems -> (holder as DiagnosticItemViewHolder).bind(item)
        }
    }

    /**
     * The when has no else, so RecyclerItem must have exactly these two subtypes; adding one will
     * not compile until it is mapped here and in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is RecyclerItem.Section -> 0
            is RecyclerItem.DiagnosticUiItems -> 1
        }

    class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: Any, position: Int) {
        }
    }

    /**
     * Disposing cancels each row's Flowable, which through doOnCancel also clears that row's view
     * model.
     */
    fun clear() {
        disposables.dispose()
    }

    /**
     * Inner so rows can register with the adapter's disposables and reach action.
     */
    inner class DiagnosticItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Replaced on every bind; stays null for a DiagnosticItem with no mapping below.
         */
        private var viewModel: DiagnosticItemViewHolderViewModel? = null
        /**
         * Kept so the next bind can remove this row's subscription from the shared composite.
         */
        private var statusDisposable: Disposable? = null

        fun bind(viewItem: RecyclerItem.DiagnosticUiItems) {
            // remove also disposes the old subscription, so a recycled holder stops reacting to
            // the row it used to show; without it two streams would write into the same views.
            statusDisposable?.let { disposables.remove(it) }
            statusDisposable = null
            // Each DiagnosticItem picks one IssueType, e.g. DeviceFixed gives DwilenTiltIssue and
            // Ecomode gives BackgroundIssue, and the view model is resolved from
            // Dwilen3Api.lateInitKodein at each bind. Any other item leaves viewModel null, which
            // skips the status subscription.
            viewModel = when (viewItem.diagnosticType) {
                DiagnosticItem.Bluetooth -> Dwilen3Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>().invoke(
                    IssueManager.IssueType.BluetoothIssue
                )
                DiagnosticItem.Internet -> Dwilen3Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>().invoke(
                    IssueManager.IssueType.InternetIssue
                )
                DiagnosticItem.Gps -> Dwilen3Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>().invoke(
                    IssueManager.IssueType.GPSIssue
                )
                DiagnosticItem.Ecomode -> Dwilen3Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>().invoke(
                    IssueManager.IssueType.BackgroundIssue
                )
                DiagnosticItem.ActivityRecognition -> Dwilen3Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>().invoke(
                    IssueManager.IssueType.EnergySavingIssue
                )
                DiagnosticItem.BluetoothPermission -> Dwilen3Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>().invoke(
                    IssueManager.IssueType.BluetoothPermissionIssue
                )
                DiagnosticItem.Autosync -> Dwilen3Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>().invoke(
                    IssueManager.IssueType.AutoSynchronisationIssue
                )
                DiagnosticItem.DeviceActivation -> Dwilen3Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>().invoke(
                    IssueManager.IssueType.DwilenActivationIssue
                )
                DiagnosticItem.DeviceLastConnection -> Dwilen3Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>().invoke(
                    IssueManager.IssueType.DwilenRecentConnectionIssue
                )
                DiagnosticItem.DeviceDownload -> Dwilen3Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>().invoke(
                    IssueManager.IssueType.TripsSynchronisationIssue
                )
                DiagnosticItem.DeviceBattery -> Dwilen3Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>().invoke(
                    IssueManager.IssueType.DwilenBatteryIssue
                )
                DiagnosticItem.DeviceFixed -> Dwilen3Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>().invoke(
                    IssueManager.IssueType.DwilenTiltIssue
                )
                DiagnosticItem.DeviceUpdate -> Dwilen3Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>().invoke(
                    IssueManager.IssueType.DwilenUpdateIssue
                )
                DiagnosticItem.DeviceApplication -> Dwilen3Api.lateInitKodein.direct.factory<IssueManager.IssueType, DiagnosticItemViewHolderViewModel>().invoke(
                    IssueManager.IssueType.AppUpdateIssue
                )
                else -> null
            }

            // Icon
            Glide.with(itemView.context)
                .load(viewItem.iconId)
                .centerInside()
                .into(itemView.findViewById<AppCompatImageView>(R.id.ViewDiagnostic_ImageView_Icon))

            // Title
            itemView.findViewById<TextView>(R.id.ViewDiagnostic_TextView_title).setText(viewItem.titleId)

            // Status
            viewModel?.let {
                // The subscription is added to the adapter-wide composite and lives until clear()
                // or until the holder is rebound; its end also clears the view model.
                statusDisposable = it.isOkObs()
                    .doOnCancel { it.clear() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ optional ->
                        if (optional.isPresent) {
                            // A present value is the check result, so the spinner hides; INVISIBLE
                            // keeps its space and the row does not shift.
                            itemView.findViewById<ProgressBar>(R.id.view_diagnostic_progressbar_Succes).visibility = View.INVISIBLE
                            itemView.findViewById<AppCompatImageView>(R.id.ViewDiagnostic_ImageView_Succes).apply {
                                show()

                                // true shows ic_valid; false shows ic_not_valid when the view
                                // model reports a major issue and ic_diag_warning otherwise.
                                when (optional.get()) {
                                    true -> Glide.with(itemView.context).load(R.drawable.ic_valid).into(this)
                                    false -> {
                                        Glide.with(itemView.context)
                                            .load(
                                                when (it.isMajor()) {
                                                    false -> R.drawable.ic_diag_warning
                                                    true -> R.drawable.ic_not_valid
                                                }
                                            )
                                            .into(this)
                                    }
                                }
                            }
                        } else {
                            // An empty Optional means no result yet: the spinner shows again and
                            // the result icon is hidden.
                            itemView.findViewById<ProgressBar>(R.id.view_diagnostic_progressbar_Succes).show()
                            itemView.findViewById<AppCompatImageView>(R.id.ViewDiagnostic_ImageView_Succes).visibility = View.INVISIBLE
                        }
                    }, { e ->
                        Logger.e(e, "DiagnosticItemViewHolder => ❌ Erreur")
                    })
                    .addTo(disposables)
            }

            // Set on each bind so a recycled view reports the item it currently displays.
            itemView.setOnClickListener {
                action.onActionSelectedListener(viewItem)
            }
        }
    }

    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(viewItem: RecyclerItem.Section, holder: SectionViewHolder) {
            // The title takes the style's background colour; holder is the holder being bound, so
            // its context equals itemView's.
            itemView.findViewById<TextView>(R.id.diagnostic_section_title).setTextColor(Dwilen3Api.Style.getBackgroundColor(holder.itemView.context))

            // Each of the four known section types sets its own title string; any other type
            // leaves the text the recycled view already had.
            when (viewItem.type) {
                TypeSectionDiagnostic.PREREQUISITES -> itemView.findViewById<TextView>(R.id.diagnostic_section_title).setText(R.string.diagnostic_section_1)
                TypeSectionDiagnostic.SMARTPHONE_PERMISSION -> itemView.findViewById<TextView>(R.id.diagnostic_section_title).setText(R.string.diagnostic_section_2)
                TypeSectionDiagnostic.MAJOR_DWILEN -> itemView.findViewById<TextView>(R.id.diagnostic_section_title).setText(R.string.diagnostic_section_3)
                TypeSectionDiagnostic.UPDATE -> itemView.findViewById<TextView>(R.id.diagnostic_section_title).setText(R.string.diagnostic_section_4)
                else -> {
                }
            }
        }
    }

    /**
     * Identity and content both use equals, so an item with changed data counts as a removal plus
     * an insertion rather than an in-place change.
     */
    class DiagnosticDiffUtilCallback : DiffUtil.ItemCallback<RecyclerItem>() {
        override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean =
            oldItem == newItem
    }

    /**
     * Called from each check row's click listener with that row's item; section rows have no click
     * listener.
     */
    interface OnActionSelectedListener {
        fun onActionSelectedListener(action: RecyclerItem.DiagnosticUiItems)
    }
}
