/*
 * Builds a RecyclerView list with one header for a main score, followed by one row for each of the
 * other scores. Position 0 is always the header, and position n (for n ≥ 1) shows otherScores[n -
 * 1]. The header collects the advices of the score's children and shows how many are unread.
 * Clicking it opens or closes up to two advice panels and marks every collected advice as read; it
 * is clicked automatically when unread advices exist. Each advice panel looks up the score it came
 * from in the default Realm to show that score's title, icon and panel.
 */
package fr.velnerel.ddi.adapter

import android.animation.ArgbEvaluator
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.animateCompat
import fr.velnerel.ddi.ext.executeTransaction
import fr.velnerel.ddi.ext.gone
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.getDrawableCompat
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.model.realm.ScoreAdviceV2
import fr.velnerel.ddi.model.realm.ScoreDataV2
import fr.velnerel.ddi.utils.logButton
import fr.velnerel.ddi.view.PanelScoreDrawable
import fr.velnerel.ddi.view.PanelScoreSeekbar
import io.realm.Realm

/**
 * background is a drawable resource id shown as the header image; score feeds the header and
 * otherScores feeds the rows.
 */
class AdapterScoreV2(
    private val background: Int,
    private val score: ScoreDataV2,
    private val otherScores: List<ScoreDataV2>,
    private val advices: List<ScoreAdviceV2>? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view type depends only on position, so TYPE_HEADER appears once and every other position
     * is TYPE_STAT.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_STAT = 1

        /**
         * On API 23 and up the tint list replaces the progress color. Below that, the drawable is
         * mutated first so the MULTIPLY filter is not shared with other bars built from the same
         * drawable.
         */
        fun tintProgressBar(progressBar: ProgressBar, color: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                progressBar.progressTintList = ColorStateList.valueOf(color)
            } else {
                progressBar.progressDrawable.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY)
            }
        }
    }

    /**
     * Any view type other than the two constants throws, which cannot happen while getItemViewType
     * returns only those two.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderViewHolder(inflater.inflate(R.layout.header_score, parent, false), background, score)
            TYPE_STAT -> StatViewHolder(inflater.inflate(R.layout.item_recycler_score_container, parent, false))
            else -> throw IllegalStateException("Unknown type $viewType")
        }
    }

    /**
     * The header is rebound from the adapter's own background and score, not from a list. For
     * rows, position 3 reads otherScores[2].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StatViewHolder) {
            val v = otherScores[position - 1] // -1 to cope with header at pos 0
            holder.bindView(v)
        }

        if (holder is HeaderViewHolder) {
            holder.bindView(background, score)
        }
    }

    /**
     * With an empty otherScores the count is 1, and only the header is shown.
     */
    override fun getItemCount(): Int = otherScores.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_STAT
    }

    class StatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * A null item leaves the row's views exactly as they were.
         */
        fun bindView(scoreItem: ScoreDataV2?) {
            scoreItem?.let {
                val context = itemView.context
                val container = itemView.findViewById<View>(R.id.flipper_score)
                // The history button is hidden on every row of this list.
                itemView.findViewById<ImageButton>(R.id.imageButtonHistory).gone()

                it.icon?.let { container.findViewById<ImageView>(R.id.imageViewIcon).setImageResource(it) }
                it.displayName?.let { container.findViewById<TextView>(R.id.textViewTitle).text = itemView.context.getString(it) }
                container.findViewById<View>(R.id.overlayView).hide()
                container.findViewById<TextView>(R.id.textViewPendingReview).hide()
                container.findViewById<TextView>(R.id.textViewScore).text = "${it.value}"
                // With a panel, the seekbar's progress is the score value and its cursor gets the
                // cell text tint. Without a panel, both the panel image and the seekbar are
                // hidden.
                if (it.panel != null) {
                    container.findViewById<ImageView>(R.id.imageViewPanel).show()
                    container.findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbar).show()
                    container.findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbar).findViewById<ImageView>(R.id.cursorView).setColorFilter(context.getColorCompat(R.color.ddi_score_cell_tint_text), PorterDuff.Mode.MULTIPLY)

                    container.findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbar).progress = it.value
                    container.findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbar).setPanelV2(it.panel!!)
                } else {
                    container.findViewById<ImageView>(R.id.imageViewPanel).hide()
                    container.findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbar).hide()
                }
                container.findViewById<ImageView>(R.id.imageViewTrend).setImageResource(it.getTrendDrawable())
            }
        }
    }

    /**
     * bindView takes its own background and scoreData arguments, and these shadow the
     * constructor's values inside it.
     */
    class HeaderViewHolder(view: View, background: Int, private val scoreData: ScoreDataV2) : RecyclerView.ViewHolder(view) {
        fun bindView(background: Int, scoreData: ScoreDataV2) {
            // Collect the advices of every child, each paired with the id of its child score
            val uniqueAdvices = mutableListOf<Pair<ScoreAdviceV2, String>>().apply {
                // If children or their advices are null, the list stays empty and the whole advice
                // block is hidden below.
                scoreData.children?.forEach { v ->
                    v.advices?.forEach {
                        add(it to v.dbId)
                    }
                }
            }

            with(itemView) {
                val headerAdvice = findViewById<View>(R.id.headerAdvice)
                headerAdvice.also {
                    findViewById<ProgressBar>(R.id.progressBarGrade).progress = scoreData.value
                    // For example, a value of 7 shows as "07" and 42 shows as "42".
                    findViewById<TextView>(R.id.textViewHeaderScore).text = String.format("%02d", scoreData.value) // Add leading 0
                    findViewById<AppCompatImageView>(R.id.imageViewHeader).setImageResource(background)

                    if (uniqueAdvices.isNotEmpty()) {
                        headerAdvice.show()

                        // Handle the display of the number of new advices
                        var newAdviceCount: Int = uniqueAdvices.count { !it.first.read }
                        // Only advices whose read flag is false are counted. When the count is 0,
                        // the count view and label are not touched.
                        if (newAdviceCount > 0) {
                            headerAdvice.findViewById<TextView>(R.id.textViewNewAdviceCount).show()
                            headerAdvice.findViewById<TextView>(R.id.textViewNewAdviceCount).text = newAdviceCount.toString()
                            // The plural label is used for two or more new advices and the
                            // singular one for exactly one.
                            if (newAdviceCount > 1)
                                headerAdvice.findViewById<TextView>(R.id.textViewScoreAdvice).setText(R.string.score_new_advices)
                            else
                                headerAdvice.findViewById<TextView>(R.id.textViewScoreAdvice).setText(R.string.score_new_advice)
                        }

                        // Each click runs the list of advices through executeTransaction with a
                        // block that sets read = true on every advice. Then it toggles each
                        // visible panel on that panel's own current visibility.
                        headerAdvice.setOnClickListener { _ ->
                            // Mark all advices as read
                            uniqueAdvices.map { it.first }.executeTransaction {
                                forEach { it.read = true }
                            }
                            // Opening the first panel rotates the arrow to 180° and logs the
                            // advice tag; closing it rotates the arrow back to 0°.
                            if (uniqueAdvices.size >= 1) {
                                if (headerAdvice.findViewById<View>(R.id.layoutAdvice1).visibility == View.VISIBLE) {
                                    headerAdvice.findViewById<View>(R.id.layoutAdvice1).gone()
                                    headerAdvice.findViewById<ImageView>(R.id.imageViewArrow).animateCompat().rotation(0f).start()
                                } else {
                                    // This cast requires the advice header's root to be a
                                    // ConstraintLayout, or it throws. The delayed transition
                                    // animates the panel appearing.
                                    TransitionManager.beginDelayedTransition(headerAdvice as ConstraintLayout)
                                    headerAdvice.findViewById<View>(R.id.layoutAdvice1).show()
                                    headerAdvice.context.logButton(headerAdvice.context.getString(R.string.tag_score_advice))
                                    headerAdvice.findViewById<ImageView>(R.id.imageViewArrow).animateCompat().rotation(180f).start()
                                }
                            }
                            // The separator follows the second panel. With a single advice, the
                            // separator stays hidden and layoutAdvice2 is gone.
                            if (uniqueAdvices.size >= 2) {
                                if (headerAdvice.findViewById<View>(R.id.layoutAdvice2).visibility == View.VISIBLE) {
                                    headerAdvice.findViewById<View>(R.id.layoutAdvice2).gone()
                                    headerAdvice.findViewById<View>(R.id.separator).gone()
                                } else {

                                    headerAdvice.context.logButton(headerAdvice.context.getString(R.string.tag_score_advice))
                                    headerAdvice.findViewById<View>(R.id.layoutAdvice2).show()
                                    headerAdvice.findViewById<View>(R.id.separator).show()
                                }
                            } else {
                                headerAdvice.findViewById<View>(R.id.separator).gone()
                            }
                        }

                        // Set existing advices in the LLs
                        uniqueAdvices[0].apply {
                            // Index 0 exists because this branch needs a non-empty list. Only the
                            // first two advices are ever displayed.
                            bindAdvice(this, itemView.findViewById(R.id.layoutAdvice1))
                        }
                        // If there is no second advice, the second panel is hidden instead.
                        uniqueAdvices.getOrNull(1)?.also { data ->
                            bindAdvice(data, itemView.findViewById(R.id.layoutAdvice2))
                        } ?: run {
                            itemView.findViewById<View>(R.id.layoutAdvice2).gone()
                        }

                        // Show advices if some of them are new
                        if (newAdviceCount > 0) headerAdvice.performClick()
                    } else {
                        // Without any advices the whole header advice section is removed from
                        // layout.
                        itemView.findViewById<View>(R.id.headerAdvice).gone()
                    }
                }

                // Inside with(itemView), context and the findViewById calls resolve against the
                // header view.
                itemView.findViewById<AppCompatImageView>(R.id.imageViewHeaderTrend).setImageResource(scoreData.getTrendDrawable())

                // Dynamic color for wip score
                scoreData.panel?.also { panelData ->
                    val drawable = DrawableCompat.wrap(context.getDrawableCompat(R.drawable.other_data_picto_resgen))
                    // The panel icon beside the median is always tinted with the fixed red,
                    // whatever the score.
                    DrawableCompat.setTint(drawable, context.getColorCompat(R.color.ddi_other_red))
                    itemView.findViewById<TextView>(R.id.textViewHeaderPanel).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    itemView.findViewById<TextView>(R.id.textViewHeaderPanel).apply {
                        // The panel median is shown with two digits, the same way as the score.
                        text = "%02d".format(panelData.median)
                        show()
                    }
                    // The gradient position is value / max, so with a max of 100 a value of 75
                    // picks the color at 0.75.
                    tintProgressBar(
                        itemView.findViewById<ProgressBar>(R.id.progressBarGrade),
                        PanelScoreDrawable.getColorFromGradient(context, panelData, (scoreData.value / (panelData.max?.toFloat() ?: 100f)))
                    )
                } ?: run {
                    // No panel: interpolate between red and green for the progress color
                    val medianColor = ArgbEvaluator().evaluate((scoreData.value / 100f), 0xf64747, 0x38e815) as Int or (0xFF shl 24) // Add alpha
                    // The color above blends from red at value 0 to green at value 100, so a value
                    // of 50 gives the midpoint. Full alpha is ORed in because the two constants
                    // carry none.
                    tintProgressBar(itemView.findViewById<ProgressBar>(R.id.progressBarGrade), medianColor)
                    // The panel median text only makes sense with a panel, so it is hidden here.
                    itemView.findViewById<TextView>(R.id.textViewHeaderPanel).hide()
                }
            }
        }

        /**
         * Advice text marks highlights with <h>…</h>, which become bold text in the light blue
         * color. Masking with 0xFFFFFF drops the alpha, so 0xFF3399CC formats as "#3399CC".
         */
        private fun bindAdvice(advice: Pair<ScoreAdviceV2, String>, ll: View) {
            val hexColor: String = String.format("#%06X", 0xFFFFFF and ll.context.getColorCompat(R.color.ddi_light_blue))
            ll.findViewById<TextView>(R.id.textViewScoreAdviceContent).text = Html.fromHtml(
                advice.first.text.replace("<h>", "<b><font color=\"$hexColor\">")
                    .replace("</h>", "</font></b>")
            )
            // The default Realm is closed by use once the lookup and binding finish. The advice's
            // second value is the id of the child score it came from.
            Realm.getDefaultInstance().use { realm ->
            ScoreDataV2.findForId(realm, advice.second)?.let { parentScore ->
                // Show icon representing parent score data
                ll.findViewById<TextView?>(R.id.textViewScoreAdviceTitle)?.also { textViewTitle ->
                    textViewTitle.text = parentScore.displayName?.let { textID ->
                        ll.context.getString(textID)
                    }
                    // The icon drawable is mutated before tinting so other users of the same
                    // resource keep their color. It is placed above the title text.
                    parentScore.icon?.also { drawable ->
                        DrawableCompat.wrap(textViewTitle.context.getDrawableCompat(drawable).mutate()).apply {
                            DrawableCompat.setTint(this, textViewTitle.context.getColorCompat(R.color.ddi_score_cell_tint_icon))
                            textViewTitle.setCompoundDrawablesWithIntrinsicBounds(null, this, null, null)
                        }
                    }
                }

                // If appliable, show panel
                parentScore.panel?.also { panelData ->
                    with(ll.findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbarAdvice)) {
                        // The seekbar shows the parent score's value against that score's panel,
                        // with its cursor tinted like the icon.
                        this.progress = parentScore.value
                        this.setPanelV2(panelData)
                        this.findViewById<ImageView>(R.id.cursorView).setColorFilter(context.getColorCompat(R.color.ddi_score_cell_tint_icon), PorterDuff.Mode.MULTIPLY)
                    }
                } ?: run {
                    // When the parent score has no panel, the advice seekbar is removed.
                    ll.findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbarAdvice).gone()
                }
            } ?: run {
                // If no score matches the id, both the title and the seekbar of this advice panel
                // are removed.
                ll.findViewById<TextView>(R.id.textViewScoreAdviceTitle).visibility = View.GONE
                ll.findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbarAdvice).visibility = View.GONE
            }
            }
        }
    }

}
