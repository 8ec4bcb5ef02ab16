/*
 * Lists Bluetooth devices as rows, each with the device name and a star that is full for the
 * favorite and empty otherwise. The list arrives through submitList and is diffed with
 * IncognitoDiffUtilCallback. A tap on a row passes that row's BluetoothDevice to the listener
 * given in the constructor.
 */
package fr.brasano.ddi.dwilens_lib.ui.feature.settings.view

import android.bluetooth.BluetoothDevice
import android.graphics.PorterDuff
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fr.brasano.ddi.dwilens_lib.R
import fr.brasano.ddi.dwilens_lib.ui.feature.settings.BluetoothInfo
import fr.brasano.ddi.dwilens_lib.ui.utils.inflate

class BluetoothDeviceInfoAdapter(private val action: OnFavoriteDeviceSelectedListener) : ListAdapter<BluetoothInfo, BluetoothDeviceInfoAdapter.IncognitoViewHolder>(IncognitoDiffUtilCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = IncognitoViewHolder(parent)
    override fun onBindViewHolder(holder: IncognitoViewHolder, position: Int) =
            holder.bind(getItem(position))

    inner class IncognitoViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.item_bluetooth_device_info)) {

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // adapterPosition is NO_POSITION while a row is being removed or is not yet laid
                // out, and the size check keeps the lookup in bounds if the list has shrunk since.
                if (position != RecyclerView.NO_POSITION && currentList.size > position) {
                    action.onFavoriteDeviceSelectedListener(currentList[position].bluetoothDevice)
                }
            }
        }

        fun bind(viewItem: BluetoothInfo) {
            itemView.findViewById<TextView>(R.id.dwilenS_bluetooth_device_favorite_desc).text = viewItem.bluetoothDevice.name
            val favoriteDrawable = when (viewItem.isFavorite) {
                true -> {
                    R.drawable.ic_star_full
                }
                false -> {
                    R.drawable.ic_star_empty
                }
            }
            // The blue SRC_IN filter recolors every opaque pixel of the loaded star, so both star
            // drawables appear in the same blue.
            itemView.findViewById<ImageView>(R.id.dwilenS_vehicle_info_favorite_imageView).setColorFilter(ContextCompat.getColor(itemView.context, R.color.dw_s_ddi_blue), PorterDuff.Mode.SRC_IN)
            Glide.with(itemView.context)
                    .load(favoriteDrawable)
                    .into(itemView.findViewById<ImageView>(R.id.dwilenS_vehicle_info_favorite_imageView))
        }
    }

    class IncognitoDiffUtilCallback : DiffUtil.ItemCallback<BluetoothInfo>() {
        /**
         * Items are matched by full equality, so a row whose favorite flag changes counts as a
         * different item and is rebound as a removal plus an insertion rather than an in-place
         * change.
         */
        override fun areItemsTheSame(oldItem: BluetoothInfo, newItem: BluetoothInfo) = oldItem == newItem
        override fun areContentsTheSame(oldItem: BluetoothInfo, newItem: BluetoothInfo) = oldItem == newItem
    }

    interface OnFavoriteDeviceSelectedListener {
        fun onFavoriteDeviceSelectedListener(mSelectedItem: BluetoothDevice)
    }
}
