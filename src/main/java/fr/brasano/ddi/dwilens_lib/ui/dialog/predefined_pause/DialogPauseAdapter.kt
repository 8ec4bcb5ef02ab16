/*
 * Turns a list of hour counts into RecyclerView rows, each showing the value followed by "h".
 * Tapping a row calls OnDurationSelectedListener with that value. ListAdapter diffs submitted
 * lists with PairingDiffUtilCallback, comparing the Int values.
 */
package fr.brasano.ddi.dwilens_lib.ui.dialog.predefined_pause

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.ui.utils.inflate

class DialogPauseAdapter(val actions: OnDurationSelectedListener) :
    ListAdapter<Int, DialogPauseAdapter.DialogPauseViewHolder>(PairingDiffUtilCallback()){

    /**
     * Implemented by the host, here BottomSheetDialogPause, which turns the hours into an end
     * time.
     */
    interface OnDurationSelectedListener {
        fun onDurationSelectedListener(duration: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogPauseViewHolder {
        return DialogPauseViewHolder(parent)
    }

    override fun onBindViewHolder(holder: DialogPauseViewHolder, position: Int) {
        holder.bind(getItem(position), position, holder)
    }

    inner class DialogPauseViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_dialog_pause_predefined)) {

        fun bind(viewItem: Int, position: Int, holder: DialogPauseViewHolder) {
            with(itemView) {
                // e.g. 12 shows as "12h".
                itemView.findViewById<TextView>(R.id.tv_pause_title).text = "${viewItem}h"

                // Set again on every bind, so a recycled row reports the value it shows now.
                itemView.setOnClickListener {
                    actions.onDurationSelectedListener(viewItem)
                }
            }
        }
    }

    /**
     * Items are plain Ints, so identity and content both come down to value equality, and
     * duplicate hours in one list compare as the same item.
     */
    class PairingDiffUtilCallback : DiffUtil.ItemCallback<Int>() {
        override fun areContentsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
        override fun areItemsTheSame(oldItem: Int, newItem: Int) = oldItem == newItem
    }
}
