/*
 * Shows the devices offered for manual pairing and lets the user tick at most one by tapping its
 * row. The selection is held only as a MAC address string, with an empty string meaning none. Each
 * tap toggles that address, publishes it on eventDeviceSelectedManualPairing and rebinds every row
 * so the previous tick disappears. getDeviceSelected resolves the address against the current
 * list, so it returns null once update drops the ticked device.
 */
package fr.velnerel.dwilen2.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import fr.velnerel.dwilen2.core.event.eventDeviceSelectedManualPairing
import fr.velnerel.dwilen2.core.lib.R
import fr.velnerel.dwilen2.core.lib.background.database.entities.important.DwilenDeviceR

class AdapterDwilen2Pairing(
        devices: List<DwilenDeviceR>
) : RecyclerView.Adapter<AdapterDwilen2Pairing.DwilenViewHolder>() {

    var devices: List<DwilenDeviceR> = devices
    private var checkedDeviceMacAddress: String = ""

    class DwilenViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterDwilen2Pairing.DwilenViewHolder {
        return DwilenViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_pairing_dwilen_dw2, parent, false)
        )
    }

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: AdapterDwilen2Pairing.DwilenViewHolder, position: Int) {
        val device: DwilenDeviceR = devices[position]

        // Both branches set the colour and the check icon because recycled row views keep whatever
        // state the previous item left on them.
        if (checkedDeviceMacAddress == device.macAddress) {
            holder.itemView.findViewById<TextView>(R.id.textViewName).setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.ddi_blue)
            )
            holder.itemView.findViewById<AppCompatImageView>(R.id.imageViewCheck).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.textViewName).setTextColor(
                    ContextCompat.getColor(holder.itemView.context, R.color.blue_grey)
            )
            holder.itemView.findViewById<AppCompatImageView>(R.id.imageViewCheck).visibility = View.GONE
        }

        holder.itemView.findViewById<TextView>(R.id.textViewName).text = device.name

        holder.itemView.setOnClickListener {
            // Tapping the ticked row clears the selection, and tapping any other row replaces it.
            // For example, with A ticked, tapping A gives "" and tapping B gives B's address.
            checkedDeviceMacAddress = if (checkedDeviceMacAddress == device.macAddress) {
                ""
            } else {
                device.macAddress
            }
            // Listeners receive an empty string when the tap removed the selection.
            eventDeviceSelectedManualPairing.accept(checkedDeviceMacAddress)
            // A full refresh is used because the previously ticked row must also be redrawn.
            this.notifyDataSetChanged()
        }

    }

    fun update(devices: List<DwilenDeviceR>) {
        this.devices = devices
        notifyDataSetChanged()
    }

    fun getDeviceSelected() : DwilenDeviceR? {
        return devices.firstOrNull { checkedDeviceMacAddress == it.macAddress }
    }
}
