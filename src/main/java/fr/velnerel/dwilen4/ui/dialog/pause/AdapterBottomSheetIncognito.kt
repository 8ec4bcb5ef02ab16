/*
 * List adapter that shows each PauseViewItem's durationDesc as a row in the app's font. When a row
 * is tapped, it passes that row's item to the OnPauseSelectedListener given at construction. Items
 * are compared by full data-class equality, so any change to an item counts as a different item.
 */
package fr.velnerel.dwilen4.ui.dialog.pause

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.ui.utils.inflate

class AdapterBottomSheetIncognito(private val action: OnPauseSelectedListener) : ListAdapter<PauseViewItem, AdapterBottomSheetIncognito.IncognitoViewHolder>(
    IncognitoDiffUtilCallback()
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IncognitoViewHolder {
        return IncognitoViewHolder(parent)
    }

    override fun onBindViewHolder(holder: IncognitoViewHolder, position: Int) {
        getItem(position).let { item ->
            holder.bind(item)
        }
    }

    interface OnPauseSelectedListener {
        fun onPauseSelectedListener(mSelectedItem: PauseViewItem)
    }

    inner class IncognitoViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_bottom_sheet_incognito)) {

        init {
            itemView.setOnClickListener {
                // The item is read from currentList when the tap happens, not stored in bind, so
                // the listener gets whatever item currently sits at that row; the size check skips
                // positions past the end of the list.
                if (currentList.size > adapterPosition) {
                    action.onPauseSelectedListener(currentList[adapterPosition])
                }
            }
        }

        fun bind(viewItem: PauseViewItem) {
            itemView.findViewById<TextView>(R.id.textViewBottomSheetItemName).text = viewItem.durationDesc
            // The typeface is set again on every bind because view holders are reused.
            itemView.findViewById<TextView>(R.id.textViewBottomSheetItemName).typeface = Dwilen4Api.Style.getFont(itemView.context)
        }

    }

    /**
     * Both checks compare whole items. Changing ("1 h", 60) to ("1 h", 90) is therefore treated as
     * a removal plus an insertion, not an in-place update.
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
