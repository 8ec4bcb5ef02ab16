/*
 * Shows a list of Bluetooth devices by name and tracks at most one checked device by its MAC
 * address. Tapping a row first notifies the listener given at construction. It then toggles the
 * checked address, where tapping the already checked row clears it to an empty string. The new
 * address goes out on eventDeviceSelectedManualPairing, and every row is redrawn so the check mark
 * and text colours follow. update replaces the whole list, but the checked address is kept even if
 * that device is no longer listed.
 */
package fr.velnerel.dwilen3.ui.adapters

import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.core.api.Dwilen3Api
import fr.velnerel.dwilen3.ui.events.eventDeviceSelectedManualPairing
import fr.velnerel.dwilen3.ui.utils.getColorCompat

/**
 * List adapter to display the Bluetooth devices available for manual pairing
 */
class AdapterDwilen3Pairing(
    private var devices: List<BluetoothDevice>, val actions: OnDwilenSelectedListener
) : RecyclerView.Adapter<AdapterDwilen3Pairing.DwilenViewHolder>() {

    /**
     * An empty string means nothing is checked; it is compared against BluetoothDevice.address on
     * every bind.
     */
    private var checkedDeviceMacAddress: String = ""
    class DwilenViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DwilenViewHolder {
        return DwilenViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_pairing_dwilen_dw3, parent, false)
        )
    }

    override fun onBindViewHolder(holder: DwilenViewHolder, position: Int) {
        val dwilenItem = devices[position]

        // The check icon is tinted on every bind, whether or not it ends up visible.
        holder.itemView.findViewById<AppCompatImageView>(R.id.imageViewCheck).setColorFilter(
            Dwilen3Api.Style.getBackgroundColor(
                holder.itemView.context
            )
        )
        if (checkedDeviceMacAddress == dwilenItem.address) {
            holder.itemView.findViewById<TextView>(R.id.textViewName)
                .setTextColor(Dwilen3Api.Style.getBackgroundColor(holder.itemView.context))

            holder.itemView.findViewById<AppCompatImageView>(R.id.imageViewCheck).visibility =
                View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.textViewName)
                .setTextColor(holder.itemView.context.getColorCompat(R.color.blue_grey))
            holder.itemView.findViewById<AppCompatImageView>(R.id.imageViewCheck).visibility =
                View.GONE
        }

        holder.itemView.findViewById<TextView>(R.id.textViewName).setTypeface(
            Dwilen3Api.Style.getFont(
                holder.itemView.context
            )
        )
        holder.itemView.findViewById<TextView>(R.id.textViewName).text = dwilenItem.name
        // The listener hears about the tapped device before the toggle, so it gets the device even
        // when the tap unchecks it.
        holder.itemView.setOnClickListener {
            actions.onDwilenSelectedListener(dwilenItem)
            checkedDeviceMacAddress = if (checkedDeviceMacAddress == dwilenItem.address) {
                ""
            } else {
                dwilenItem.address
            }

            eventDeviceSelectedManualPairing.accept(checkedDeviceMacAddress)

            // A full refresh is needed because the previously checked row, wherever it sits, must
            // lose its mark.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    fun update(devices: List<BluetoothDevice>) {
        this.devices = devices
        this.notifyDataSetChanged()
    }

    interface OnDwilenSelectedListener {
        fun onDwilenSelectedListener(mSelectedItem: BluetoothDevice)
    }
}
