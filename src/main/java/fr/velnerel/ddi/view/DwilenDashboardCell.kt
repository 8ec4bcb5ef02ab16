/*
 * Device row for the dashboard: light blue by default, with an icon that callers switch among
 * three fixed drawables. Constructors inflate the layout, set full width, an 80dp height, 8dp
 * vertical padding and the light blue background. The XML constructors then let the
 * DwilenDashboardCell styleable override the background and fill the title and subtitle.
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

class DwilenDashboardCell : ConstraintLayout {
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.dwilen_dashboard_cell, this)
        layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(80).toInt())
        setPadding(0, dip(8).toInt(), 0, dip(8).toInt())

        setBackgroundColor(context.getColorCompat(R.color.ddi_light_blue))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.dwilen_dashboard_cell, this)
        layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(80).toInt())
        setPadding(0, dip(8).toInt(), 0, dip(8).toInt())

        // This is set before initAttrs, which falls back to the same color when index 0 is absent,
        // so the background stays light blue in that case.
        setBackgroundColor(context.getColorCompat(R.color.ddi_light_blue))
        initAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.dwilen_dashboard_cell, this)
        layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(80).toInt())
        setPadding(0, dip(8).toInt(), 0, dip(8).toInt())

        setBackgroundColor(context.getColorCompat(R.color.ddi_light_blue))
        initAttrs(attrs)
    }

    private fun initAttrs(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.DwilenDashboardCell, 0, 0
        ).apply {
            try {
                // Indices into R.styleable.DwilenDashboardCell
                setBackgroundColor(
                    getColor(
                        0,
                        context.getColorCompat(R.color.ddi_light_blue)
                    )
                )

                // A missing string attribute yields null, which leaves the TextView showing no
                // text.
                findViewById<TextView>(R.id.textViewTitle).text =
                    getString(2)
                findViewById<TextView>(R.id.textViewSubtitle).text =
                    getString(1)
            } finally {
                // Released in finally, so an exception while reading still frees the TypedArray.
                recycle()
            }
        }
    }

    /**
     * All three icon setters write the same ImageView, so whichever one is called last decides the
     * icon.
     */
    fun setDwilen3Icon() {
        findViewById<ImageView>(R.id.imageViewIconDevice).setImageResource(R.drawable.dwilen_3_white_small_resgen)
    }

    fun setDwilen4Icon() {
        findViewById<ImageView>(R.id.imageViewIconDevice).setImageResource(R.drawable.dwilen_4_white)
    }

    fun setBluetoothPhoneIcon() {
        findViewById<ImageView>(R.id.imageViewIconDevice).setImageResource(R.drawable.icon_phone_bluetooth_resgen)
    }
}
