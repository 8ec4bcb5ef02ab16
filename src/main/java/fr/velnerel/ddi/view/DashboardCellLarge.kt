/*
 * Dashboard row that inflates its own layout, then fills background color, title, subtitle and
 * icon from the DashboardCellLarge styleable when built from XML. Each constructor sets full
 * width, an 80dp height and 8dp vertical padding. The single-argument constructor keeps the
 * inflated layout's defaults.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.dip

class DashboardCellLarge : ConstraintLayout {
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.dashboard_cell_large, this)
        // When this view is inflated from XML, the parent's inflater assigns its own layout params
        // after construction, and those replace these.
        layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(80).toInt())
        setPadding(0, dip(8).toInt(), 0, dip(8).toInt())
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.dashboard_cell_large, this)
        layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(80).toInt())
        setPadding(0, dip(8).toInt(), 0, dip(8).toInt())

        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.dashboard_cell_large, this)
        layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(80).toInt())
        setPadding(0, dip(8).toInt(), 0, dip(8).toInt())

        initAttrs(attrs)
    }

    private fun initAttrs(attrs: AttributeSet) {
        // The default style attribute and resource are both 0, so the defStyleAttr passed to the
        // three-argument constructor plays no part here.
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.DashboardCellLarge, 0, 0
        ).apply {
            try {
                // Indices into R.styleable.DashboardCellLarge
                setBackgroundColor(
                    getColor(
                        0,
                        context.getColorCompat(R.color.ddi_other_ko_orange)
                    )
                )

                findViewById<TextView>(R.id.textViewTitleLargeCell).text =
                    getString(3)
                findViewById<TextView>(R.id.textViewSubtitleLargeCell).text =
                    getString(2)

                // If index 1 holds no drawable, getDrawable returns null and the icon from the
                // inflated layout stays.
                getDrawable(1)?.apply {
                    findViewById<ImageView>(R.id.imageViewIconLargeCell).setImageDrawable(this)
                }
            } finally {
                // recycle runs in finally, so the TypedArray is released even if a lookup throws;
                // it must not be read after this.
                recycle()
            }
        }
    }

    fun hideButton() {
        // This id comes from fr.velnerel.idealtester.R, so the inflated layout must hold a view
        // with it.
        findViewById<TextView>(fr.velnerel.idealtester.R.id.textViewSeeMore).visibility = GONE
    }
}
