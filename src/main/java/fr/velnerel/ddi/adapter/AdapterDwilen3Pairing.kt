/*
 * Shows Bluetooth devices as rows, each with the same fixed image and the device's name, and
 * passes a tapped row's device to the optional listener. The whole list can be swapped through
 * update, which redraws every row.
 */
package fr.velnerel.ddi.adapter

import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.ddi.R
import kotlinx.android.synthetic.main.item_pairing_dwilen.view.*

class AdapterDwilen3Pairing(var devices: List<BluetoothDevice>, val listener: ((BluetoothDevice) -> Unit)?) : RecyclerView
.Adapter<AdapterDwilen3Pairing.DwilenViewHolder>() {

    class DwilenViewHolder(view: View) :
        RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DwilenViewHolder {
        return DwilenViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pairing_dwilen, parent, false).apply {
            // The image is set once when a row view is created, so recycled rows keep it and
            // binding never has to set it again.
            this.imageViewDwilen.setImageResource(R.drawable.dwilen_3_white_small_resgen)
        })
    }

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: DwilenViewHolder, position: Int) {
        val currentItem = devices[position]
        holder.itemView.textViewName.text = currentItem.name

        // The listener is set again on every bind so that a recycled view reports the device now
        // at this position, not the one it showed before.
        holder.itemView.setOnClickListener {
            listener?.invoke(currentItem)
        }
    }

    // Keeps the list it is given, not a copy, so later changes to that list appear only after
    // another notify.
    fun update(devices: MutableList<BluetoothDevice>) {
        this.devices = devices
        notifyDataSetChanged()
    }
}
