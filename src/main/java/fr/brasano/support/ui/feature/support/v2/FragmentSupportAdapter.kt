/*
 * Displays SupportViewItem rows and sends each tap to the listener given at construction, passing
 * the row's destination string. ListAdapter compares submitted lists with PairingDiffUtilCallback.
 * Every bind restyles the row's icon, arrow and title from Support.Ui.uiDataSource.
 */
package fr.brasano.support.ui.feature.support.v2

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.brasano.support.R
import fr.brasano.support.core.Support
import fr.brasano.support.ui.utils.inflate

class FragmentSupportAdapter(val actions: OnSupportItemSelectedListener) :
    ListAdapter<SupportViewItem, FragmentSupportAdapter.PairingViewHolder>(PairingDiffUtilCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PairingViewHolder =
        PairingViewHolder(parent)

    override fun onBindViewHolder(holder: PairingViewHolder, position: Int) {
        val device = getItem(position)
        holder.bind(device)
    }

    /**
     * Declared inner so the holder can use the adapter's getItem and actions.
     */
    inner class PairingViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.support_adapter_layout)) {

        init {
            // Set once per holder, but the item is looked up at click time through
            // adapterPosition, so a recycled holder reports the row it currently shows.
            itemView.setOnClickListener {
                actions.onSupportItemSelectedListener(getItem(adapterPosition).destination)
            }
        }

        fun bind(viewItem: SupportViewItem) {
            val primaryColor = Support.Ui.uiDataSource.primaryColor()
            // When the icon resource resolves to null, the icon view is left as it was and only
            // the arrow and title are updated.
            val drawable = AppCompatResources.getDrawable(itemView.context, viewItem.icon)
            if (drawable != null) {
                // Wrapping lets setTint apply the primary color through DrawableCompat on all API
                // levels.
                val wrappedDrawable = DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(
                    wrappedDrawable, ContextCompat.getColor(
                        itemView.context,
                        primaryColor
                    )
                )
                itemView.findViewById<AppCompatImageView>(R.id.view_support_image_view_icon)
                    .setImageDrawable(wrappedDrawable)
            }
            // SRC_ATOP keeps the arrow's shape and alpha but replaces its color with the primary
            // color.
            itemView.findViewById<ImageView>(R.id.arrow).setColorFilter(
                PorterDuffColorFilter(
                    ContextCompat.getColor(
                        itemView.context,
                        Support.Ui.uiDataSource.primaryColor()
                    ), PorterDuff.Mode.SRC_ATOP
                )
            )
            itemView.findViewById<TextView>(R.id.support_item_title).text = viewItem.title
            itemView.findViewById<TextView>(R.id.support_item_title).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    Support.Ui.uiDataSource.textColor()
                )
            )
            itemView.findViewById<TextView>(R.id.support_item_title).typeface =
                ResourcesCompat.getFont(
                    itemView.context,
                    Support.Ui.uiDataSource.textUiFonts().standard
                )
        }
    }

    interface OnSupportItemSelectedListener {
        fun onSupportItemSelectedListener(mSelectedItem: String)
    }

    /**
     * Both checks use data-class equality over icon, title and destination. A change to any field
     * makes the row a different item, so it is removed and inserted rather than updated in place.
     */
    class PairingDiffUtilCallback : DiffUtil.ItemCallback<SupportViewItem>() {
        override fun areItemsTheSame(
            oldItem: SupportViewItem,
            newItem: SupportViewItem,
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: SupportViewItem,
            newItem: SupportViewItem,
        ): Boolean {
            return oldItem == newItem
        }
    }
}
