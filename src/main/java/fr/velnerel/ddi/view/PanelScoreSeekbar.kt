/*
 * Combines a score bar and a cursor in one ConstraintLayout. It inflates panel_seekbar, gives
 * panelView a PanelScoreDrawable as its background, and positions cursorView by setting its
 * horizontal bias from progress. The setPanel methods log the panel values, and the first- and
 * second-version ones pass the panel to that background drawable.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.dip
import fr.velnerel.ddi.model.realm.PanelScore
import fr.velnerel.ddi.model.realm.PanelScoreV2
import fr.velnerel.ddi.model.realm.PanelScoreV3
import timber.log.Timber

class PanelScoreSeekbar : ConstraintLayout {

    /**
     * Cursor position as a percentage of the bar width
     */
    var progress: Int = 50
        set(value) {
            // Only assignments through this setter move the cursor. The initial 50 is stored
            // without it, so the cursor keeps the layout's own bias until progress is first
            // assigned.
            field = value
            updateCursorPosition()
        }

    constructor(context: Context) : super(context) {
        // Inflation must come first, because panelView and cursorView are looked up in the
        // inflated layout; the three constructors set up the view identically.
        View.inflate(context, R.layout.panel_seekbar, this)
        val panelScoreDrawable = PanelScoreDrawable(context)
        panelScoreDrawable.mutate()
        findViewById<View>(R.id.panelView).background = panelScoreDrawable
        setPadding(0, dip(5f).toInt(), 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.panel_seekbar, this)
        val panelScoreDrawable = PanelScoreDrawable(context)
        panelScoreDrawable.mutate()
        findViewById<View>(R.id.panelView).background = panelScoreDrawable
        setPadding(0, dip(5f).toInt(), 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.panel_seekbar, this)
        val panelScoreDrawable = PanelScoreDrawable(context)
        panelScoreDrawable.mutate()
        findViewById<View>(R.id.panelView).background = panelScoreDrawable
        setPadding(0, dip(5f).toInt(), 0, 0)
    }

    private fun updateCursorPosition() {
        val layoutParams = findViewById<ImageView>(R.id.cursorView).layoutParams as LayoutParams
        // Progress 75 gives a bias of 0.75. Values outside 0 to 100 fall outside
        // ConstraintLayout's 0 to 1 bias range.
        layoutParams.horizontalBias = progress.toFloat() / 100
        // Assigning the params back makes the layout apply the new bias.
        findViewById<ImageView>(R.id.cursorView).layoutParams = layoutParams
    }

    fun disableOutline() {
        // The background is replaced by a new drawable, so any panel given earlier is dropped.
        // Call this before setPanel or setPanelV2.
        val panelScoreDrawable = PanelScoreDrawable(context, true)
        panelScoreDrawable.mutate()
        findViewById<View>(R.id.panelView).background = panelScoreDrawable
    }

    /**
     * The cast assumes panelView's background is still a PanelScoreDrawable, which the
     * constructors and disableOutline ensure.
     */
    fun setPanel(panel: PanelScore) {
        Timber.d("panel " + panel.id + " " + panel.minimum + " " + panel.firstQuartile + " " + panel.median + " " + panel.thirdQuartile + " " + panel.maximum)
        (findViewById<View>(R.id.panelView).background as PanelScoreDrawable).updatePanel(panel)
        invalidate()
    }

    /**
     * This only logs the values and redraws; the panel is not passed to the background drawable.
     */
    fun setPanelV3(panel: PanelScoreV3) {
        Timber.d("panel " + panel.id + " " + panel.min + " " + panel.firstQuartile + " " + panel.median + " " + panel.thirdQuartile + " " + panel.max)
        invalidate()
    }

    /**
     * The drawable shows this panel only if no first-version panel was set on it before.
     */
    fun setPanelV2(panel: PanelScoreV2) {
        Timber.d("panel " + panel.id + " " + panel.min + " " + panel.firstQuartile + " " + panel.median + " " + panel.thirdQuartile + " " + panel.max)
        (findViewById<View>(R.id.panelView).background as PanelScoreDrawable).updatePanel(panel)
        invalidate()
    }
}
