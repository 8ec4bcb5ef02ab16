/*
 * Fills a RecyclerView with one header row and then one row per DistributionItem. The header holds
 * a pie chart of distance per distribution category, and each later row shows one category's
 * distance against a total, plus its duration and average speed. Position 0 is always the header,
 * so every later position is offset by HEADER_SIZE when it reads distributionItems. The header
 * holder styles its chart once when it is built. Each bind rebuilds the slices and the running
 * sum, and the selection listener reads that sum to turn a tapped slice into a percentage.
 */
package fr.velnerel.ddi.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.binaryfork.spanny.Spanny
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.getFontCompat
import fr.velnerel.ddi.ext.dip
import fr.velnerel.ddi.font.CustomTypefaceSpan
import fr.velnerel.ddi.model.DistributionEnum
import fr.velnerel.ddi.model.DistributionItem
import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed
import fr.velnerel.ddi.utils.DateUtils

/**
 * background, title and type go only to the header holder, currentDistributions feeds the pie, and
 * mMyTotal is shown as the same denominator on every stat row.
 */
class AdapterTripDistributions(
    private val background: Int,
    private val title: String,
    private val type: Int,
    private val currentDistributions: List<Pair<DurationDistanceSpeed?, DistributionEnum>>?,
    private val distributionItems: List<DistributionItem>,
    private val mMyTotal: Long
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_STAT = 1
        /**
         * Added to the item count and subtracted from the adapter position, so the two must stay
         * in step.
         */
        private const val HEADER_SIZE = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LayoutInflater.from(parent.context).let {
            when(viewType) {
                // The header's background, title and type are passed at construction, so they are
                // applied once per holder rather than on each bind.
                TYPE_HEADER -> HeaderViewHolder(it.inflate(R.layout.header_trip_distribution, parent, false), background, title, type)
                TYPE_STAT -> StatViewHolder(it.inflate(R.layout.item_recycler_trip_distribution, parent, false))
                else -> throw IllegalStateException("Unknown type $viewType")
            }
        }
    }

    /**
     * Each holder gets the whole list and picks its own element from its position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is HeaderViewHolder) {
            holder.bindData(currentDistributions)
        }

        if(holder is StatViewHolder) {
            holder.bindData(distributionItems, mMyTotal)
        }
    }

    override fun getItemCount(): Int {
        // For example, 4 distribution items give 5 rows: the header plus 4 stats.
        return distributionItems.size + HEADER_SIZE
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_HEADER
        } else {
            TYPE_STAT
        }
    }

    class HeaderViewHolder(
        view: View
        ,
        background: Int
        ,
        val title: String
        ,
        val type: Int
    ): RecyclerView.ViewHolder(view) {

        /**
         * Falls back to the platform default typeface when the custom font cannot be loaded.
         */
        private val font = itemView.context.getFontCompat(R.font.default_font) ?: Typeface.DEFAULT
        private val boldTypeface = Typeface.create(font, Typeface.BOLD)

        /**
         * Styling here runs once per holder instance, so the entry animation plays when the header
         * is created and not on each rebind.
         */
        init {
            itemView.findViewById<ImageView>(R.id.imageViewHeader).setImageResource(background)
            with(itemView.findViewById<PieChart>(R.id.pieChart)) {
                // An empty description text keeps the chart's corner description label blank.
                description = Description().apply {
                    text = ""
                }

                setCenterTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                // Nearly transparent hole so the header image shows through
                setHoleColor(Color.parseColor("#01000000"))
                holeRadius = 70f
                setDrawEntryLabels(false)
                setDrawSlicesUnderHole(false)
                animateY(1400, Easing.EasingOption.EaseInOutQuad)
            }

            with(itemView.findViewById<PieChart>(R.id.pieChart).legend) {
                textColor = Color.WHITE
                verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
                horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
                orientation = Legend.LegendOrientation.HORIZONTAL
                setDrawInside(false)
                xEntrySpace = 7f
                yEntrySpace = 0f
            }
        }

        /**
         * Skips pairs whose distribution is null or whose distance is null or exactly 0.0, and
         * adds colors together with values so the two lists stay parallel. For example, distances
         * 12.0, 0.0 and 8.0 give two slices and a sum of 20.
         */
        private fun generateData(travels: List<Pair<DurationDistanceSpeed?, DistributionEnum>>?): PieData {
            val colors = ArrayList<Int>()
            val values = ArrayList<PieEntry>()

            travels?.let { distributions ->
                for (dist in distributions) {
                    dist.first?.distance?.let {
                        if(it != 0.0) {
                            val label = itemView.context.getString(dist.second.titleId)

                            values.add(PieEntry(it.toFloat(), label))
                            colors.add(ContextCompat.getColor(itemView.context, dist.second.colorId))
                        }
                    }
                }
            }

            // Reset on every call so the sum reflects only the slices just built, since the
            // selection listener divides by it.
            mSumEntries = 0f
            values.forEach {
                mSumEntries += it.value
            }

            val set = PieDataSet(values, "")
            with(set) {
                sliceSpace = 3f
                selectionShift = 5f
                setColors(colors)
            }

            return PieData(set).also {
                // A text size of zero keeps slice values from being drawn on the chart.
                it.setValueTextSize(0f)
            }
        }

        /**
         * Rebuilt on each read: a small 12dp line, then the type's name in bold 16dp uppercase.
         * Any type outside 1 to 4 throws IllegalStateException when the title is first read in
         * bindData.
         */
        val centerTitle: Spanny
            get() = Spanny(itemView.context.getString(R.string.distribution_chart_by), CustomTypefaceSpan(font), AbsoluteSizeSpan(itemView.context.dip(12f).toInt()))
                .append("\n")
                .append((itemView.context.getString(when(type){
                    1 -> R.string.relief_distribution
                    2 -> R.string.day_night_distribution
                    3 -> R.string.road_distribution
                    4 -> R.string.weather_distribution
                    else -> throw IllegalStateException("unknown type $type")
                }).toUpperCase()), CustomTypefaceSpan(boldTypeface), AbsoluteSizeSpan(itemView.context.dip(16f).toInt()))

        private var mSumEntries: Float = 0f

        /**
         * Replaces the data and clears any earlier highlight, so a rebound header starts with no
         * selected slice and shows the title in the center.
         */
        fun bindData(travels: List<Pair<DurationDistanceSpeed?, DistributionEnum>>?) {
            with(itemView.findViewById<PieChart>(R.id.pieChart)) {
                data = generateData(travels)

                // Clears the touch listener's remembered highlight, so the next tap is not
                // compared against a selection from before this bind.
                onTouchListener.setLastHighlighted(null)
                highlightValues(null)
                invalidate()
                centerText = centerTitle
                legend.typeface = itemView.context.getFontCompat(R.font.default_font).let { type -> Typeface.create(type, Typeface.NORMAL) }
                setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                    override fun onValueSelected(e: Entry, h: Highlight) {
                        // The slice's share of mSumEntries, rounded. With the example sums, a 12
                        // slice out of 20 shows 60%.
                        val value = Math.round(e.y * 100 / mSumEntries)
                        centerText = Spanny("$value%", CustomTypefaceSpan(boldTypeface), AbsoluteSizeSpan(itemView.context.dip(16f).toInt()))
                            .append("\n")
                            .append((e as PieEntry).label, CustomTypefaceSpan(boldTypeface), AbsoluteSizeSpan(itemView.context.dip(12f).toInt()))
                    }

                    // Restores the title once the selection is cleared.
                    override fun onNothingSelected() {
                        centerText = centerTitle
                    }
                })
            }
        }
    }

    class StatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(distributionItems: List<DistributionItem>, mMyTotal: Long) {
            // Position 0 is the header
            val currentDistribution = distributionItems[adapterPosition - 1]
            // The cast throws ClassCastException if the pair's second value is not a
            // DistributionEnum.
            val key = currentDistribution.myDistribution.second as DistributionEnum

            with(itemView) {
                itemView.findViewById<AppCompatImageView>(R.id.item_recycler_distribution_imageview).setImageResource(key.ressourceId)
                itemView.findViewById<AppCompatImageView>(R.id.item_recycler_distribution_imageview).setColorFilter(ContextCompat.getColor(itemView.context, key.colorId))

                itemView.findViewById<TextView>(R.id.item_recycler_distribution_textview_title).setText(key.titleId)
                itemView.findViewById<TextView>(R.id.item_recycler_distribution_textview_title).setTextColor(ContextCompat.getColor(itemView.context, key.colorId))

                // A missing distribution or distance shows as 0. Values are rounded to whole
                // units, so 12.6 displays as 13.
                val kms = (currentDistribution.myDistribution.first as DurationDistanceSpeed?)?.distance ?: 0.0

                itemView.findViewById<TextView>(R.id.item_recycler_distribution_textview_progress_km).text = itemView.context.getString(
                    R.string.my_driving_distance_format,
                    Math.round(kms.toFloat()).toString()
                )

                // The total is rounded the same way and prefixed with a slash, so the two texts
                // read as distance over total.
                itemView.findViewById<TextView>(R.id.item_recycler_distribution_textview_total_km).text = String.format(
                    "/%s",
                    itemView.context.getString(R.string.my_driving_distance_format, Math.round(mMyTotal.toFloat()).toString())
                )

                // The duration is truncated to a Long before DateUtils formats it, dropping any
                // fractional part.
                val duration = (currentDistribution.myDistribution.first as DurationDistanceSpeed?)?.duration ?: 0.0
                itemView.findViewById<TextView>(R.id.item_recycler_distribution_textview_duration).text = String.format(
                    "%s",
                    DateUtils.getElapseTime(duration.toLong())
                )

                itemView.findViewById<TextView>(R.id.item_recycler_distribution_textview_duration_title).text = "${itemView.context.getString(R.string.trip_duration)} :"

                // The average speed is rounded to the nearest integer before it fills the unit
                // format string.
                val speed = (currentDistribution.myDistribution.first as DurationDistanceSpeed?)?.averageSpeed ?: 0f
                itemView.findViewById<TextView>(R.id.item_recycler_distribution_textview_speed).text = itemView.context.getString(R.string.trip_average_speed_unit).format(
                    Math.round(speed)
                )
            }
        }


    }
}
