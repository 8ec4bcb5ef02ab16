/*
 * A RecyclerView ListAdapter that shows the devices found during pairing and reports a tap to the
 * listener passed in at construction. Submitted lists go through PairingDiffUtilCallback, which
 * treats rows with the same device name as the same item and rebinds a row only when its selection
 * or signal strength changes. Each view holder inflates one row layout. On bind it loads the lock
 * and selected icons with Glide, tints them and the signal view with the Dwilen4Api style
 * background color, and sets the name's color and font.
 */
package fr.velnerel.dwilen4.ui.feature.pairing

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import eo.view.signalstrength.SignalStrengthView

import fr.velnerel.dwilen4.core.R
import fr.velnerel.dwilen4.core.api.Dwilen4Api
import fr.velnerel.dwilen4.ui.activity.dwilenScan.PairingViewItem
import fr.velnerel.dwilen4.ui.utils.gone
import fr.velnerel.dwilen4.ui.utils.inflate
import fr.velnerel.dwilen4.ui.utils.showOrGone

/**
 * Adapter for the list of the Dwilens found
 */
internal class PairingAdapter(
    val actions: OnDwilenSelectedListener,
) : ListAdapter<PairingViewItem, PairingAdapter.PairingViewHolder>(PairingDiffUtilCallback()) {

    /**
     * There is one view type, so every row uses the same layout and holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PairingViewHolder {
        return PairingViewHolder(parent)
    }

    override fun onBindViewHolder(holder: PairingViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // ---- View Holder ----
    inner class PairingViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.item_pairing_dwilen_dw4)) {
        /**
         * The listener is set once per holder rather than in bind, so the position is read when
         * the tap happens; clicks are ignored while the position is NO_POSITION or when it lies
         * past the end of currentList after a list swap.
         */
        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION && currentList.size > position) {
                    actions.onDwilenSelectedListener(currentList[position])
                }
            }
        }

        /**
         * Views are looked up by id on each bind, and the tint color is read again from
         * Dwilen4Api.Style each time, so a style change shows on the next rebind.
         */
        fun bind(viewItem: PairingViewItem) {
            // Update lock icon
            Glide.with(itemView.context)
                .load(viewItem.lockIcon)
                .fitCenter()
                .into(itemView.findViewById<ImageView>(R.id.scan_result_lock_icon_image_view))
            itemView.findViewById<ImageView>(R.id.scan_result_lock_icon_image_view)
                .setColorFilter(Dwilen4Api.Style.getBackgroundColor(itemView.context))
            itemView.findViewById<ImageView>(R.id.scan_result_lock_icon_image_view)
                .showOrGone(viewItem.lockIconVisible)

            // Update selected item icon
            Glide.with(itemView.context)
                .load(viewItem.selectedIcon)
                .fitCenter()
                .into(itemView.findViewById<ImageView>(R.id.scan_result_selected_icon_image_view))
            itemView.findViewById<ImageView>(R.id.scan_result_selected_icon_image_view).setColorFilter(
                Dwilen4Api.Style.getBackgroundColor(
                    itemView.context
                )
            )
            itemView.findViewById<ImageView>(R.id.scan_result_selected_icon_image_view)
                .showOrGone(viewItem.selectedIconVisible)

            // Update RSSI icon
            itemView.findViewById<SignalStrengthView>(R.id.scan_result_rssi_icon_image_view)
                .setSignalLevel(viewItem.rssiSignalStrength)
            itemView.findViewById<SignalStrengthView>(R.id.scan_result_rssi_icon_image_view).setColor(
                Dwilen4Api.Style.getBackgroundColor(
                    itemView.context
                )
            )

            // A selected row always hides the signal view, whatever rssiIconVisible says; for
            // example selectedIconVisible = true with rssiIconVisible = true still hides it, so
            // the selected icon takes its place.
            if (viewItem.selectedIconVisible) {
                itemView.findViewById<SignalStrengthView>(R.id.scan_result_rssi_icon_image_view).gone()
            } else {
                itemView.findViewById<SignalStrengthView>(R.id.scan_result_rssi_icon_image_view)
                    .showOrGone(viewItem.rssiIconVisible)
            }

            // Update device name
            if (viewItem.selectedIconVisible) {
                // The selected device's name uses the style color; every other row uses the fixed
                // blue_grey resource.
                itemView.findViewById<TextView>(R.id.scan_result_device_name_text_view).setTextColor(
                    Dwilen4Api.Style.getBackgroundColor(
                        itemView.context
                    )
                )
            } else {
                itemView.findViewById<TextView>(R.id.scan_result_device_name_text_view).setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.blue_grey
                    )
                )
            }
            // The font comes from the configuration provider's font resource on every bind.
            itemView.findViewById<TextView>(R.id.scan_result_device_name_text_view).typeface = ResourcesCompat.getFont(
                itemView.context,
                Dwilen4Api.configurationProvider.font
            )
            itemView.findViewById<TextView>(R.id.scan_result_device_name_text_view).text = viewItem.deviceName
        }
    }

    /**
     * Receives the PairingViewItem from currentList at the tapped position.
     */
    interface OnDwilenSelectedListener {
        fun onDwilenSelectedListener(mSelectedItem: PairingViewItem)
    }

    class PairingDiffUtilCallback : DiffUtil.ItemCallback<PairingViewItem>() {
        /**
         * Device name is the item's identity, so two devices with the same name are treated as one
         * row when lists are diffed.
         */
        override fun areItemsTheSame(oldItem: PairingViewItem, newItem: PairingViewItem): Boolean {
            return oldItem.deviceName == newItem.deviceName
        }

        override fun areContentsTheSame(oldItem: PairingViewItem, newItem: PairingViewItem): Boolean {
            // Only selection and signal strength are compared. A change limited to the lock icon,
            // its visibility or rssiIconVisible does not make the row rebind.
            return (oldItem.selectedIconVisible == newItem.selectedIconVisible
                    && oldItem.rssiSignalStrength == newItem.rssiSignalStrength)
        }
    }
}
