/*
 * Lists Bluetooth devices for manual pairing and lets the user check at most one of them, tracked
 * by MAC address. That address is the only selection state: a tap changes it, publishes it through
 * eventDeviceSelectedManualPairing and redraws every row so the old check mark disappears.
 * getDeviceSelected maps the address back to a device in the current list, and update replaces the
 * list without clearing the address.
 */
package fr.velnerel.dwilen3bis.ui.adapters

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.core.api.Dwilen3BisApi
import fr.velnerel.dwilen3bis.ui.events.eventDeviceSelectedManualPairing
import fr.velnerel.dwilen3bis.ui.utils.getColorCompat

class AdapterDwilen3Pairing(private var devices: List<BluetoothDevice>) :
    RecyclerView.Adapter<AdapterDwilen3Pairing.DwilenViewHolder>() {

    /**
     * Address of the checked row; update() keeps it, so a device stays checked if it appears again
     * in a new list.
     */
    private var checkedDeviceMacAddress = ""

    class DwilenViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DwilenViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_pairing_dwilen_dw3, parent, false)
        return DwilenViewHolder(view)
    }

    override fun onBindViewHolder(holder: DwilenViewHolder, position: Int) {
        val device = devices[position]
        holder.itemView.findViewById<TextView>(R.id.textViewName).typeface =
            ResourcesCompat.getFont(holder.itemView.context, Dwilen3BisApi.configurationProvider.font)

        // Both branches set the color and the visibility, because a recycled view would otherwise
        // keep the check mark of the row it showed before.
        if (checkedDeviceMacAddress == device.address) {
            holder.itemView.findViewById<TextView>(R.id.textViewName)
                .setTextColor(holder.itemView.context.getColorCompat(R.color.ddi_blue))
            holder.itemView.findViewById<AppCompatImageView>(R.id.imageViewCheck).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.textViewName)
                .setTextColor(holder.itemView.context.getColorCompat(R.color.blue_grey))
            holder.itemView.findViewById<AppCompatImageView>(R.id.imageViewCheck).visibility = View.GONE
        }

        holder.itemView.findViewById<TextView>(R.id.textViewName).text = device.name

        // Tapping the checked device unchecks it, tapping another one checks it instead
        holder.itemView.setOnClickListener {
            checkedDeviceMacAddress = if (checkedDeviceMacAddress == device.address) {
                ""
            } else {
                device.address
            }
            // The event carries the new address, so listeners are told even when the tap unchecked
            // the row; the full refresh then repaints both the old and the new checked rows.
            eventDeviceSelectedManualPairing.accept(checkedDeviceMacAddress)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = devices.size

    @SuppressLint("NotifyDataSetChanged")
    fun update(devices: List<BluetoothDevice>) {
        this.devices = devices
        notifyDataSetChanged()
    }

    /**
     * Linear search by address; returns null when no row is checked or when the checked device is
     * not in the list last passed to update.
     */
    fun getDeviceSelected() : BluetoothDevice? {
        devices.forEach {
            if (checkedDeviceMacAddress == it.address) {
                return it
            }
        }
        return null
    }
}
