/*
 * Shows the diagnostic checklist as a sectioned RecyclerView and starts resolving the issues
 * behind it. configureView styles the screen, reads the items from the view model and passes them
 * through onShowListOfDiag into submitListToAdapter, which turns them into section headers and
 * rows. Taps on the two action views call IssueManager.resolveAllDiagnosticItems. A tap on a
 * single row comes back through onActionSelectedListener, which looks up the matching issue
 * objects in IssueManager.issues and runs their resolve steps in order. Click subscriptions live
 * in uiDisposable and end with the view; resolution subscriptions go into the inherited
 * disposables, which are disposed only in onDestroy.
 */
package fr.velnerel.dwilen4.ui.feature.diagnostic

import android.annotation.SuppressLint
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
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.core.diagnostic.IssueManager
import fr.velnerel.dwilen4.core.diagnostic.issues.AppUpdateIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.AutoSynchronisationIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.BackgroundIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.BluetoothAuthorizationIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.BluetoothIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.DiagnosticIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenActivationIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenBatteryIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenRecentConnectionIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenTiltIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.DwilenUpdateIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.EnergySavingIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.GPSActivationIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.GPSAuthorizationIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.InternetIssue
import fr.velnerel.dwilen4.core.diagnostic.issues.TripsSynchronisationIssue
import fr.velnerel.dwilen4.core.log.Logger
import fr.velnerel.dwilen4.ui.fragment.AbstractFragment
import fr.velnerel.dwilen4.ui.utils.show

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

internal class ViewDiagnostic : AbstractFragment(), DiagnosticAdapter.OnActionSelectedListener {
    /**
     * Obtained from the injection container when the fragment is constructed and cleared in
     * onDestroy, so it outlives view recreation.
     */
    private val viewModel: ViewDiagnosticViewModel =
        Dwilen4Api.Injection.instance()
    /**
     * Holds only the click subscriptions made in handleUiEvents, so their lifetime matches the
     * view's.
     */
    private val uiDisposable = CompositeDisposable()
    /**
     * Created on the first onShowListOfDiag call and reused for every later list submission.
     */
    private lateinit var adapter: DiagnosticAdapter

