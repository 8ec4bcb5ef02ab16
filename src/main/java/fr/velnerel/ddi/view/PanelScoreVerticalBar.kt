/*
 * Shows a score as a bubble placed along a vertical bar. setData labels, positions and tints the
 * bubble from a 0–100 value, and assigning progress moves it through updateCursorPosition. Both
 * paths set the bubble's vertical bias inside the layout each constructor inflates, so 100 puts it
 * at the top and 0 at the bottom.
 */
package fr.velnerel.ddi.view

import android.animation.ArgbEvaluator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.hide
import fr.velnerel.ddi.ext.show
import kotlinx.android.synthetic.main.panel_vertical_bar.view.*

class PanelScoreVerticalBar : ConstraintLayout {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.panel_vertical_bar, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.panel_vertical_bar, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.panel_vertical_bar, this)
    }

    // The initial 50 does not run the setter, so the bubble keeps its layout position until
    // progress is first assigned.
    var progress: Int = 50
        set(value) {
            field = value
            updateCursorPosition()
        }

    fun setData(datas: Pair<String, Double>) {
        // NaN, zero or negative scores hide the bubble instead of placing it.
        if (!datas.second.isNaN() && datas.second > 0) {
            bubble.show()
            bubble.text = Math.round(datas.second).toString()

            // For example, 75.0 gives 0.75, a bias of 0.25 and the label "75".
            val percentage = (datas.second / 100.0).toFloat()

            (bubble.layoutParams as? ConstraintLayout.LayoutParams)?.verticalBias = 1f - percentage

            // Blends the two literals by percentage, then ORs in a full alpha byte because the
            // literals carry none.
            val color = (argbEvaluator.evaluate(
                percentage,
                0xf64747,
                0x38e815
            ) as Int) or -0x1000000

            ViewCompat.setBackgroundTintList(bubble, ColorStateList.valueOf(color))
        } else {
            bubble.hide()
        }
    }

    private fun updateCursorPosition() {
        val lp = bubble.layoutParams as LayoutParams

        val invert = 1 - (progress / 100f)

        lp.verticalBias = invert
        bubble.layoutParams = lp
    }

    companion object {
        private val argbEvaluator: ArgbEvaluator by lazy { ArgbEvaluator() }
    }
}
