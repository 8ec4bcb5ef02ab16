/*
 * RecyclerView adapter that lists strings with at most one selected row. The row at selectedIndex
 * gets a blue-tinted check mark, and every other row gets grey text and a hidden check. Tapping a
 * row stores its position, rebinds all rows so the mark moves, and passes the position to the
 * optional onItemClicked callback.
 */
package fr.velnerel.dwilen3bis.ui.views

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.ui.utils.getColorCompat
import fr.velnerel.dwilen3bis.ui.utils.gone
import fr.velnerel.dwilen3bis.ui.utils.show

class AdapterBottomSheetIncognito(
    private var data: List<String>,
    private var selectedIndex: Int? = null,
    private val onItemClicked: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_bottom_sheet_incognito_dw3_bis, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]

        holder.itemView.findViewById<TextView>(R.id.textViewBottomSheetItemName).text = item


        // A null selectedIndex marks no row; for example, with selectedIndex 1, only position 1
        // shows the check.
        if (selectedIndex == null || position != selectedIndex) {
            holder.itemView.findViewById<TextView>(R.id.textViewBottomSheetItemName)
                .setTextColor(holder.itemView.context.getColorCompat(R.color.ddi_grey_light))

            holder.itemView.findViewById<AppCompatImageView>(R.id.imageViewBottomSheetCheck).gone()
        } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.imageViewBottomSheetCheck).show()
            holder.itemView.findViewById<AppCompatImageView>(R.id.imageViewBottomSheetCheck)
                .setColorFilter(
                    holder.itemView.context.getColorCompat(R.color.ddi_blue),
                    PorterDuff.Mode.SRC_ATOP
                )

        }
        holder.itemView.setOnClickListener {
            // position is captured at bind time; notifyDataSetChanged rebinds every row, so each
            // row gets a fresh listener with its current position.
            selectedIndex = position
            notifyDataSetChanged()

            // selectedIndex was just set, so it is never null here, and the callback runs whenever
            // one was given.
            selectedIndex?.let {
                onItemClicked?.invoke(it)
            }
        }

    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
