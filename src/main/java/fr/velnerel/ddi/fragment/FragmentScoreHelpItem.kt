/*
 * Renders one page of the score help pager. The page index from "KEY_POSITION" selects a
 * `ScoreHelpItem`, whose content layout is inflated and whose branch then fills that layout.
 * Before any branch runs, every direct `TextView` child of the root's first child has its "$blue"
 * placeholder replaced with the light blue hex and is parsed as HTML. Each branch then tints icons
 * or loads fixed sample data into score widgets and the history chart. Both lifecycle methods read
 * the same index, so the branch always finds the view ids of the layout that was inflated.
 */
package fr.velnerel.ddi.fragment

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.DrawableCompat
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.getDrawableCompat
import fr.velnerel.ddi.model.ScoreHelpItem
import fr.velnerel.ddi.view.HistoryView
import fr.velnerel.ddi.view.PanelScoreSeekbar
import java.util.Calendar

class FragmentScoreHelpItem : AbstractFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A missing argument means page 0, while an index outside `ScoreHelpItem.values()` throws.
        val page = arguments?.getInt("KEY_POSITION") ?: 0
        val assetId = ScoreHelpItem.values()[page].content
        return inflater.inflate(assetId, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This must resolve to the same page as in `onCreateView`, or the `findViewById` calls
        // below would return null for ids missing from the inflated layout.
        val page = arguments?.getInt("KEY_POSITION") ?: 0

        // process common html
        val layout = (view as ViewGroup?)?.getChildAt(0) as ViewGroup?

        val textViewColor = context!!.getColorCompat(R.color.ddi_light_blue)
        // The alpha byte is dropped so the value fits an HTML color, for example 0xFF00AEEF
        // becomes "#00AEEF".
        val colorHex = String.format("#%06X", 0xFFFFFF and textViewColor)
        for (childIndex in 0 until layout!!.childCount) {
            (layout.getChildAt(childIndex) as? TextView)?.setHtml(colorHex)
        }

        when (ScoreHelpItem.values()[page]) {
            ScoreHelpItem.PAGE_1 -> {
                val iconTintColor = context!!.getColorCompat(R.color.ddi_score_cell_tint_icon)
                //    Icons
                val layoutIcon1 = requireView().findViewById<LinearLayout>(R.id.linearLayoutIcon1)
                // Every child must be a `TextView`, because the nullable cast tolerates null but
                // throws on other view types. Index 1 of `compoundDrawables` is the top drawable
                // (left, top, right, bottom), and only that one is replaced by a tinted copy.
                for (i in 0 until layoutIcon1.childCount) {
                    (layoutIcon1.getChildAt(i) as TextView?)?.let { tv ->
                        tv.compoundDrawables?.getOrNull(1)?.let { drawable ->
                            tv.setCompoundDrawablesWithIntrinsicBounds(null, tintDrawable(drawable, iconTintColor), null, null)
                        }
                        tv.text = tv.text?.toString()?.toUpperCase()
                    }
                }
                // Same treatment as the first row, and the order of uppercasing and tinting makes
                // no difference.
                val layoutIcon2 = requireView().findViewById<LinearLayout>(R.id.linearLayoutIcon2)
                for (i in 0 until layoutIcon2.childCount) {
                    (layoutIcon2.getChildAt(i) as TextView?)?.let { tv ->
                        tv.text = tv.text?.toString()?.toUpperCase()
                        tv.compoundDrawables?.getOrNull(1)?.let { drawable ->
                            tv.setCompoundDrawablesWithIntrinsicBounds(null, tintDrawable(drawable, iconTintColor), null, null)
                        }
                    }
                }
            }
            ScoreHelpItem.PAGE_2 -> {
                // process html
                requireView().findViewById<TextView>(R.id.textViewContent2).setHtml(colorHex)

                // Fill sample values
                val icon = R.drawable.dist_urban_picto_resgen
                requireView().findViewById<ImageView>(R.id.imageViewIcon).setImageResource(icon)
                requireView().findViewById<TextView>(R.id.textViewTitle).setText(R.string.scores_extra_urban)
                requireView().findViewById<TextView>(R.id.textViewScore).text = "97"
                requireView().findViewById<ImageView>(R.id.imageViewTrend).setImageResource(R.drawable.score_trend_great_incr_resgen)
                // `apply` returns the seekbar itself, so `progress = 100` is set on it after its
                // cursor image is tinted with MULTIPLY.
                requireView().findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbar).apply {
                    findViewById<ImageView>(R.id.cursorView).setColorFilter(
                        this@FragmentScoreHelpItem.context!!.getColorCompat(R.color.ddi_score_cell_tint_text),
                        PorterDuff.Mode.MULTIPLY
                    )
                }.progress = 100
            }
            ScoreHelpItem.PAGE_3 -> {
                requireView().findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbar3).progress = 75
                requireView().findViewById<PanelScoreSeekbar>(R.id.panelScoreSeekbarGreen).progress = 98
            }
            ScoreHelpItem.PAGE_4 -> {
                // The list is evaluated once, on `.value`. `5 downTo 0` yields six entries, from
                // five months ago up to the current month, each formatted as "year-month". The
                // month is 1-based and unpadded, so January appears as "-1".
                val monthList = lazy {
                    (5 downTo 0).map {
                        Calendar.getInstance().apply {
                            add(Calendar.MONTH, -it)
                        }.let { "${it.get(Calendar.YEAR)}-${it.get(Calendar.MONTH) + 1}" }
                    }
                }
                // The values pair with the months by index, so both lists must keep the same
                // length or `valuesList[index]` throws.
                val valuesList = listOf(100, 75, 60, 47, 53, 85)

                requireView().findViewById<HistoryView>(R.id.historyView).setData(monthList.value.mapIndexed { index, i ->
                    i to valuesList[index]
                }, null)

                requireView().findViewById<TextView>(R.id.textViewTitle4)
                    .setText(getString(R.string.score_respect) + "\n" + getString(R.string.score_history_monthly_average))
            }
            else -> {}
        }
    }

    /**
     * Replaces the top compound drawable with a tinted copy of the resource and sets the drawable
     * padding to 12 pixels.
     */
    private fun setTintedCompoundDrawable(
        textView: TextView,
        @DrawableRes drawableRes: Int,
        @ColorRes colorRes: Int
    ) {
        val drawable = context!!.getDrawableCompat(drawableRes)
        val tintedDrawable = tintDrawable(drawable, context!!.getColorCompat(colorRes))
        textView.setCompoundDrawablesWithIntrinsicBounds(null, tintedDrawable, null, null)
        textView.compoundDrawablePadding = 12
    }

    /**
     * Tints a mutated, wrapped copy of the drawable using SRC_ATOP
     */
    fun tintDrawable(drawable: Drawable, @ColorInt tint: Int): Drawable {
        // `mutate` stops the tint from spreading to other drawables that share the same constant
        // state, and `wrap` enables compat tinting.
        val mutatedDrawable = drawable.mutate()
        val wrapIcon = DrawableCompat.wrap(mutatedDrawable)
        DrawableCompat.setTint(wrapIcon, tint)
        // SRC_ATOP keeps the icon's alpha shape and paints it in the tint color.
        DrawableCompat.setTintMode(wrapIcon, PorterDuff.Mode.SRC_ATOP)
        return wrapIcon
    }

    private fun TextView.setHtml(colorHex: String) {
        // The literal "$blue" token is swapped for the hex color before parsing, so the HTML
        // markup can use it inside a font color attribute.
        text = Html.fromHtml(text.toString().replace("\$blue", colorHex))
    }
}
