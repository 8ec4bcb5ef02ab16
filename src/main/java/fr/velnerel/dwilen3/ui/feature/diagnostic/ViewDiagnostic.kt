/*
 * Fragment that lists diagnostic items grouped by category and lets the user start fixing the
 * detected problems. configureView colours the screen, fills the RecyclerView from the view
 * model's items and shows the red "not ok" recap. handleUiEvents connects two views to resolving
 * all items at once. A tap on one row reaches onActionSelectedListener, which picks the matching
 * entries of IssueManager.issues and resolves them one after another. Click subscriptions live in
 * uiDisposable and follow the view's lifecycle; resolution subscriptions go into the inherited
 * disposables and end in onDestroy.
 */
package fr.velnerel.dwilen3.ui.feature.diagnostic

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import fr.velnerel.commondwilenlib.lib.model.DiagnosticItem
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.core.diagnostic.IssueManager
import fr.velnerel.dwilen3.core.diagnostic.issues.AppUpdateIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.AutoSynchronisationIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.BackgroundIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.BluetoothAuthorizationIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.BluetoothIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.DiagnosticIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.DwilenActivationIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.DwilenBatteryIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.DwilenRecentConnectionIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.DwilenTiltIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.DwilenUpdateIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.EnergySavingIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.GPSActivationIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.GPSAuthorizationIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.InternetIssue
import fr.velnerel.dwilen3.core.diagnostic.issues.TripsSynchronisationIssue
import fr.velnerel.dwilen3.core.log.Logger
import fr.velnerel.dwilen3.ui.fragment.AbstractFragment
import fr.velnerel.dwilen3.ui.utils.show
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.kodein.di.direct
import org.kodein.di.instance
import java.util.concurrent.TimeUnit

class ViewDiagnostic : AbstractFragment(), DiagnosticAdapter.OnActionSelectedListener {
    /**
     * Resolved synchronously from the Kodein container when the fragment is constructed, so the
     * binding must already be available at that point.
     */
    private val viewModel: ViewDiagnosticViewModel = Dwilen3Api.lateInitKodein.direct.instance()
    /**
     * Holds only the click subscriptions of the current view; cleared with each view so the next
     * view can subscribe again.
     */
    private val uiDisposable = CompositeDisposable()
    /**
     * Created on the first list display and kept across view recreations, so a new RecyclerView
     * reuses the same adapter.
     */
    private lateinit var adapter: DiagnosticAdapter

    override fun getLayoutId() = R.layout.fragment_dwilen3_diagnostic

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.d("ViewDiagnostic onViewCreated")

        super.onViewCreated(view, savedInstanceState)

