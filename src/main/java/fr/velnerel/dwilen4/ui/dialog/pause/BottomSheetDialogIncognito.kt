/*
 * Bottom sheet that lets the user pick an incognito pause duration from the configured list. It
 * reports either the chosen duration or a close to the DialogListener given at construction. Once
 * the view exists, it styles the title, wires the close button, then turns each configured entry
 * into a PauseViewItem and submits the list to the adapter. The fragment is also the adapter's
 * selection listener, so a row tap forwards the duration and then dismisses the sheet.
 */
package fr.velnerel.dwilen4.ui.dialog.pause

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api

class BottomSheetDialogIncognito(private val actions: DialogListener? = null) : AbstractBottomSheetDialogFragment(), AdapterBottomSheetIncognito.OnPauseSelectedListener {

    private var adapter: AdapterBottomSheetIncognito? = null

    /**
     * Returning false selects the base class's plain dialog, so the sheet is not forced open fully
     * expanded.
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

        initUiDialog()
        getData()


    }

    private fun initUiDialog() {
        requireView().findViewById<TextView>(R.id.textViewBottomSheetTitle).text = getString(R.string.dwilen_incognito_choice_title)
        requireView().findViewById<TextView>(R.id.textViewBottomSheetTitle).setTextColor(Dwilen4Api.Style.getBackgroundColor(requireContext()))

        requireView().findViewById<AppCompatImageButton>(R.id.imageButtonBottomSheetCross).setOnClickListener {
            actions?.onCloseSelect()
            dismiss()
        }
    }

    private fun getData() {
        // Each entry's key becomes the label and its value, converted by toInt, becomes the
        // duration. For example, an entry "30 min" to 30 gives PauseViewItem("30 min", 30). Row
        // order follows the map's iteration order.
        val dataList = Dwilen4Api.Settings.customIncognitoDurationList.map {
            PauseViewItem(
                it.key, it.value.toInt()
            )
        }

        initRecyclerView(dataList)

    }

    private fun initRecyclerView(pairingItems: List<PauseViewItem>) {
        // The adapter is created and attached only on the first call; later calls only submit a
        // new list.
        if (adapter == null) {
            adapter = AdapterBottomSheetIncognito(this)

            requireView().findViewById<RecyclerView>(R.id.recyclerViewBottomSheet).let { recyclerView ->
                recyclerView.adapter = adapter
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            }

        }

        adapter?.submitList(pairingItems)
    }

    override fun onPauseSelectedListener(mSelectedItem: PauseViewItem) {
        // Unlike the close button, a row tap does not call onCloseSelect. With no listener, the
        // tap only dismisses.
        actions?.onPauseDurationSelectedListener(mSelectedItem.duration)
        dialog?.dismiss()
    }

    companion object {
        interface DialogListener {
            fun onPauseDurationSelectedListener(pauseDuration: Int)
            fun onCloseSelect()
        }
    }

}
