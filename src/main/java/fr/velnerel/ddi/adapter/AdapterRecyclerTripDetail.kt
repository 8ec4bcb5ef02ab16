/*
 * Shows a trip's details as a list: the first row is a header with the trip's distance, duration
 * and waiting time, and each later row is a tile for one HomeItem. getItemViewType marks position
 * 0 as the header, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it.
 * For tiles, onBindViewHolder subtracts HEADER_SIZE from the position to index dataItems. All
 * tiles share one adapter-wide cache of gradient-tinted bitmaps keyed by resource id. Taps on
 * non-empty tiles go to the optional listener together with the trip id.
 */
package fr.velnerel.ddi.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.roundToKMString
import fr.velnerel.ddi.model.HomeItem
import fr.velnerel.ddi.model.realm.trip.Trip
import fr.velnerel.ddi.utils.DateUtils
import fr.velnerel.ddi.utils.GradientManager

/**
 * dataItems and trip are read each time a row is bound, so replacing them changes only rows bound
 * afterwards.
 */
class AdapterRecyclerTripDetail(private val context: Context, var dataItems: List<HomeItem>, var trip: Trip,
                                private val listener: OnDistributionClickListener? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The two title gradient colours, start then end, are resolved once when the adapter is built
     * and reused for every tile bitmap.
     */
    private val mColorsTitle: IntArray = intArrayOf(
            context.getColorCompat(R.color.ddi_title_gradient_start),
            context.getColorCompat(R.color.ddi_title_gradient_end))

    // Gradient bitmaps cached by resource id
    private val hashMap: MutableMap<Int, Bitmap> = mutableMapOf()

    // Override methods
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type from getItemViewType picks the layout, so only position 0 gets the legend
        // header layout.
        val viewHolder: RecyclerView.ViewHolder = if (viewType == HEADER_VIEWTYPE) {
            val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_detail_trip_legend, parent, false)
            HeaderViewHolder(v)
        } else {
            val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_recycler_stat_picture, parent, false)
            TileStatPictureViewHolder(v)
        }
        return viewHolder
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is HeaderViewHolder) {
            val distanceUnit: String = context.getString(R.string.generic_distance_unit)
            with(viewHolder) {
                textViewStartDistance.text = "${trip.mileage?.roundToKMString()} $distanceUnit"
                textViewDuration.text = DateUtils.getElapseTime(trip.duration.toLong())
                textViewWaitingTime.text = DateUtils.getElapseTime(trip.waitingTime.toLong())
            }

        } else if (viewHolder is TileStatPictureViewHolder) {
            // Row 0 is the header, so tile positions are shifted back by one; position 1 reads
            // dataItems[0].
            val item: HomeItem = dataItems[position - HEADER_SIZE]
            with(viewHolder) {
                textViewTitle.text = item.title
                // Non-empty items must carry a distributionEnum, whose contentId string is
                // formatted with the item's progress; empty items show the generic no-data text.
                textViewData.text = if (!item.isEmpty) context.getString(item.distributionEnum!!.contentId, item.progress) else context.getString(R.string.generic_no_data)
                // Decoding and tinting happen only the first time a resource id is seen; later
                // binds of the same id reuse the cached bitmap for as long as the adapter lives.
                hashMap.getOrPut(item.ressourceID, {
                    val bmp: Bitmap = BitmapFactory.decodeResource(context.resources, item.ressourceID)
                    GradientManager.addGradient(bmp, mColorsTitle)
                }).apply {
                    imageView.setImageBitmap(this)
                }
                // The progress is the share of the trip mileage as a percentage; for example,
                // progress 30 on a 120 mileage gives 25.
                progressBar.progress = (item.progress * 100f / (trip.mileage?.toFloat() ?: 0f)).toInt()
                progressBarPercent.text = if (!item.isEmpty) {
                    // The label uses the whole trip mileage, not the item's value: 0.4 rounds to 0
                    // and shows "1km", while 12.6 shows "13kms".
                    if (Math.round(trip.mileage?.toFloat() ?: 0f) == 0) {
                        "1km"
                    } else {
                        "${Math.round(trip.mileage?.toFloat() ?: 0f)}kms"
                    }
                } else {
                    ""
                }
            }
            // The listener is set again on every bind because rows are recycled, so the click
            // always refers to the item bound last.
            viewHolder.itemView.setOnClickListener {
                if (!item.isEmpty) {
                    listener?.onDistributionClicked(item, trip.id)
                }
            }
        }
    }

    /**
     * The header row is always counted, so an empty dataItems list still gives one row.
     */
    override fun getItemCount(): Int {
        return dataItems.size + HEADER_SIZE
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            HEADER_VIEWTYPE
        } else {
            DISTRIBUTION_ITEM__VIEWTYPE
        }
    }


    /**
     * Each findViewById is forced non-null, so a layout missing one of these ids throws when the
     * holder is created.
     */
    class TileStatPictureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewTitle = view.findViewById<TextView>(R.id.item_recycler_stat_picture_textview_title)!!
        val textViewData = view.findViewById<TextView>(R.id.item_recycler_stat_picture_textview_data)!!
        val imageView = view.findViewById<ImageView>(R.id.item_recycler_stat_picture_imageview)!!
        val progressBar = view.findViewById<ProgressBar>(R.id.item_recycler_stat_picture_progressbar)!!
        val progressBarPercent = view.findViewById<TextView>(R.id.item_recycler_stat_picture_textview_percent)!!
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textViewStartDistance = view.findViewById<TextView>(R.id.textViewStartDistance)!!
        val textViewDuration = view.findViewById<TextView>(R.id.textViewDuration)!!
        val textViewWaitingTime = view.findViewById<TextView>(R.id.textViewWaitingTime)!!
    }


    /**
     * Receives the tapped non-empty item together with the id of the trip shown by the adapter.
     */
    interface OnDistributionClickListener {
        fun onDistributionClicked(dataItem: HomeItem, tripId: String)
    }

    companion object {
        private const val HEADER_SIZE = 1
        private const val HEADER_VIEWTYPE = 0
        private const val DISTRIBUTION_ITEM__VIEWTYPE = 1
    }
}
