/*
 * Shows a vehicle's daily driving statistics, either as distances or as durations depending on a
 * boolean argument read once in onCreate. onActivityCreated loads the panel from Realm and then
 * fills four areas in order: the header, the week/weekend comparison, a 12-month stacked bar chart
 * and a half pie chart of journey ranges. The header and the comparison read the vehicle's last
 * three months and the panel's statistics. The pie chart stores the ranges it draws in
 * listOfJourneyItems and their summed trip count in journeyIndicatorTotalValue, and its selection
 * listener later reads both to build the centre text.
 */
package fr.velnerel.ddi.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.dip
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.getFontCompat
import fr.velnerel.ddi.ext.getImage
import fr.velnerel.ddi.ext.gone
import fr.velnerel.ddi.ext.roundToKMString
import fr.velnerel.ddi.model.DailyStatisticItem
import fr.velnerel.ddi.model.realm.Panel
import fr.velnerel.ddi.model.realm.statistics.JourneyItem
import fr.velnerel.ddi.model.realm.vehicle.Month
import fr.velnerel.ddi.utils.DateUtils
import fr.velnerel.ddi.view.ItemConduiteQuotidienStat

import kotlinx.android.synthetic.main.fragment_conduite_quotidien_detail.*

import kotlin.math.roundToLong

class FragmentConduiteQuotidien : AbstractFragmentLogged() {