    override val layoutId: Int get() = R.layout.fragment_dwilen4_diagnostic

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.d("ViewDiagnostic onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // Runs after the super call, when requireView() already returns the inflated view that the
        // click sources are bound to.
        handleUiEvents()
    }

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the container usable, so a recreated view can
        // subscribe again in onViewCreated.
        uiDisposable.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("ViewDiagnostic onDestroy")
        // Here the containers are disposed for good, because the fragment instance will not get a
        // new view.
        uiDisposable.dispose()
        disposables.dispose()
        adapter.clear()
        viewModel.clear()
    }

    override fun configureView() {
        val style = Dwilen4Api.Style
        val backgroundColor = style.getBackgroundColor(requireContext())
        // The same style background colour goes to the status bar and to each container below, so
        // the screen edges match.
        requireActivity().window.statusBarColor = backgroundColor

        requireView().findViewById<ConstraintLayout>(R.id.diagnostic_main_container)
            .setBackgroundColor(backgroundColor)
        requireView().findViewById<ConstraintLayout>(R.id.diagnostic_sub_container)
            .setBackgroundColor(backgroundColor)
        requireView().findViewById<CardView>(R.id.cardView)
            .setCardBackgroundColor(backgroundColor)
        // Color.parseColor throws IllegalArgumentException if the style string is not a recognised
        // colour format.
        requireView().findViewById<Button>(R.id.floatingActionButtonDiagnostic)
            .setBackgroundColor(
                Color.parseColor(
                style.getButtonColorStr(requireContext()))
            )

        // The recap card below is shown with the error text in red no matter what the list holds.
        onShowListOfDiag(viewModel.diagnosticItems())
        requireView().findViewById<CardView>(R.id.cardView).show()
            .also { requireView().findViewById<TextView>(R.id.FragmentDiagnostic_TextView_Recap).setText(R.string.dwilen_diagnostic_not_ok) }
            .also { requireView().findViewById<TextView>(R.id.FragmentDiagnostic_TextView_Recap)
                .setTextColor(
                    ContextCompat.getColor(
                    requireContext(),
                    R.color.ddi_red_error
                ))
            }
    }

    /**
     * Both clickable views start the same resolve-all action. throttleFirst lets the first click
     * through and drops further clicks for 2500 ms; taps at 0 s, 1 s and 3 s start resolution at 0
     * s and 3 s only.
     */
    @SuppressLint("CheckResult")
    private fun handleUiEvents() {
        requireView().findViewById<ConstraintLayout>(R.id.detected_issue_container).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                startResolveAll()
            }
            .addTo(uiDisposable)

        requireView().findViewById<Button>(R.id.floatingActionButtonDiagnostic).clicks()
            .throttleFirst(2500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                startResolveAll()
            }
            .addTo(uiDisposable)
    }

    /**
     * The adapter and RecyclerView setup run only on the first call, so repeated calls do not
     * stack extra divider decorations. An empty list hides the RecyclerView but is still
     * submitted, so rows from an earlier submission are removed.
     */
    private fun onShowListOfDiag(plDiags: List<DiagnosticUiItems>) {
        requireView().findViewById<RecyclerView>(R.id.FragmentDiagnostic_RecyclerView_ListDiag).show()
        if (!::adapter.isInitialized) {
            adapter = DiagnosticAdapter(this)
            requireView().findViewById<RecyclerView>(R.id.FragmentDiagnostic_RecyclerView_ListDiag).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.FragmentDiagnostic_RecyclerView_ListDiag).apply {
                setHasFixedSize(true)
                addItemDecoration(
                    DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL)
                )
                layoutManager = LinearLayoutManager(context)
            }
        }
        // Visibility is chosen here after show() above, so the emptiness check decides the final
        // state.
        if(plDiags.isNotEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.FragmentDiagnostic_RecyclerView_ListDiag).visibility = View.VISIBLE
        }
        else {
            requireView().findViewById<RecyclerView>(R.id.FragmentDiagnostic_RecyclerView_ListDiag).visibility = View.GONE
        }

        submitListToAdapter(plDiags)
    }

    private fun submitListToAdapter(plDiags: List<DiagnosticUiItems>) {
        // groupBy keeps categories in the order they first appear. For example, items A(network),
        // B(device), C(network) become Section(network), A, C, Section(device), B.
        val groupedBySection = plDiags.groupBy { item ->
            item.category
        }
        val recyclerItems = groupedBySection.flatMap { (section, items) ->
            listOf(
                RecyclerItem.Section(section)
            ) + items.map { item ->
                RecyclerItem.DiagnosticUiItems(
                    item.iconId, item.titleId, item.diagnosticType
                )
            }
        }
        // The adapter receives headers and rows as one flat list, each header placed before its
        // own items.
        adapter.submitList(recyclerItems)
    }

    /**
     * Delegates fully to IssueManager and touches no view state, so it works whatever the list
     * currently shows.
     */
    private fun startResolveAll() {
        Logger.d("showAuthorizationsProcess")
        IssueManager.resolveAllDiagnosticItems()
    }

    /**
     * Maps the tapped row's type to the IssueManager issues that cover it. first throws
     * NoSuchElementException if IssueManager.issues has no instance of the requested type. Types
     * not listed give an empty list and do nothing.
     */
    override fun onActionSelectedListener(action: RecyclerItem.DiagnosticUiItems) {
        val issues = when (action.diagnosticType) {
            DiagnosticItem.Internet -> {
                listOf(IssueManager.issues.first { it is InternetIssue })
            }

            DiagnosticItem.Bluetooth -> {
                listOf(IssueManager.issues.first { it is BluetoothIssue })
            }

            // GPS covers two issues. Only the failing ones are added, activation before
            // authorization, so if both are fine the list is empty and nothing runs.
            DiagnosticItem.Gps -> {
                mutableListOf<DiagnosticIssue>().apply {
                    if (IssueManager.issues.first { it is GPSActivationIssue }.isOk() == false) {
                        add(IssueManager.issues.first { it is GPSActivationIssue })
                    }
                    if (IssueManager.issues.first { it is GPSAuthorizationIssue }.isOk() == false) {
                        add(IssueManager.issues.first { it is GPSAuthorizationIssue })
                    }
                }
            }
            DiagnosticItem.Autosync -> {
                listOf(IssueManager.issues.first { it is AutoSynchronisationIssue })
            }

            DiagnosticItem.BluetoothPermission -> {
                listOf(IssueManager.issues.first { it is BluetoothAuthorizationIssue })
            }

            DiagnosticItem.Ecomode -> {
                listOf(IssueManager.issues.first { it is BackgroundIssue })
            }
            DiagnosticItem.ActivityRecognition -> {
                listOf(IssueManager.issues.first { it is EnergySavingIssue })
            }
            DiagnosticItem.DeviceLastConnection -> {
                listOf(IssueManager.issues.first { it is DwilenRecentConnectionIssue })
            }
            DiagnosticItem.DeviceDownload -> {
                listOf(IssueManager.issues.first { it is TripsSynchronisationIssue })
            }
            DiagnosticItem.DeviceBattery -> {
                listOf(IssueManager.issues.first { it is DwilenBatteryIssue })
            }
            DiagnosticItem.DeviceFixed -> {
                listOf(IssueManager.issues.first { it is DwilenTiltIssue })
            }
            DiagnosticItem.DeviceActivation -> {
                listOf(IssueManager.issues.first { it is DwilenActivationIssue })
            }
            DiagnosticItem.DeviceApplication -> {
                listOf(IssueManager.issues.first { it is AppUpdateIssue })
            }
            DiagnosticItem.DeviceUpdate -> {
                listOf(IssueManager.issues.first { it is DwilenUpdateIssue })
            }

            else -> emptyList()
        }

        // Nothing runs unless at least one selected issue reports isOk() == false. For
        // single-issue types that means the tapped issue itself is failing.
        if (issues.filter { it.isOk() == false }.isNotEmpty()) {
            // Completable.concat subscribes to each resolve step only after the previous one
            // completes, so GPS activation finishes before authorization starts. An error ends the
            // chain. The subscription goes into the inherited disposables, so it keeps running
            // after the view is destroyed, until onDestroy.
            issues.map { issue -> issue.resolve() }
                .let(Completable::concat)
                .subscribe()
                .addTo(disposables)
        }
    }
}
