/*
 * Lists PauseViewItem choices with a ListAdapter. The adapter diffs each submitted list with
 * IncognitoDiffUtilCallback. Each row shows the item's durationDesc in the font returned by
 * Dwilen2Api.Style. A tap hands the item to the OnPauseSelectedListener passed to the constructor.
 */
package fr.velnerel.dwilen2.ui.dialog.pause

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import fr.velnerel.dwilen2.core.api.Dwilen2Api
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.ui.utils.inflate

class AdapterBottomSheetIncognito(private val action: OnPauseSelectedListener) :
        ListAdapter<PauseViewItem, AdapterBottomSheetIncognito.IncognitoViewHolder>(IncognitoDiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncognitoViewHolder {
        return IncognitoViewHolder(parent)
    }

    override fun onBindViewHolder(holder: IncognitoViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * The holder is inner so that its click listener can read the adapter's currentList.
     */
    inner class IncognitoViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            parent.inflate(
                R.layout.item_bottom_sheet_incognito
            )
    ) {

        /**
         * The listener is set once per holder and resolves the item at click time from
         * adapterPosition, so a recycled holder reports the row it currently shows.
         */
        init {
            itemView.setOnClickListener {

                // Ignore clicks whose position is no longer in the list
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION && currentList.size > position) {
                    action.onPauseSelectedListener(currentList[position])
                }
            }
        }

        fun bind(viewItem: PauseViewItem) {
            itemView.findViewById<TextView>(R.id.textViewBottomSheetItemName).text = viewItem.durationDesc
            itemView.findViewById<TextView>(R.id.textViewBottomSheetItemName).typeface = Dwilen2Api.Style.getFont(itemView.context)
        }
    }

    interface OnPauseSelectedListener {
        fun onPauseSelectedListener(mSelectedItem: PauseViewItem)
    }

    /**
     * Both checks use equals, so an item whose content changes counts as a different item and is
     * removed and re-inserted rather than updated in place.
     */
    class IncognitoDiffUtilCallback : DiffUtil.ItemCallback<PauseViewItem>() {
        override fun areItemsTheSame(oldItem: PauseViewItem, newItem: PauseViewItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: PauseViewItem, newItem: PauseViewItem): Boolean {
            return oldItem == newItem
        }
    }
}
