/*
 * Feeds a RecyclerView with one summary header followed by one cell per extra score.
 * getItemViewType marks position 0 as the header and every other position as a stat cell,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder gives the header the
 * background image and main score while shifting stat positions down by one into otherScores. Both
 * holders colour their bars through the shared tintProgressBar helper, from a panel gradient when
 * a panel exists and otherwise from a fixed two-colour interpolation.
 */
package fr.velnerel.ddi.adapter

import android.animation.ArgbEvaluator
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.getDrawableCompat
import fr.velnerel.ddi.ext.gone
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.model.realm.ScoreDataV3
import fr.velnerel.ddi.view.PanelScoreDrawable
import fr.velnerel.ddi.view.PanelScoreSeekbar

/**
 * Adapter des scores : le header affiche [score] sur l'image [background], puis une cellule
 * par élément de [otherScores].
 */
class AdapterScoreV3(
    private val background: Int,
    private val score: ScoreDataV3?,
    private val otherScores: List<ScoreDataV3>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view type values are produced by getItemViewType and consumed by onCreateViewHolder,
     * so the two must stay in step.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_STAT = 1

        /**
         * Tint a [ProgressBar] with [color]. Uses [ProgressBar.setProgressTintList] on SDK >= M;
         * on older SDKs falls back to a multiply color filter on the mutated progress drawable.
         */
        fun tintProgressBar(progressBar: ProgressBar, color: Int) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                progressBar.progressTintList = ColorStateList.valueOf(color)
            } else {
                // mutate() gives this bar its own drawable state, so the filter is not applied to
                // other bars built from the same resource.
                progressBar.progressDrawable.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than the two constants throws, which getItemViewType never produces.
        val viewHolder = when (viewType) {
            TYPE_HEADER -> {
                val view = layoutInflater.inflate(R.layout.header_score, parent, false)
                HeaderViewHolder(view)
            }
            TYPE_STAT -> {
                val view = layoutInflater.inflate(R.layout.item_recycler_score_container, parent, false)
                StatViewHolder(view)
            }
            else -> throw IllegalStateException("Unknown type $viewType")
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StatViewHolder) {
            // Position 0 is the header, so list index is position minus one: position 3 binds
            // otherScores[2].
            val v = otherScores.get(position - 1)
            holder.bindView(v)
        }

        if (holder is HeaderViewHolder) {
            holder.bindView(background, score)
        }
    }

    /**
     * The extra one is the header, so an empty otherScores still yields a single header row.
     */
    override fun getItemCount() = otherScores.size + 1

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_STAT
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindView(background: Int, scoreData: ScoreDataV3?) {
            // The advice area is always removed in this adapter, even when a score is present.
            itemView.findViewById<View>(R.id.headerAdvice).gone()
            itemView.findViewById<AppCompatImageView>(R.id.imageViewHeader).setImageResource(background)

            // A null score is shown as 0 and then takes the no-panel branch, because its panel is
            // null too.
            val scoreValue = scoreData?.value ?: 0
            itemView.findViewById<ProgressBar>(R.id.progressBarGrade).progress = scoreValue
            // Two-digit padding: 7 shows as "07", while 123 stays "123".
            itemView.findViewById<TextView>(R.id.textViewHeaderScore).text = "%02d".format(scoreValue)

            // With no trend drawable the image view is left as it is, not cleared.
            scoreData?.trendDrawable?.let {
                itemView.findViewById<AppCompatImageView>(R.id.imageViewHeaderTrend).setImageResource(it)
            }

            // L'icône du panel prend toujours la teinte rouge ddi_other_red.
            val panel = scoreData?.panel
            if (panel != null) {
                val drawablePanel = DrawableCompat.wrap(itemView.context.getDrawableCompat(R.drawable.other_data_picto_resgen))
                DrawableCompat.setTint(drawablePanel, itemView.context.getColorCompat(R.color.ddi_other_red))
                itemView.findViewById<TextView>(R.id.textViewHeaderPanel).apply {
                    setCompoundDrawablesWithIntrinsicBounds(drawablePanel, null, null, null)
                    text = "%02d".format(panel.median)
                    show()
                }

                // La barre de progression prend la couleur du dégradé du panel pour ce score.
                val progressTint = PanelScoreDrawable.getColorFromGradient(itemView.context, panel, scoreValue / (panel.max?.toFloat() ?: 100f))
                tintProgressBar(itemView.findViewById(R.id.progressBarGrade), progressTint)
            } else {
                // Sans panel : teinte interpolée entre rouge et vert, et badge du panel masqué.
                bindFallback(scoreValue)
            }
        }

        private fun bindFallback(scoreValue: Int) {
            val ratio = scoreValue / 100f
            val evaluator = ArgbEvaluator()
            // The cast binds before the infix or, so the full alpha byte is OR-ed onto the
            // evaluated colour; both constants carry zero alpha, and without this the tint would
            // be transparent. A score of 50 gives ratio 0.5, halfway between the two colours.
            val color = evaluator.evaluate(ratio, 0xF64747, 0x38E815) as Int or 0xFF000000.toInt()
            tintProgressBar(itemView.findViewById(R.id.progressBarGrade), color)
            // hide() rather than gone(), matching how the panel branch reveals this badge with
            // show().
            itemView.findViewById<TextView>(R.id.textViewHeaderPanel).hide()
        }
    }

    class StatViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindView(scoreItem: ScoreDataV3?) {
            // A null item binds nothing, leaving whatever the recycled cell showed before.
            if (scoreItem != null) {
                val context = itemView.context
                val rootFlipper = itemView.findViewById<View>(R.id.flipper_score)

                // Bouton d'historique masqué
                itemView.findViewById<ImageButton>(R.id.imageButtonHistory).gone()

                // Init score
                scoreItem.icon?.let { icon ->
                    rootFlipper.findViewById<ImageView>(R.id.imageViewIcon).setImageResource(icon)
                }
                // displayName is a string resource id resolved here, not literal text.
                scoreItem.displayName?.let { nameId ->
                    rootFlipper.findViewById<TextView>(R.id.textViewTitle).text = itemView.context.getString(nameId)
                }

                // The overlay and pending-review label are always hidden for these cells.
                rootFlipper.findViewById<View>(R.id.overlayView).hide()
                rootFlipper.findViewById<TextView>(R.id.textViewPendingReview).hide()
                // Unlike the header, the cell score is printed without zero padding.
                rootFlipper.findViewById<TextView>(R.id.textViewScore).text = scoreItem.value.toString()

                // Le panel et sa seekbar ne sont affichés que si un panel est fourni.
                if (scoreItem.panel != null) {
                    rootFlipper.findViewById<ImageView>(R.id.imageViewPanel).show()
                    rootFlipper.findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbar).show()
                    rootFlipper.findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbar).findViewById<ImageView>(R.id.cursorView)
                        .setColorFilter(context.getColorCompat(R.color.ddi_score_cell_tint_text), PorterDuff.Mode.MULTIPLY)
                    // The seekbar position takes the raw score, and the panel itself is handed
                    // over through setPanelV3.
                    rootFlipper.findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbar).progress = scoreItem.value
                    rootFlipper.findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbar).setPanelV3(scoreItem.panel!!)
                } else {
                    rootFlipper.findViewById<ImageView>(R.id.imageViewPanel).hide()
                    rootFlipper.findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbar).hide()
                }

                rootFlipper.findViewById<ImageView>(R.id.imageViewTrend).setImageResource(scoreItem.trendDrawable)

            }
        }
    }
}