    companion object {
        const val KEY_DISTANCE = "KEY_DISTANCE"
        /**
         * Puts the flag in the arguments bundle rather than in a field, so the fragment framework
         * restores it when it recreates the fragment; onCreate reads it back with false as the
         * default.
         */
        fun newInstance(distance: Boolean = false): FragmentConduiteQuotidien {
            return FragmentConduiteQuotidien().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_DISTANCE, distance)
                }
            }
        }
    }

    /**
     * Selects the mode for the whole screen: true means distance figures and km units, false means
     * duration figures, usage rates and elapsed-time formatting.
     */
    var distance = false
    /**
     * Null until onActivityCreated looks it up; every later use goes through safe calls, so a
     * missing panel leaves the panel figures at 0.
     */
    private var panel: Panel? = null
    /**
     * Top journey ranges in the same order as the pie slices, so a slice index from a Highlight
     * maps straight to its item.
     */
    var listOfJourneyItems: List<JourneyItem>? = null
    /**
     * Sum of the trip counts in listOfJourneyItems only, not of every range; the pie listener
     * divides by it to get a slice's share.
     */
    var journeyIndicatorTotalValue = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        distance = arguments?.getBoolean(KEY_DISTANCE, false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_conduite_quotidien_detail, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs before the init calls because initHeader and the calculStats methods read panel
        // statistics.
        panel = Panel.findForId(realm!!, prefUtils.panelId)
        initHeader()
        initWeekStat()
        initChart()
        initPieChart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside apply, height is the params' own height, so a chart laid out 400 px high gets a
        // bottom margin of -200 px and the views below move up into the space the half pie leaves
        // empty.
        pieChartHalf.layoutParams = (pieChartHalf.layoutParams as LinearLayout.LayoutParams).apply {
            setMargins(0, 0, 0, -(height * 0.5).toInt())
        }
        textViewPieChartTitle.setText(if (distance) R.string.my_driving_journey_by_slice_distance else R.string.my_driving_journey_by_slice_duration)
    }

    private fun initHeader() {
        imageViewCar.setImageResource(vehicle.getImage())
        // The vehicle name plus a line break comes first when it exists; otherwise only the date
        // from DateUtils is shown.
        textViewCarInfo.text = (vehicle?.nameVehicule?.plus("\n") ?: "").plus(DateUtils.getDateHome())

        if (distance) {
            textViewTitle.setText(R.string.usage_rate_distance_title)
            textViewVs.gone()
            textViewPanel.gone()
            // In distance mode there is no panel comparison, so the vs and panel texts are hidden,
            // the panel drawable is cleared and textViewUser is tied to the parent's right edge;
            // validate() makes the changed constraint fields take effect.
            textViewPanel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            (textViewUser.layoutParams as ConstraintLayout.LayoutParams?)?.apply {
                rightToRight = ConstraintSet.PARENT_ID
                validate()
            }
            val distanceUnit = getString(R.string.generic_distance_unit)

            // Up to the three most recent months; a month whose averageDistance is null adds
            // nothing but still counts in the divisor, so 30, null and 60 give 90 / 3 = 30.
            val last3Months = vehicle?.months?.takeLast(3)
            var usageRateDistance = 0.0

            // With no months the rate stays 0.0, which also avoids dividing by a zero size.
            if (last3Months != null && last3Months.isNotEmpty()) {
                for (month in last3Months) {
                    month.averageDistance?.let {
                        usageRateDistance += it
                    }
                }
                usageRateDistance /= last3Months.size
            }

            textViewUser.text =
                "${usageRateDistance.roundToKMString()} $distanceUnit"
        } else {
            textViewTitle.setText(R.string.usage_rate_duration_title)

            // When the usage rate has a precision requirement, the estimate is replaced by a
            // message: the percent group is hidden and textViewVs names the missing amount, as an
            // Int for "duration" and as a String for any other unit.
            vehicle?.statistics?.vehicleUsageIndicators?.USAGE_RATE?.precisionRequirement?.let { precisionRequirement ->

                groupPercent.gone()

                textViewVs.text = if (precisionRequirement.unit == "duration") {
                    getString(
                        R.string.yearly_estimation_unavailable_duration_format,
                        precisionRequirement.value.toInt()
                    )
                } else {
                    getString(
                        R.string.yearly_estimation_unavailable_distance_format,
                        precisionRequirement.value.toInt().toString()
                    )

                }
            } ?: kotlin.run {
                // Reached only when the precision-requirement chain is null, because the let block
                // ends in an assignment and so returns Unit, not null.
                val usageRate =
                    vehicle?.statistics?.vehicleUsageIndicators?.USAGE_RATE
                // Stored as a fraction: a value of 0.123 shows as "12.3%", and a missing value
                // shows as "0.0%". String.format follows the default locale, so the decimal
                // separator can vary.
                textViewUser.text = String.format(
                    "%.1f%%",
                    (usageRate?.value ?: 0.0) * 100
                )
                // The panel's usage rate is formatted the same way, so the two percentages are
                // directly comparable.
                val usageRatePanel = panel?.statistics?.usageRate ?: 0.0
                textViewPanel.text = String.format("%.1f%%", usageRatePanel * 100)
            }
        }
    }

    private fun initWeekStat() {
        // Both stat views get the same DailyStatisticItem; the TYPE argument sets the unit, and
        // each view picks its own figures from the item.
        if (distance) {
            calculStatsDistance().let {
                weekStat.setValue(it, DailyStatisticItem.TYPE.TYPE_KM)
                weekendStat.setValue(it, DailyStatisticItem.TYPE.TYPE_KM)
            }
        } else {
            calculStatsDuration().let {
                (weekStat as ItemConduiteQuotidienStat).setValue(it, DailyStatisticItem.TYPE.TYPE_TIME)
                weekendStat.setValue(it, DailyStatisticItem.TYPE.TYPE_TIME)
            }
        }
    }

    private fun initChart() {

        // A bold version of the app font, shared by the no-data text and both axes.
        val typeface = Typeface.create(context!!.getFontCompat(R.font.default_font), Typeface.BOLD)

        // Filled while the bar entries are built and read later, by lazily called axis formatters
        // and by selection, to turn a bar's x index back into its month name.
        val dateMap = mutableMapOf<Int, String>()

        barChart.apply {
            description = null
            setPinchZoom(false)
            isDragEnabled = false
            setDoubleTapToZoomEnabled(false)
            setDrawBarShadow(false)
            setHighlightFullBarEnabled(false)
            setHighlightPerTapEnabled(true)
            legend.isEnabled = false
            axisRight.isEnabled = false
            setScaleXEnabled(false)
            setScaleYEnabled(false)
            setDrawGridBackground(false)
            setNoDataText(getString(R.string.my_driving_chart_no_data))
            setNoDataTextTypeface(typeface)
            setNoDataTextColor(context!!.getColorCompat(R.color.ddi_light_gray))
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onNothingSelected() {
                    textViewSelectedValue.setText(R.string.my_driving_no_selected_value)
                }

                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    // Each bar stacks two values, working day at stack index 0 and weekend at
                    // index 1; the tapped segment's stackIndex chooses the value and which format
                    // string is used.
                    val barEntry = e as? BarEntry?
                    barEntry?.let { entry ->
                        val yValue = entry.yVals[h?.stackIndex ?: 0]

                        // A zero segment, such as one from an empty padding month, shows the
                        // no-selection text instead of a zero figure.
                        if (yValue > 0) {
                            val sectionUnity = if (distance) {
                                val distanceUnit = getString(R.string.generic_distance_unit)
                                "${yValue.roundToKMString()} $distanceUnit"
                            } else {
                                // Duration values are rounded to a whole Long before formatting,
                                // so 42.6 shows as the elapsed time for 43.
                                val minutes = yValue.roundToLong()
                                DateUtils.getElapseTime(minutes)
                            }

                            textViewSelectedValue.text =
                                if (h?.stackIndex == 1) getString(
                                    R.string.my_driving_selected_weekend_format,
                                    dateMap[entry.x.toInt()]?.capitalize(),
                                    sectionUnity
                                ) else getString(
                                    R.string.my_driving_selected_workday_format,
                                    dateMap[entry.x.toInt()]?.capitalize(),
                                    sectionUnity
                                )
                        } else {
                            textViewSelectedValue.setText(R.string.my_driving_no_selected_value)
                        }
                    }
                }
            })

            axisLeft.apply {
                setDrawAxisLine(true)
                setDrawGridLines(true)
                setGridBackgroundColor(context!!.getColorCompat(R.color.ddi_other_red))
                // dip(5) sets both the dash length and the gap, giving evenly dashed horizontal
                // grid lines.
                enableGridDashedLine(dip(5), dip(5), 0f)
                setTypeface(typeface)
                setTextColor(context!!.getColorCompat(R.color.ddi_gray))
                setAxisLineColor(context!!.getColorCompat(R.color.ddi_gray))
                axisLineWidth = 1.1f
                // Starting at zero keeps bar heights proportional to their values.
                axisMinimum = 0f
                setLabelCount(4, false)
            }

            xAxis.apply {
                setDrawAxisLine(true)
                setDrawGridLines(false)
                setTypeface(typeface)
                setTextColor(context!!.getColorCompat(R.color.ddi_gray))
                setAxisLineColor(context!!.getColorCompat(R.color.ddi_gray))
                axisMinimum = 0f
                axisLineWidth = 1.1f
                // Asks for twelve labels, one for each month slot in the padded list.
                setLabelCount(12)
                position = XAxis.XAxisPosition.BOTTOM
            }

            setFitBars(true)
        }

        // Left-axis labels use the same units as the selection text, so a tapped value can be read
        // against the axis.
        if (distance) {
            barChart.axisLeft.valueFormatter = IAxisValueFormatter { value, _ ->
                "${value.roundToKMString()} ${getString(R.string.generic_distance_unit)}"
            }
        } else {
            barChart.axisLeft.valueFormatter = IAxisValueFormatter { value, _ ->
                DateUtils.getElapseTime(value.roundToLong())
            }
        }

        // Pad with empty months so that the chart always shows 12 months
        val monthList = vehicle?.months?.let { months ->
            realm?.copyFromRealm(months)
                ?.takeLast(12)?.let {
                    // Keeps the chart at twelve slots with the newest month on the right: five
                    // real months get seven empty Month() objects before them, at indexes 0 to 6.
                    // A vehicle with no months gets no padding, which leaves an empty entry list
                    // and the no-data text.
                    if (it.size < 12 && months.size > 0) {
                        val emptyMonthList = mutableListOf<Month>()
                        for (i in 0 until (12 - it.size)) {
                            emptyMonthList.add(Month())
                        }
                        emptyMonthList.plus(it)
                    } else
                        it
                }
        }

        (monthList?.let { months ->
            months.mapIndexed { index, it ->
                val weekEndTime = (if (distance) it.weekendMeanDailyDistance else it.weekendMeanDailyDuration).toFloat()
                // The working-day value comes first in the float array, matching stack index 0 in
                // the listener and the first colour in the data set.
                val workWeekTime = (if (distance) it.workingDayMeanDailyDistance else it.workingDayMeanDailyDuration).toFloat()

                // Keyed by list position, including padding slots, so the map lines up with the
                // bar x values.
                dateMap[index] = it.toName()

                BarEntry(
                    index.toFloat(), floatArrayOf(
                        workWeekTime,
                        weekEndTime
                    )
                )
            }
        } ?: emptyList()).let { entryList ->

            barChart.xAxis.valueFormatter = IAxisValueFormatter { value, _ ->
                dateMap[value.toInt()]?.take(1)?.toUpperCase() ?: ""
            }
            // When there are no entries, no data is set and the chart keeps showing its no-data
            // text.
            if (entryList.isNotEmpty()) {

                val barDataSet = BarDataSet(entryList, null).apply {
                    setDrawIcons(false)
                    setDrawValues(false)
                    // For stacked bars the colours apply by stack position: working-day segments
                    // get the first blue and weekend segments the second.
                    setColors(
                        mutableListOf(
                            context!!.getColorCompat(R.color.ddi_blue_week),
                            context!!.getColorCompat(R.color.ddi_blue_weekend)
                        )
                    )
                }

                val data = BarData(barDataSet).apply {
                    // A width of 0.75 of each x unit leaves a gap between neighbouring months.
                    setBarWidth(0.75f)
                }

                barChart.data = data
            }
        }

        barChart.setExtraOffsets(dip(4), 0f, dip(8), dip(8))
    }

    private fun initPieChart() {
        val typeface = Typeface.create(context!!.getFontCompat(R.font.default_font), Typeface.BOLD)
        pieChartHalf.apply {
            setHoleColor(context!!.getColorCompat(R.color.white))
            // A 180° maximum angle with a 180° starting rotation draws a half pie over the upper
            // half, which is why onViewCreated pulls the following views up.
            maxAngle = 180f
            rotationAngle = 180f
            description = null
            isHighlightPerTapEnabled = true
            holeRadius = 50f
            setEntryLabelTextSize(10f)
            legend.isEnabled = false
            setCenterTextColor(context!!.getColorCompat(R.color.ddi_gray))
            setCenterTextOffset(0f, -20f)
            transparentCircleRadius = 0f
            isRotationEnabled = false
            setUsePercentValues(true)
            setNoDataText(getString(R.string.my_driving_chart_no_data))
            setNoDataTextTypeface(typeface)
            setNoDataTextColor(context!!.getColorCompat(R.color.ddi_light_gray))
            setCenterTextSize(13f)
            centerText = if (distance) getString(R.string.my_driving_slice_distance_data_title)
            else getString(R.string.my_driving_slice_duration_data_title)
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onNothingSelected() {
                    centerText = if (distance) getString(R.string.my_driving_slice_distance_data_title)
                    else getString(R.string.my_driving_slice_duration_data_title)
                }

                // h.x is the slice index, and it indexes listOfJourneyItems, which holds the items
                // in slice order. The percentage uses the real count, so a value of 5 out of 200
                // shows as 3% even though its slice is drawn at the 10% floor.
                override fun onValueSelected(e: Entry?, h: Highlight?) {
                    h?.let {
                        val tempItem = listOfJourneyItems!![h.x.toInt()]
                        // A max of -1 marks an open-ended top range, shown as "> min".
                        val pieChartText =
                            if (tempItem.max != -1) getString(
                                R.string.my_driving_slice_format,
                                tempItem.min,
                                tempItem.max
                            ) else "> ${tempItem.min}"
                        val tripNumberString =
                            (if (distance) " km \n" else " min \n") + getString(
                                R.string.trip_number_trips_format,
                                tempItem.value
                            )

                        val chartLabel = pieChartText + tripNumberString + " - ${Math.round((((tempItem.value
                            ?: 0).toDouble() / journeyIndicatorTotalValue) * 100))}%"
                        this@apply.centerText = chartLabel
                    }

                }
            })
        }

        // Uses detached copies of up to the last three months; when the vehicle or its months are
        // null, null is passed on and the helper returns an empty list.
        val maxJourneyItemList = vehicle?.months?.let { months ->
            realm?.copyFromRealm(months)?.takeLast(3)
        }.let { getMaxJourneyItemsInMonths(it) }

            .reversed().take(4).also {
                // The helper sorts in ascending order, so reversing and taking four keeps the four
                // ranges with the most trips, largest first; this matches the four slice colours.
                listOfJourneyItems = it
            }

        // Reset before summing so that a second run does not add to an old total.
        journeyIndicatorTotalValue = 0
        listOfJourneyItems?.forEach { journeyItem ->
            journeyIndicatorTotalValue += journeyItem.value ?: 0
        }

        maxJourneyItemList.map {
            val minValue = it.value?.toDouble() ?: 0.0
            // A floor equal to 10% of the total: with counts 700, 250, 40 and 10 (total 1000) the
            // slices are drawn as 700, 250, 100 and 100.
            val maxValue = journeyIndicatorTotalValue * 0.1

            // Each slice takes at least 10% of the total so that it stays visible
            val pieEntryValue = if (minValue < maxValue) maxValue.toFloat() else minValue.toFloat()

            // Finite ranges get a km or min suffix; an open range with max -1 gets "> min" without
            // a unit.
            val label = (it.let {
                if (distance) getString(
                    R.string.my_driving_slice_format,
                    it.min,
                    it.max
                ) + "km"
                else getString(
                    R.string.my_driving_slice_format,
                    it.min,
                    it.max
                ) + "min"
            }).takeUnless { _ -> it.max == -1 } ?: "> ${it.min}"

            PieEntry(pieEntryValue, label)
        }
            .let { it: List<PieEntry> ->
                if (it.isNotEmpty()) {

                    val pieDataSet = PieDataSet(it, null).apply {
                        setDrawIcons(false)
                        setDrawValues(false)
                        setColors(
                            mutableListOf(
                                context!!.getColorCompat(R.color.ddi_weather_dist_color_1),
                                context!!.getColorCompat(R.color.ddi_weather_dist_color_2),
                                context!!.getColorCompat(R.color.ddi_weather_dist_color_3),
                                context!!.getColorCompat(R.color.ddi_weather_dist_color_4)
                            )
                        )
                        // A 2-unit gap separates neighbouring slices.
                        sliceSpace = 2.0f
                    }


                    val data = PieData(pieDataSet)

                    pieChartHalf.data = data
                }
            }

        // Adds 7 dp of padding on the left and right so the outer slice edges are not clipped.
        pieChartHalf.setExtraOffsets(dip(7), 0f, dip(7), 0f)
    }

    /**
     * Merges the chosen mode's journey arrays from the given months into one count per (min, max)
     * range, then returns them sorted by count in ascending order. Ties come out in HashMap order,
     * so equal counts have no fixed order.
     */
    private fun getMaxJourneyItemsInMonths(entries: List<Month?>?): ArrayList<JourneyItem> {
        if (entries != null) {
            val mapOfJourneyItems = HashMap<Pair<Int, Int>, Int>()
            entries.forEach {
                if (distance) it?.journeyByDistanceArray?.forEach { journeyItem ->
                    fillMapWithJourneyItems(mapOfJourneyItems, journeyItem)
                } else {
                    it?.journeyByDurationArray?.forEach { journeyItem ->
                        fillMapWithJourneyItems(mapOfJourneyItems, journeyItem)
                    }
                }
            }
            return ArrayList(mapOfJourneyItems.toList()
                .sortedBy { (_, value) -> value }
                .map { (range, value) -> JourneyItem(range.first, range.second, value) })
        }
        return ArrayList()
    }

    /**
     * Skips items with a null min, max or value. Otherwise it adds the value to any count already
     * stored for the same range, so (0, 10) with 4 in one month and 6 in another becomes 10.
     */
    private fun fillMapWithJourneyItems(mapOfJourneyItems: HashMap<Pair<Int, Int>, Int>, journeyItem: JourneyItem?) {
        journeyItem?.let {
            if (it.min != null && it.max != null && it.value != null) {
                val keyPair = Pair(it.min!!, it.max!!)
                if (mapOfJourneyItems.containsKey(keyPair)) {
                    mapOfJourneyItems[keyPair]?.plus(journeyItem.value!!)?.let { total ->
                        mapOfJourneyItems[keyPair] = total
                    }
                } else {
                    mapOfJourneyItems[keyPair] = journeyItem.value!!
                }
            }
        }
    }


    /**
     * Returns the vehicle's working-day and weekend daily distances averaged over up to three
     * months, each followed by the panel's matching figure. Null monthly values count as zero but
     * still count in the divisor.
     */
    private fun calculStatsDistance(): DailyStatisticItem {

        var moyenDistance = 0.0
        var moyenDistanceWeekEnd = 0.0
        // Moyenne weekend workingDay vehicle

        val last3Months = vehicle?.months?.takeLast(3)
        if (last3Months != null && last3Months.isNotEmpty()) {
            for (month in last3Months) {
                month.weekendMeanDailyDistance?.let {
                    moyenDistanceWeekEnd += it
                }
            }
            moyenDistanceWeekEnd /= last3Months.size

            for (month in last3Months) {
                month.workingDayMeanDailyDistance?.let {
                    moyenDistance += it
                }
            }
            moyenDistance /= last3Months.size
        }

        // The panel figures are whole-period totals divided by day counts: a WORKWEEK distance of
        // 500 over 20 days gives 25 per day.
        val workWeek = panel?.statistics?.dailyStatistics?.WORKWEEK
        val weekEnd = panel?.statistics?.dailyStatistics?.WEEKEND

        var moyenDistancePanel = 0.0
        var moyenDistanceWeekEndPanel = 0.0
        //Moyenne weekend workingDay panel
        workWeek?.distance?.let {
            moyenDistancePanel = it / workWeek.dayCount
        }

        weekEnd?.distance?.let {
            moyenDistanceWeekEndPanel = it / weekEnd.dayCount
        }

        // Arguments are in this order: vehicle working day, panel working day, vehicle weekend,
        // panel weekend.
        return DailyStatisticItem(
            moyenDistance,
            moyenDistancePanel,
            moyenDistanceWeekEnd,
            moyenDistanceWeekEndPanel
        )
    }

    /**
     * Does the same as calculStatsDistance, using the duration fields of the months and the panel.
     */
    private fun calculStatsDuration(): DailyStatisticItem {
        var moyenDuration = 0.0
        var moyenDurationWeekEnd = 0.0
        // Moyenne weekend workingDay vehicle

        val last3Months = vehicle?.months?.takeLast(3)
        if (last3Months != null && last3Months.isNotEmpty()) {
            for (month in last3Months) {
                month.weekendMeanDailyDuration?.let {
                    moyenDurationWeekEnd += it
                }
            }
            moyenDurationWeekEnd /= last3Months.size

            for (month in last3Months) {
                month.workingDayMeanDailyDuration?.let {
                    moyenDuration += it
                }
            }

            // As with distance, a month with a null working-day duration still counts in the
            // divisor.
            moyenDuration /= last3Months.size
        }

        val workWeek = panel?.statistics?.dailyStatistics?.WORKWEEK
        val weekEnd = panel?.statistics?.dailyStatistics?.WEEKEND

        var moyenDurationPanel = 0.0
        var moyenDurationWeekEndPanel = 0.0
        //Moyenne weekend workingDay panel
        workWeek?.duration?.let {
            // The panel's total working-week duration divided by its day count gives the mean
            // duration per day.
            moyenDurationPanel = it / workWeek.dayCount
        }

        weekEnd?.duration?.let {
            moyenDurationWeekEndPanel = it / weekEnd.dayCount
        }

        // Uses the same argument order as the distance version, so the stat views read both kinds
        // of item the same way.
        return DailyStatisticItem(
            moyenDuration,
            moyenDurationPanel,
            moyenDurationWeekEnd,
            moyenDurationWeekEndPanel
        )
    }

}
