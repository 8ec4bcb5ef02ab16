/*
 * Shows a distribution breakdown as a list whose first row is a pie-chart header and whose other
 * rows are one card per distribution item. Each card compares the user's share with the panel
 * community's share. One boolean switches every figure between distance and duration. changeFilter
 * flips it and rebinds all rows, so the header chart and the cards use the same metric. The header
 * chart is built from currentDistributions, while the cards compute their percentages from
 * distributionItems; the two lists are read independently.
 */
package fr.velnerel.ddi.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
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
import fr.velnerel.ddi.ext.dip
import fr.velnerel.ddi.ext.getFontCompat
import fr.velnerel.ddi.font.CustomTypefaceSpan
import fr.velnerel.ddi.model.DistributionEnum
import fr.velnerel.ddi.model.DistributionItem
import fr.velnerel.ddi.model.realm.advice.Advice
import fr.velnerel.ddi.model.realm.statistics.DurationDistanceSpeed
import fr.velnerel.ddi.utils.DateUtils

/**
 * background and type go only to the header holder, where type picks the centre title and must be
 * 1 to 4. mMyTotal and mMyTotalDuration are the user's overall totals, which each card scales by
 * its percentage. The two callbacks are wired to the advice card's button and to its main layout.
 */
class AdapterDistributions(
    private val background: Int,
    private val title: String,
    private val type: Int,
    private val currentDistributions: List<Pair<DurationDistanceSpeed?, DistributionEnum>>?,
    private val distributionItems: List<DistributionItem>,
    private var distance: Boolean,
    private val mMyTotal: Long,
    private val mMyTotalDuration: Long,
    private val conseils: List<Advice>?,
    private val mTagConseil: String,
    private val onShowMoreClick: (String) -> Unit,
    private val onAdviceClicked: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_STAT = 1
        private const val TYPE_ADVICE = 2
    }


    /**
     * Inflates one layout per view type. The header holder gets background, title and type at
     * creation and styles its chart once in its init block, so those values stay fixed for the
     * holder's life. Any other code throws IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.header_distribution, parent, false),
                background,
                title,
                type
            )
            TYPE_STAT -> StatViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_recycler_distribution, parent, false)
            )
            TYPE_ADVICE -> AdviceViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_recycler_conseil, parent, false)
            )
            else -> error("Unknown type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is StatViewHolder -> {
                // Position 0 is the header, so the card at adapter position n reads
                // distributionItems[n - 1].
                val currentDistribution = distributionItems[position - 1]
                // The icon and its tint both come from the enum in myDistribution, which also
                // supplies the title colour and text below.
                holder.itemView.findViewById<AppCompatImageView>(R.id.item_recycler_distribution_imageview)
                    .setImageResource(currentDistribution.myDistribution.second.ressourceId)
                holder.itemView.findViewById<AppCompatImageView>(R.id.item_recycler_distribution_imageview)
                    .setColorFilter(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            currentDistribution.myDistribution.second.colorId
                        )
                    )

                // The percentage scales the user's overall total for the chosen metric, not this
                // item's raw value.
                val totalMyData = if (distance) mMyTotal else mMyTotalDuration
                var percentMyData = 0.0
                var percentLightCommunity = 0.0
                var total = 0.0

                // Example: my distances 30, 10 and 60 give totalKm 100, so the item with 30 gets
                // percentMyData 30. With mMyTotal 250, total is 75 and the card reads 75 over 250.
                // If every distance is 0, then 0 * 100 / 0 is NaN and Math.round turns it into 0,
                // so the card shows 0. The same holds for the panel side when no item has a panel
                // value.
                if (distance) {
                    var totalKm = 0.0
                    var totalLightKm = 0.0
                    // Both sums are recomputed over the whole list on every bind, so each
                    // percentage is the item's share of the list's sum. A null pair or a null
                    // value counts as 0.
                    distributionItems.forEach { item ->
                        totalKm += item.myDistribution.first?.distance ?: 0.0
                        totalLightKm += item.panelDistribution?.first?.distance ?: 0.0
                    }
                    //Pourcentage pour mes data
                    percentMyData =
                        (currentDistribution.myDistribution.first?.distance ?: 0.0) * 100.0 / totalKm
                    //pourcentage pour data de la panel communauté
                    percentLightCommunity = (currentDistribution.panelDistribution?.first?.distance ?: 0.0) * 100.0 / totalLightKm
                    //Calcul du total sur mes data, pour le nombre de km parcouru pour ce critére
                    total = totalMyData * percentMyData / 100.0

                    holder.itemView.findViewById<TextView>(R.id.item_recycler_distribution_textview_progress_km)
                        .text = holder.itemView.context.getString(
                        R.string.my_driving_distance_format,
                        Math.round(total).toInt().toString()
                    )
                    // The denominator is mMyTotal, rounded through Float and written after a slash
                    // in the same distance format.
                    holder.itemView.findViewById<TextView>(R.id.item_recycler_distribution_textview_total_km).text =
                        "/${holder.itemView.context.getString(R.string.my_driving_distance_format, Math.round(totalMyData.toFloat()).toString())}"
                } else {
                    // Same share computation on duration. Math.round yields a Long for
                    // DateUtils.getElapseTime, and the denominator is mMyTotalDuration, shown
                    // unscaled.
                    var totalDuration = 0.0
                    var totalLightDuration = 0.0
                    distributionItems.forEach { item ->
                        totalDuration += item.myDistribution.first?.duration ?: 0.0
                        totalLightDuration += item.panelDistribution?.first?.duration ?: 0.0
                    }
                    //Pourcentage pour mes data
                    percentMyData = (currentDistribution.myDistribution.first?.duration ?: 0.0) * 100.0 / totalDuration
                    //pourcentage pour data de la panel communauté
                    percentLightCommunity = (currentDistribution.panelDistribution?.first?.duration ?: 0.0) * 100.0 / totalLightDuration
                    //Calcul du total sur mes data, pour la durée de conduite pour ce critére
                    total = totalMyData * percentMyData / 100
                    holder.itemView.findViewById<TextView>(R.id.item_recycler_distribution_textview_progress_km).text =
                        DateUtils.getElapseTime(Math.round(total))
                    holder.itemView.findViewById<TextView>(R.id.item_recycler_distribution_textview_total_km).text =
                        "/${DateUtils.getElapseTime(totalMyData)}"
                }

                // Percentages are rounded to whole numbers, then passed as a Double to the shared
                // percent format.
                holder.itemView.findViewById<TextView>(R.id.item_recycler_distribution_textview_percent_my_data).text =
                    holder.itemView.context.getString(
                        R.string.home_ready_percent_format,
                        Math.round(percentMyData).toDouble()
                    )

                // Each progress bar takes the same rounded percentage as an Int, so bar and label
                // always agree.
                holder.itemView.findViewById<ProgressBar>(R.id.item_recycler_distribution_progress_bar_my_data)
                    .progress = Math.round(percentMyData).toInt()

                holder.itemView.findViewById<TextView>(R.id.item_recycler_distribution_textview_percent_community).text =
                    holder.itemView.context.getString(
                        R.string.home_ready_percent_format,
                        Math.round(percentLightCommunity).toDouble()
                    )

                holder.itemView.findViewById<ProgressBar>(R.id.item_recycler_distribution_textview_progress_bar_community)
                    .progress = Math.round(percentLightCommunity).toInt()

                // The title colour matches the icon tint because both use the same enum colorId.
                holder.itemView.findViewById<TextView>(R.id.item_recycler_distribution_textview_title).setTextColor(
                    ContextCompat.getColor(holder.itemView.context, currentDistribution.myDistribution.second.colorId)
                )
                holder.itemView.findViewById<TextView>(R.id.item_recycler_distribution_textview_title)
                    .setText(currentDistribution.myDistribution.second.titleId)
            }
            is AdviceViewHolder -> {
                // Listeners are set again on every bind and replace the previous ones. The button
                // forwards mTagConseil to onShowMoreClick. A tap anywhere on the main layout calls
                // onAdviceClicked.
                holder.itemView.findViewById<Button>(R.id.item_conseil_button_voir_plus).setOnClickListener {
                    this.onShowMoreClick.invoke(mTagConseil)
                }
                holder.itemView.findViewById<FrameLayout>(R.id.item_conseil_main_layout).setOnClickListener {
                    this.onAdviceClicked.invoke()
                }
            }
            is HeaderViewHolder -> {
                // Regenerates the pie for the current metric, so a changeFilter call also redraws
                // the chart.
                holder.bindData(currentDistributions, distance)
            }
            else -> {
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the header at position 0.
        return distributionItems.size + 1
    }


    /**
     * notifyDataSetChanged rebinds every row. The header rebuilds its pie, and each card
     * recomputes its percentages for the new metric.
     */
    fun changeFilter(distance: Boolean) {
        this.distance = distance
        notifyDataSetChanged()
    }

    class StatViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class AdviceViewHolder(view: View) : RecyclerView.ViewHolder(view)
    /**
     * Owns the pie chart. Styling and the legend are set once in init; bindData then refills the
     * data, the centre text and the selection listener on each bind.
     */
    class HeaderViewHolder(view: View, background: Int, val title: String, val type: Int) :
        RecyclerView.ViewHolder(view) {

        /**
         * Sum of the slice values from the last generateData call. The selection listener divides
         * by it to turn a slice value into a percentage.
         */
        private var mSumEntries = 0f
        /**
         * Falls back to Typeface.DEFAULT when the app font cannot be loaded. The bold typeface
         * used in the centre texts is derived from it.
         */
        private val font =
            itemView.context.getFontCompat(R.font.default_font) ?: Typeface.DEFAULT
        private val boldTypeface = Typeface.create(
            font, Typeface.BOLD
        )

        init {

            // The header image is set only here, so later binds never change it.
            itemView.findViewById<ImageView>(R.id.imageViewHeader).setImageResource(background)

            // The empty description hides the description text. Entry labels are off, so slice
            // names appear only in the legend and the centre text. The Y animation is started only
            // here in init, not on rebinds.
            itemView.findViewById<PieChart>(R.id.pieChart).apply {
                val description = Description()
                description.text = ""
                setDescription(description)
                setCenterTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                setHoleColor(Color.parseColor("#01000000"))
                holeRadius = 70f
                setDrawEntryLabels(false)
                setDrawSlicesUnderHole(false)
                animateY(1400, Easing.EasingOption.EaseInOutQuad)

            }

            // The legend sits below the chart, centred, in one horizontal row outside the drawing
            // area.
            itemView.findViewById<PieChart>(R.id.pieChart).legend.apply {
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
         * Builds one slice per distribution whose chosen metric is non-null and non-zero. Its enum
         * colour goes into colorsChart in the same order, so slice i gets colour i. Example:
         * distances 20, 0 and 60 give two slices with a sum of 80. A null list gives an empty pie
         * and sets mSumEntries to 0.
         */
        private fun generateData(
            distributions: List<Pair<DurationDistanceSpeed?, DistributionEnum>>?,
            distance: Boolean
        ): PieData {

            val colorsChart = ArrayList<Int>()
            val yVals = ArrayList<PieEntry>()
            distributions?.forEach { entrie ->
                // Une entrée sans valeur pour le critère choisi est ignorée
                if (distance) {
                    // Passing this check means first and its distance are non-null, so the !!
                    // below cannot throw.
                    if ((entrie.first?.distance ?: 0.0) != 0.0) {
                    yVals.add(
                        PieEntry(
                            entrie.first?.distance!!.toFloat(),
                            itemView.context.getString(entrie.second.titleId)
                        )
                    )
                    colorsChart.add(ContextCompat.getColor(itemView.context, entrie.second.colorId))
                    }
                } else {
                    if ((entrie.first?.duration ?: 0.0) != 0.0) {
                        yVals.add(
                            PieEntry(
                                entrie.first?.duration!!.toFloat(),
                                itemView.context.getString(entrie.second.titleId)
                            )
                        )
                        colorsChart.add(ContextCompat.getColor(itemView.context, entrie.second.colorId))
                    }
                }
            }


            // Stored for the selection listener, which runs later, after a tap.
            var sum = 0f
            for (entry in yVals) {
                sum += entry.value
            }
            mSumEntries = sum


            // Slice colours come from the parallel colorsChart list built above.
            val dataSet = PieDataSet(yVals, "")
            dataSet.apply {
                sliceSpace = 3f
                selectionShift = 5f
                colors = colorsChart
            }

            return PieData(dataSet).apply {
                // A value text size of 0 hides the numbers on the slices. A slice's percentage
                // appears only in the centre when it is selected.
                setValueTextSize(0f)
            }

        }


        /**
         * Builds the two-line centre title. The first line is the "by" string at 12 dip in the
         * regular font. The second is the distribution name for type 1 to 4, upper-cased in the
         * default locale, bold at 16 dip. Any other type throws IllegalStateException, both on
         * bindData and on deselection.
         */
        fun getTitle_2(): Spanny {
            val typeTitle = when (type) {
                1 -> itemView.context.getString(R.string.relief_distribution)
                2 -> itemView.context.getString(R.string.day_night_distribution)
                3 -> itemView.context.getString(R.string.road_distribution)
                4 -> itemView.context.getString(R.string.weather_distribution)
                else -> error("unknown type $type")
            }

            val timeText =
                Spanny(itemView.context.getString(R.string.distribution_chart_by), CustomTypefaceSpan(font),
                    AbsoluteSizeSpan(
                        dip(
                            itemView.context,
                            12F
                        ).toInt()
                    )
                )
                    .append("\n")
                    .append(
                        typeTitle.toUpperCase(),
                        CustomTypefaceSpan(boldTypeface),
                        AbsoluteSizeSpan(dip(itemView.context, 16F).toInt())
                    )


            return timeText

        }

        /**
         * New data is set before lastHighlighted and the highlights are cleared, so a slice
         * selected under the previous data is not highlighted again. The centre text is then reset
         * to the title, because an earlier selection may have replaced it.
         */
        fun bindData(
            distributions: List<Pair<DurationDistanceSpeed?, DistributionEnum>>?,
            distance: Boolean
        ) {

            val data = generateData(distributions, distance)

            itemView.findViewById<PieChart>(R.id.pieChart).data = data
            itemView.findViewById<PieChart>(R.id.pieChart).onTouchListener.lastHighlighted = null
            itemView.findViewById<PieChart>(R.id.pieChart).highlightValues(null)
            itemView.findViewById<PieChart>(R.id.pieChart).invalidate()
            itemView.findViewById<PieChart>(R.id.pieChart).centerText = getTitle_2()
            itemView.findViewById<PieChart>(R.id.pieChart).legend.typeface = Typeface.create(
                itemView.context.getFontCompat(R.font.default_font),
                Typeface.NORMAL
            )

            // The listener is replaced on each bind. It reads mSumEntries at tap time, so it uses
            // the sum from the latest generateData.
            itemView.findViewById<PieChart>(R.id.pieChart).setOnChartValueSelectedListener(object :
                OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry, h: Highlight) {
                    // Example: e.y of 20 with mSumEntries of 80 gives 25. Math.round on a Float
                    // returns an Int.
                    val percent =
                        Math.round(e.y * 100 / mSumEntries)
                    // The centre shows the bold percentage at 16 dip over the slice label at 12
                    // dip. The cast holds because the data set is built only from PieEntry
                    // objects.
                    itemView.findViewById<PieChart>(R.id.pieChart)
                        .setCenterText(
                            Spanny(
                                "$percent%",
                                CustomTypefaceSpan(boldTypeface),
                                AbsoluteSizeSpan(
                                    dip(
                                        itemView.context,
                                        16F
                                    ).toInt()
                                )
                            )
                                .append("\n")
                                .append(
                                    (e as PieEntry).label,
                                    CustomTypefaceSpan(boldTypeface),
                                    AbsoluteSizeSpan(dip(itemView.context, 12F).toInt())
                                )
                        )
                }

                // Deselecting restores the distribution title in the centre.
                override fun onNothingSelected() {
                    itemView.findViewById<PieChart>(R.id.pieChart).centerText = getTitle_2()
                }
            })
        }

    }

    /**
     * Position 0 is the header and every other position is a stat card. This matches the extra row
     * in getItemCount and the position - 1 lookup in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_STAT
    }
}
