/*
 * Bottom sheet offering the configured incognito pause durations, built from
 * Dwilen3Api.Settings.getCustomIncognitoDurationList, whose keys become labels and whose values
 * become durations. Tapping a row passes its duration to the DialogListener and closes the sheet.
 * The cross button calls onCloseSelect and closes it. Once the view exists, the title is styled
 * and the list is loaded into a lazily created adapter.
 */
package fr.velnerel.dwilen3.ui.dialog.pause

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api

class BottomSheetDialogIncognito(private val actions: DialogListener? = null) :
    AbstractBottomSheetDialogFragment(), AdapterBottomSheetIncognito.OnPauseSelectedListener {

    companion object {
        interface DialogListener {
            fun onCloseSelect()
            fun onPauseDurationSelectedListener(pauseDuration: Int)
        }
    }

    /**
     * Always false here, so the sheet takes the plain BottomSheetDialog path.
     */
    override val preventCollapseState: Boolean
        get() = false

    /**
     * A copy the system rebuilds after a rotation or a process restore has no listener left to
     * answer, so it closes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (actions == null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs in onViewCreated because both steps rely on requireView.
        customUiDialog()
        getData()
    }

    private fun customUiDialog() {
        requireView().findViewById<TextView>(R.id.textViewBottomSheetTitle).text =
            getString(R.string.dwilen_incognito_choice_title)
        requireView().findViewById<TextView>(R.id.textViewBottomSheetTitle)
            .setTextColor(Dwilen3Api.Style.getBackgroundColor(requireContext()))
        requireView().findViewById<AppCompatImageButton>(R.id.imageButtonBottomSheetCross)
            .setOnClickListener {
                actions?.onCloseSelect()
                dismiss()
            }
    }

    private fun getData() {
        val listViewItem = Dwilen3Api.Settings.getCustomIncognitoDurationList()
            .map { PauseViewItem(it.key, it.value.toInt()) }

        initRecyclerView(listViewItem)
    }

    private var adapter: AdapterBottomSheetIncognito? = null

    /**
     * Creates the adapter on first use and submits the pause durations
     *
     * @param pairingItems  List<PauseViewItem>
     */
    private fun initRecyclerView(pairingItems: List<PauseViewItem>) {
        // The adapter and layout manager are attached only on the first call; later calls just
        // submit a new list to the existing adapter.
        if (adapter == null) {
            adapter = AdapterBottomSheetIncognito(this)
            requireView().findViewById<RecyclerView>(R.id.recyclerViewBottomSheet).adapter =
                adapter
            requireView().findViewById<RecyclerView>(R.id.recyclerViewBottomSheet).layoutManager =
                LinearLayoutManager(
                    requireView().findViewById<RecyclerView>(R.id.recyclerViewBottomSheet).context
                )
        }

        adapter!!.submitList(pairingItems)
    }

    /**
     * The dialog closes after the listener is told, so with a null listener the tap just closes
     * the sheet.
     */
    override fun onPauseSelectedListener(mSelectedItem: PauseViewItem) {
        actions?.onPauseDurationSelectedListener(mSelectedItem.duration)
        dialog?.dismiss()
    }
}
