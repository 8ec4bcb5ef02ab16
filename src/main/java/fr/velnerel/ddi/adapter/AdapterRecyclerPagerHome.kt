/*
 * Shows the home screen's pager cards, one card per RecyclerPagerItem, through a ListAdapter that
 * diffs each submitted list with PagerHomeDiffUtilCallback. getItemViewType turns each item
 * subtype into a code from 0 to 4. onCreateViewHolder inflates the layout for that code, and
 * onBindViewHolder casts the holder back to the matching class before calling its bind. The
 * holders are inner classes so they can send taps to the adapter's shared action listener. Each
 * card reads its figures from the vehicle statistics, battery or advice carried by its item.
 */
package fr.velnerel.ddi.adapter

import android.graphics.Typeface
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.binaryfork.spanny.Spanny
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.getFontCompat
import fr.velnerel.ddi.ext.roundToKMString
import fr.velnerel.ddi.font.CustomTypefaceSpan
import fr.velnerel.ddi.model.realm.advice.Advice
import fr.velnerel.ddi.utils.DateUtils
import fr.velnerel.ddi.view.BatterySeekbar
import fr.velnerel.ddi.viewItems.RecyclerPagerItem
import fr.velnerel.dwilen4.ui.utils.inflate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * The action listener passed in here is the only way cards report taps; every holder uses this one
 * instance.
 */
