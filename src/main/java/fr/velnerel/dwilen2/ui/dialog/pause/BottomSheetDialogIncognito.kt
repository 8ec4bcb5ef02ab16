/*
 * Shows a bottom sheet that lists incognito pause durations and passes the chosen one to a
 * listener given by the caller. Once the view exists, it sets the title text and color and wires
 * the close button. It then turns each entry from the settings' duration source into a
 * PauseViewItem row and gives the rows to the adapter. Tapping a row calls
 * onPauseSelectedListener, which forwards that row's duration to the listener and dismisses the
 * dialog.
 */
package fr.velnerel.dwilen2.ui.dialog.pause

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.R

class BottomSheetDialogIncognito(private val actions: Companion.DialogListener? = null) :
    AbstractBottomSheetDialogFragment(), AdapterBottomSheetIncognito.OnPauseSelectedListener {

    private lateinit var adapter: AdapterBottomSheetIncognito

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

        customUiDialog()

        getData()
    }

    private fun getData() {
        // Each entry's key becomes the label the user sees and its value becomes the duration sent
        // back, so rows follow the source's iteration order.
        val alNewLists: List<PauseViewItem> =
            Dwilen2Api.Settings.getCustomIncognitoDurationList().map { entry ->
                PauseViewItem(
                    durationDesc = entry.key,
                    duration = entry.value
                )
            }
        initRecyclerView(alNewLists)
    }

    private fun customUiDialog() {
        // This runs from onViewCreated after super, so view is already set. The title is tinted
        // with the style's background color.
        view!!.findViewById<TextView>(R.id.textViewBottomSheetTitle).text =
            getString(R.string.dwilen_incognito_choice_title)
        view!!.findViewById<TextView>(R.id.textViewBottomSheetTitle)
            .setTextColor(Dwilen2Api.Style.getBackgroundColor(requireContext()))

        view!!.findViewById<AppCompatImageButton>(R.id.imageButtonBottomSheetCross)
            .setOnClickListener { dismiss() }
    }

    private fun initRecyclerView(pairingItems: List<PauseViewItem>) {
        // The adapter is created and attached to the RecyclerView only once. A later call just
        // submits a new list to the existing adapter.
        if (!::adapter.isInitialized) {
            adapter = AdapterBottomSheetIncognito(this)
            view!!.findViewById<RecyclerView>(R.id.recyclerViewBottomSheet).adapter =
                adapter
            view!!.findViewById<RecyclerView>(R.id.recyclerViewBottomSheet).apply {
                layoutManager = LinearLayoutManager(context)
            }
        }
        adapter.submitList(pairingItems)
    }

    override fun onPauseSelectedListener(mSelectedItem: PauseViewItem) {
        // The safe call skips notifying when there is no listener, but the dialog is still
        // dismissed.
        actions?.onPauseDurationSelectedListener(pauseDuration = mSelectedItem.duration)
        this.dialog?.dismiss()
    }

    companion object {
        interface DialogListener {
            fun onPauseDurationSelectedListener(pauseDuration: Int)
        }
    }
}
