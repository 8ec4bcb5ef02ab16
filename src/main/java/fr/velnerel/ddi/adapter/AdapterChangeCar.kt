/*
 * Lists VehicleInfo rows from Realm results in a RecyclerView, with a radio button checked on the
 * row whose vehicleId equals selectedId. The type of the vehicle's first device assignment picks
 * the row's icon, and for DWILENS a fixed title. Tapping the row or its radio button passes that
 * vehicle to the optional listener. Callers change selectedId or call updateData, and rows redraw
 * when they are rebound.
 */
package fr.velnerel.ddi.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import fr.velnerel.ddi.R
import fr.velnerel.ddi.model.realm.DeviceInfo
import fr.velnerel.ddi.model.realm.Vehicle
import fr.velnerel.ddi.model.realm.VehicleInfo
import io.realm.Realm
import io.realm.RealmResults

/**
 * Setting selectedId alone does not redraw anything; rows already on screen keep their radio state
 * until rebound.
 */
class AdapterChangeCar(
    private var vehicles: RealmResults<VehicleInfo>,
    var selectedId: String,
    private val listener: ((VehicleInfo) -> Unit)? = null
) : RecyclerView.Adapter<AdapterChangeCar.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_change_car, parent, false)
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        vehicles[position]?.let {
            holder.itemView.findViewById<RadioButton>(R.id.radioButton).isChecked =
                selectedId == it.vehicleId

            // Only the first assignment counts. With no assignments the type is null, which gives
            // the placeholder icon and the car-name title.
            val type = it.devicesAssignments.firstOrNull()?.type

            // DWILENS rows show a fixed string instead of the vehicle's name.
            if(type == DeviceInfo.TYPE.DWILENS) {
                holder.itemView.findViewById<TextView>(R.id.textViewCarTitle).setText(R.string.generic_dwS)
            } else {
                holder.itemView.findViewById<TextView>(R.id.textViewCarTitle).text = it.getCarName()
            }

            // DWILEN3 and DWILEN3BIS share one drawable, and any other type, null included, falls
            // back to the car placeholder.
            when (type) {
                DeviceInfo.TYPE.DWILEN1 -> R.drawable.dwilen_1_resgen
                DeviceInfo.TYPE.DWILEN2 -> R.drawable.dwilen_2_resgen
                DeviceInfo.TYPE.DWILEN3, DeviceInfo.TYPE.DWILEN3BIS -> R.drawable.dwilen_3_resgen
                DeviceInfo.TYPE.DWILEN4 -> R.drawable.dwilen_4_white
                DeviceInfo.TYPE.DWILENS -> R.drawable.phone_icon_resgen
                else -> R.drawable.car_placeholder_resgen
            }.also { resId ->
                Picasso.get().load(resId)
                    .into(holder.itemView.findViewById<ImageView>(R.id.imageViewDwilenIcon))
            }

            // The radio button is clickable and takes its own touches, so it gets the same
            // listener as the row.
            holder.itemView.setOnClickListener { _ ->
                listener?.invoke(it)
            }
            holder.itemView.findViewById<RadioButton>(R.id.radioButton).setOnClickListener { _ ->
                listener?.invoke(it)
            }
        }
    }

    override fun getItemCount() = vehicles.size

    /**
     * The whole result set is replaced and every row is redrawn, with no item-level diffing.
     */
    fun updateData(vehicles: RealmResults<VehicleInfo>) {
        this.vehicles = vehicles
        notifyDataSetChanged()
    }

    /**
     * A non-blank brand gives "brand model"; for example brand "A" with a null model gives "A "
     * with a trailing space. Otherwise the default Realm is opened, closed by use, and asked for
     * the last active Dwilen name of this vehicleId.
     */
    private fun VehicleInfo.getCarName() =
        if (!this.brand.isNullOrBlank()) "$brand ${this.model ?: ""}"
        else Realm.getDefaultInstance().use { realm ->
            Vehicle.getLastActiveDwilenName(
                realm,
                this.vehicleId
            )
        }
}