        // Runs on every new view; the matching clear in onDestroyView stops duplicate click
        // handlers piling up.
        handleUiEvents()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() rather than dispose(): the container stays usable for the subscriptions of the
        // next view.
        uiDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("ViewDiagnostic onDestroy")
        // After dispose(), anything later added to these containers is disposed at once, so
        // nothing can outlive the fragment.
        uiDisposable.dispose()
        disposables.dispose()
        adapter.clear()
        viewModel.clear()
    }

    /**
     * Configure la vue
     */
    override fun configureView() {
        val masterColor = Dwilen3Api.Style.getBackgroundColor(requireContext())

        // The same colour is used for the status bar and the background containers below.
        requireActivity().window.statusBarColor = masterColor
        requireView().findViewById<ConstraintLayout>(R.id.diagnostic_main_container)
            .setBackgroundColor(masterColor)
        requireView().findViewById<ConstraintLayout>(R.id.diagnostic_sub_container)
            .setBackgroundColor(masterColor)
        requireView().findViewById<CardView>(R.id.cardView).setCardBackgroundColor(masterColor)

        requireView().findViewById<Button>(R.id.floatingActionButtonDiagnostic)
            .setBackgroundColor(Color.parseColor(Dwilen3Api.Style.getButtonColorStr(requireContext())))

        onShowListOfDiag(viewModel.diagnosticItems())

        // The recap card always shows the red "not ok" text, whatever the list contains.
        requireView().findViewById<CardView>(R.id.cardView).show()
        requireView().findViewById<TextView>(R.id.FragmentDiagnostic_TextView_Recap)
            .setText(R.string.dwilen_diagnostic_not_ok_dw3)
        requireView().findViewById<TextView>(R.id.FragmentDiagnostic_TextView_Recap)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.ddi_red_error))
    }

    private fun handleUiEvents() {
        // throttleFirst lets the first click through and drops others for 2.5 s: taps at 0 s, 1 s
        // and 3 s start resolution at 0 s and 3 s.
        requireView().findViewById<ConstraintLayout>(R.id.detected_issue_container).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                startResolveAll()
            }.addTo(uiDisposable)

        // Throttled separately from the container, so a tap on each within 2.5 s still starts
        // resolution twice.
        requireView().findViewById<Button>(R.id.floatingActionButtonDiagnostic).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                startResolveAll()
            }.addTo(uiDisposable)
    }

    private fun onShowListOfDiag(plDiags: List<DiagnosticUiItems>) {
        requireView().findViewById<RecyclerView>(R.id.FragmentDiagnostic_RecyclerView_ListDiag).show()

        // The adapter is created once, and each new RecyclerView is set up on the first call for
        // its view. Later calls just resubmit the list.
        if (requireView().findViewById<RecyclerView>(R.id.FragmentDiagnostic_RecyclerView_ListDiag).adapter == null) {
            // First Init
            if (!::adapter.isInitialized) adapter = DiagnosticAdapter(this)

            requireView().findViewById<RecyclerView>(R.id.FragmentDiagnostic_RecyclerView_ListDiag).apply {
                adapter = this@ViewDiagnostic.adapter
                // Lets the RecyclerView skip relayout when the adapter content changes, which
                // assumes item changes do not resize it.
                setHasFixedSize(true)
                addItemDecoration(
                    DividerItemDecoration(
                        requireActivity(),
                        DividerItemDecoration.VERTICAL
                    )
                )
                layoutManager = LinearLayoutManager(this.context)
            }
        }
        // An empty list hides the RecyclerView, but the empty list is still submitted below so old
        // rows are dropped.
        if (plDiags.isNotEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.FragmentDiagnostic_RecyclerView_ListDiag).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<RecyclerView>(R.id.FragmentDiagnostic_RecyclerView_ListDiag).visibility =
                View.GONE
        }
        submitListToAdapter(plDiags)
    }

    /**
     * Soumet une liste à l'adapter pour affichage dans le RecyclerView
     */
    private fun submitListToAdapter(plDiags: List<DiagnosticUiItems>) {
        // groupBy keeps categories in order of first appearance and items in their original order:
        // categories A, B, A give [Section A, a1, a3, Section B, b2].
        adapter.submitList(plDiags.groupBy {
            it.category
        }.flatMap {
            // Each category becomes a header row followed by its items in one flat list.
            val sectionItems = listOf(RecyclerItem.Section(it.key))

            val items = it.value.map { value ->
                RecyclerItem.DiagnosticUiItems(value.iconId, value.titleId, value.diagnosticType)
            }

            sectionItems + items
        })
    }

    /**
     * Lance la résolution de tous les éléments de diagnostic.
     */
    private fun startResolveAll() {
        Logger.d("showAuthorizationsProcess")
        // All resolution logic is in IssueManager; this fragment only triggers it.
        IssueManager.resolveAllDiagnosticItems()
    }

    override fun onActionSelectedListener(action: RecyclerItem.DiagnosticUiItems) {
        // first{} throws NoSuchElementException if IssueManager.issues has no issue of the
        // required type, so every mapped type must be present there.
        val correspondingIssuesList = when (action.diagnosticType) {
            DiagnosticItem.Internet -> listOf(IssueManager.issues.first { it is InternetIssue })
            DiagnosticItem.Bluetooth -> listOf(IssueManager.issues.first { it is BluetoothIssue })
            // GPS can map to zero, one or two issues, added only when their isOk() is false:
            // activation first, then authorization.
            DiagnosticItem.Gps -> arrayListOf<DiagnosticIssue>().apply {
                if (IssueManager.issues.first { it is GPSActivationIssue }.isOk() == false) {
                    add(IssueManager.issues.first { it is GPSActivationIssue })
                }

                if (IssueManager.issues.first { it is GPSAuthorizationIssue }.isOk() == false) {
                    add(IssueManager.issues.first { it is GPSAuthorizationIssue })
                }
            }
            DiagnosticItem.BluetoothPermission -> listOf(IssueManager.issues.first { it is BluetoothAuthorizationIssue })
            DiagnosticItem.Autosync -> listOf(IssueManager.issues.first { it is AutoSynchronisationIssue })
            DiagnosticItem.Ecomode -> listOf(IssueManager.issues.first { it is BackgroundIssue })
            DiagnosticItem.ActivityRecognition -> listOf(IssueManager.issues.first { it is EnergySavingIssue })
            DiagnosticItem.DeviceLastConnection -> listOf(IssueManager.issues.first { it is DwilenRecentConnectionIssue })
            DiagnosticItem.DeviceDownload -> listOf(IssueManager.issues.first { it is TripsSynchronisationIssue })
            DiagnosticItem.DeviceBattery -> listOf(IssueManager.issues.first { it is DwilenBatteryIssue })
            DiagnosticItem.DeviceFixed -> listOf(IssueManager.issues.first { it is DwilenTiltIssue })
            DiagnosticItem.DeviceActivation -> listOf(IssueManager.issues.first { it is DwilenActivationIssue  })
            DiagnosticItem.DeviceApplication -> listOf(IssueManager.issues.first { it is AppUpdateIssue })
            DiagnosticItem.DeviceUpdate -> listOf(IssueManager.issues.first { it is DwilenUpdateIssue })
            else -> emptyList()
        }.filter {
            it.isOk() == false
        }

        if (correspondingIssuesList.isNotEmpty()) {
            // concat subscribes to each resolve() only after the previous one completes. An error
            // stops the rest of the chain and is only logged. If GPS activation and authorization
            // both fail, authorization starts after activation finishes.
            Completable.concat(correspondingIssuesList.map { it.resolve() })
                .subscribe({}, { Logger.d("ViewDiagnostic issue resolution error: ${it.message}") })
                .addTo(disposables)
        }
    }
}
