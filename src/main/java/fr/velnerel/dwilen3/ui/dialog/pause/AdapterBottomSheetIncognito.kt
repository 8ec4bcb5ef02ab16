/*
 * Lists pause durations as tappable rows that show each item's description in the style font, and
 * hands the tapped PauseViewItem to the listener given at construction. Items arrive through
 * submitList. DiffUtil compares them by data-class equality for both identity and content, so an
 * item whose description or duration changes counts as a removal plus an insertion rather than an
 * update.
 */
package fr.velnerel.dwilen3.ui.dialog.pause

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.ui.utils.inflate

/**
 * List adapter to display the available incognito pause durations
 */
class AdapterBottomSheetIncognito(private val action: OnPauseSelectedListener) :
    ListAdapter<PauseViewItem, AdapterBottomSheetIncognito.IncognitoViewHolder>(
        IncognitoDiffUtilCallback()
    ) {
    inner class IncognitoViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_bottom_sheet_incognito)) {

        init {
            itemView.setOnClickListener {
                // The click listener is set once per holder and reads the position at tap time, so
                // it follows rebinding to other items; the size check skips positions past the end
                // of the list.
                if (currentList.size > adapterPosition) {
                    action.onPauseSelectedListener(currentList[adapterPosition])
                }
            }
        }

        fun bind(viewItem: PauseViewItem) {
            itemView.findViewById<TextView>(R.id.textViewBottomSheetItemName).text =
                viewItem.durationDesc
            itemView.findViewById<TextView>(R.id.textViewBottomSheetItemName).typeface =
                Dwilen3Api.Style.getFont(itemView.context)
        }
    }


    class IncognitoDiffUtilCallback : DiffUtil.ItemCallback<PauseViewItem>() {
        override fun areItemsTheSame(oldItem: PauseViewItem, newItem: PauseViewItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: PauseViewItem, newItem: PauseViewItem): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncognitoViewHolder {
        return IncognitoViewHolder(parent)
    }

    override fun onBindViewHolder(holder: IncognitoViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    interface OnPauseSelectedListener {
        fun onPauseSelectedListener(mSelectedItem: PauseViewItem)
    }
}