class AdapterRecyclerPagerHome(
    val action: OnPagerClickListener
) : ListAdapter<RecyclerPagerItem, RecyclerView.ViewHolder>(PagerHomeDiffUtilCallback()) {

    /**
     * The screen owning the pager implements these callbacks. The battery and wear cards each send
     * one callback from both the whole card and their see-more button. The advice card sends
     * onClickAdviceMore from its button and onClickAdvice, with a nullable advice, from the card
     * itself.
     */
    interface OnPagerClickListener {
        fun onClickBattery()
        fun onClickWear()
        fun onClickAdvice(advice: Advice?)
        fun onClickAdviceMore()
    }

    /**
     * The codes 0 to 4 must match getItemViewType, because onBindViewHolder casts the holder to
     * the class built here for that code. A mismatch would throw a ClassCastException during
     * binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> StatsViewHolder(parent.inflate(R.layout.adapter_pager_home_stats))
            1 -> YearlyKMViewHolder(parent.inflate(R.layout.adapter_pager_home_year_km))
            2 -> BatteryViewHolder(parent.inflate(R.layout.adapter_pager_home_battery))
            3 -> WearViewHolder(parent.inflate(R.layout.adapter_pager_home_wear))
            4 -> AdviceViewHolder(parent.inflate(R.layout.adapter_pager_home_advice))
            else -> PagerErrorHolder(parent.inflate(R.layout.view_error))
        }

    /**
     * The casts below rely on getItemViewType having chosen the right holder for this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (val item = getItem(position)) {
            is RecyclerPagerItem.PagerStats -> (holder as StatsViewHolder).bind(item)
            is RecyclerPagerItem.PagerYearLykm -> {
                // The safe-call chain yields null when any link is missing, so only a true result
                // binds. Otherwise the holder is left untouched and keeps whatever it last showed.
                if (item.vehicle?.statistics?.vehicleUsageIndicators?.isNotDefault() == true) {
                    (holder as YearlyKMViewHolder).bind(item)
                }
            }
            is RecyclerPagerItem.PagerWear -> {
                if (item.vehicle?.statistics?.vehicleUsageIndicators?.isNotDefault() == true) {
                    (holder as WearViewHolder).bind(item)
                }
            }
            is RecyclerPagerItem.PagerBattery -> (holder as BatteryViewHolder).bind(item)
            is RecyclerPagerItem.PagerAdvice -> (holder as AdviceViewHolder).bind(item)
        }
    }

    /**
     * The when has no else branch and is used as an expression, so these five cases must cover
     * every RecyclerPagerItem subtype.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is RecyclerPagerItem.PagerStats -> 0
            is RecyclerPagerItem.PagerYearLykm -> 1
            is RecyclerPagerItem.PagerBattery -> 2
            is RecyclerPagerItem.PagerWear -> 3
            is RecyclerPagerItem.PagerAdvice -> 4
        }
    }

    inner class StatsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(viewItem: RecyclerPagerItem.PagerStats) {
            // titre
            val timestamp = viewItem.vehicle?.statistics?.begin ?: 0
            // A begin value of 0 or a missing value gives the plain title. A positive value is
            // read as milliseconds since the epoch and formatted with a pattern taken from a
            // string resource.
            val titre = if (timestamp > 0) {
                val fromDateStr = SimpleDateFormat(
                    itemView.context.getString(R.string.home_total_distance_format),
                    Locale.getDefault()
                )
                    .format(Date(timestamp))
                fromDateStr
            } else {
                itemView.context.getString(R.string.home_total_distance)
            }
            itemView.findViewById<TextView>(R.id.fragment_page_hom_textview_title_km).text = titre

            // km totaux
            val boldFont = Typeface.create(
                itemView.context.getFontCompat(R.font.default_font),
                Typeface.BOLD
            )
            // The colour, size and bold spans are attached only to the rounded distance, so the
            // unit appended after it stays in the TextView's normal style. A missing distance
            // shows as 0.0 rounded.
            itemView.findViewById<TextView>(R.id.fragment_pager_home_textview_km_total).text =
                Spanny(
                    (viewItem.vehicle?.statistics?.distance ?: 0.0).roundToKMString(),
                    ForegroundColorSpan(itemView.context.getColorCompat(R.color.ddi_lighter_blue)),
                    TextAppearanceSpan(itemView.context, R.style.BigTextAppeareance),
                    CustomTypefaceSpan(boldFont)
                ).append(" ${itemView.context.getString(R.string.generic_distance_unit)}")

            // nombre de trajets
            itemView.findViewById<TextView>(R.id.fragment_pager_home_textview_nb_trajets).text =
                (viewItem.vehicle?.statistics?.journeyCount ?: 0).toString()

            // temps de trajet
            itemView.findViewById<TextView>(R.id.fragment_pager_home_textview_temps_trajets).text =
                DateUtils.getElapseTime((viewItem.vehicle?.statistics?.duration ?: 0.0).toLong())
        }
    }

    inner class YearlyKMViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(viewItem: RecyclerPagerItem.PagerYearLykm) {
            // With no yearly estimate the method returns without writing anything, so the view
            // keeps its previous text.
            val yearlyDistance = viewItem.vehicle?.statistics?.vehicleUsageIndicators?.YEARLY_DISTANCE
                ?: return
            // When the estimate needs more data, the card shows a smaller 26sp message with the
            // required amount instead of a figure. A missing amount is shown as 0.
            if (yearlyDistance.precisionRequirement?.unit == "duration") {
                itemView.findViewById<TextView>(R.id.textViewYearlyKm).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    26f
                )
                itemView.findViewById<TextView>(R.id.textViewYearlyKm).text = itemView.context.getString(
                    R.string.yearly_estimation_unavailable_duration_format,
                    yearlyDistance.precisionRequirement?.value?.toInt() ?: 0
                )
            } else if (yearlyDistance.precisionRequirement?.unit == "distance") {
                itemView.findViewById<TextView>(R.id.textViewYearlyKm).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    26f
                )
                // This format receives the amount as a String, while the duration format above
                // receives an Int. Each argument must suit its own format's placeholder.
                itemView.findViewById<TextView>(R.id.textViewYearlyKm).text = itemView.context.getString(
                    R.string.yearly_estimation_unavailable_distance_format,
                    (yearlyDistance.precisionRequirement?.value?.toInt() ?: 0).toString()
                )
            } else {
                // With no precision requirement, or any other unit, the estimate is styled the
                // same way as the total distance on the stats card.
                itemView.findViewById<TextView>(R.id.textViewYearlyKm).text =
                    Spanny(
                        yearlyDistance.value.roundToKMString(),
                        ForegroundColorSpan(
                            itemView.context.getColorCompat(
                                R.color.ddi_lighter_blue
                            )
                        ),
                        TextAppearanceSpan(
                            itemView.context, R.style.BigTextAppeareance
                        ),
                        CustomTypefaceSpan(
                            Typeface.create(
                                itemView.context.getFontCompat(
                                    R.font.default_font
                                ),
                                Typeface.BOLD
                            )
                        )
                    ).append(" ${itemView.context.getString(R.string.generic_distance_unit)}")
            }
        }
    }

    inner class BatteryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(viewItem: RecyclerPagerItem.PagerBattery) {
            // With no battery object the card logs an error and attaches no click listeners.
            if (viewItem.battery != null) {
                val batterieValue = viewItem.battery?.value
                if (batterieValue != null) {
                    // The resting voltage is clamped to the range 11.7 to 12.7 V, shifted to start
                    // at 0, divided by the 1.0 V width of the range, and scaled to a percentage.
                    // For example, 12.2 V gives about 50, anything below 11.7 V gives 0, and
                    // anything above 12.7 V gives 100. toInt then truncates, so a float result
                    // just under 50 shows as 49.
                    val progress =
                        (Math.min(Math.max(batterieValue.restingVoltage, 11.7f), 12.7f) - 11.7f) / 1.0f * 100.0f

                    itemView.findViewById<BatterySeekbar>(R.id.seekbarBattery).progress = progress.toInt()
                }

                // voir la batterie
                itemView.setOnClickListener { action.onClickBattery() }

                // gérer les détails de la batterie
                itemView.findViewById<Button>(R.id.buttonBatterySeeMore).setOnClickListener { action.onClickBattery() }
            } else {
                Timber.e("Battery null")
            }
        }
    }

    inner class WearViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(viewItem: RecyclerPagerItem.PagerWear) {
            // With no severity indicator the method returns before the click listeners are
            // attached.
            val severity = viewItem.vehicle?.statistics?.vehicleUsageIndicators?.SEVERITY
                ?: return

            // Both of these branches return early, so a wear card showing a "needs more data"
            // message gets no click listeners from this bind.
            if (severity.precisionRequirement?.unit == "duration") {
                itemView.findViewById<TextView>(R.id.adapter_textView_Wear).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    26f
                )
                itemView.findViewById<TextView>(R.id.adapter_textView_Wear).text = itemView.context.getString(
                    R.string.yearly_estimation_unavailable_duration_format,
                    severity.precisionRequirement?.value?.toInt()
                )
                return
            } else if (severity.precisionRequirement?.unit == "distance") {
                itemView.findViewById<TextView>(R.id.adapter_textView_Wear).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    26f
                )
                itemView.findViewById<TextView>(R.id.adapter_textView_Wear).text = itemView.context.getString(
                    R.string.yearly_estimation_unavailable_distance_format,
                    severity.precisionRequirement?.value?.toInt().toString()
                )
                return
            } else {
                // The raw severity value is compared with the three value resources, and a match
                // is replaced by its display word. An unknown value maps to an empty string.
                val severityWord: String = when (severity.value) {
                    itemView.context.getString(R.string.severity_soft_value) -> itemView.context.getString(R.string.severity_soft_word)
                    itemView.context.getString(R.string.severity_medium_value) -> itemView.context.getString(
                        R.string.severity_medium_word
                    )
                    itemView.context.getString(R.string.severity_severe_value) -> itemView.context.getString(R.string.severity_severe_word)
                    else -> ""
                }

                // For an unknown severity no text is written, but the click listeners below are
                // still attached.
                if (severityWord.isNotBlank()) {
                    val typeface = Typeface.create(
                        itemView.context.getFontCompat(
                            R.font.default_font
                        ),
                        Typeface.BOLD
                    )
                    // Each findAndSpan call finds severityWord inside the formatted title and
                    // styles it with the span its lambda creates. Two calls are made so the word
                    // ends up both coloured and bold.
                    itemView.findViewById<TextView>(R.id.adapter_textView_Wear).text =
                        Spanny(
                            itemView.context.getString(
                                R.string.severity_title_format,
                                severityWord
                            )
                        )
                            .findAndSpan(
                                severityWord
                            ) {
                                ForegroundColorSpan(
                                    itemView.context?.getColorCompat(
                                        R.color.ddi_lighter_blue
                                    ) ?: 0
                                )
                            }
                            .findAndSpan(severityWord) {
                                CustomTypefaceSpan(typeface)
                            }
                }
            }

            // voir l'usure
            itemView.setOnClickListener { action.onClickWear() }

            // gérer les détails des usures
            itemView.findViewById<Button>(R.id.buttonWearSeeMore).setOnClickListener { action.onClickWear() }
        }
    }

    inner class AdviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(viewItem: RecyclerPagerItem.PagerAdvice) {
            // Only the first description is used. Nothing is written if the list is null or
            // empty.
            viewItem.advice?.let { advice ->
                val description = advice.adviceDescriptions?.firstOrNull()
                description?.let {
                    // All three writes target the same TextView, so the last non-empty one wins:
                    // description first, then summary, then the capitalised date. For example, a
                    // non-empty summary with an empty description shows the summary.
                    itemView.findViewById<TextView>(R.id.adapter_textView_Advice_Number).text =
                        SimpleDateFormat(
                            itemView.context.getString(R.string.advices_date_format),
                            Locale.getDefault()
                        ).format(
                            Date(advice.timestamp)
                        ).capitalize(Locale.ROOT)

                    if (!TextUtils.isEmpty(it.summary)) {
                        itemView.findViewById<TextView>(R.id.adapter_textView_Advice_Number).text =
                            it.summary
                    }
                    if (!TextUtils.isEmpty(it.description)) {
                        itemView.findViewById<TextView>(R.id.adapter_textView_Advice_Number).text =
                            it.description
                    }
                }
            }

            // Both listeners are set even when advice is null, and the card tap then passes null
            // to onClickAdvice.
            itemView.findViewById<Button>(R.id.buttonPagerAdviceSeeMore).setOnClickListener { action.onClickAdviceMore() }
            itemView.setOnClickListener {
                action.onClickAdvice(viewItem.advice)
            }
        }
    }

    /**
     * This holder has no bind and onBindViewHolder never casts to it. It is created only for a
     * view type outside 0 to 4.
     */
    inner class PagerErrorHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Both checks use equals. An item whose equality changes is therefore treated as a different
     * item, removed and inserted rather than rebound in place. When areItemsTheSame is true,
     * areContentsTheSame is true as well.
     */
    class PagerHomeDiffUtilCallback : DiffUtil.ItemCallback<RecyclerPagerItem>() {

        override fun areItemsTheSame(oldItem: RecyclerPagerItem, newItem: RecyclerPagerItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: RecyclerPagerItem, newItem: RecyclerPagerItem): Boolean {
            return oldItem == newItem
        }
    }
}
