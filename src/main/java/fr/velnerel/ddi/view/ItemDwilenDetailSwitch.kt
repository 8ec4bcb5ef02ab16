/*
 * A white, vertically stacked card that inflates a title, a subtitle and a switch, and fills the
 * two texts from XML attributes when it is built. Callers reach the switch through the read-only
 * switch property. enable and disable set the switch's enabled state and recolor both texts
 * together.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.ViewCompat
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.dip
import fr.velnerel.ddi.ext.getColorCompat

class ItemDwilenDetailSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
        LinearLayout(context, attrs) {

    /**
     * Assigned once in init, after inflation. enable and disable dereference it with !!, so they
     * depend on that lookup having found the view.
     */
    private var switchView: Switch? = null

    val switch: Switch?
        get() = switchView

    init {
        View.inflate(context, R.layout.item_dwilen_detail_switch, this)
        orientation = VERTICAL
        layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            val margin = dip(4).toInt()
            setMargins(margin, margin, margin, margin)
        }
        setPadding(dip(12).toInt(), dip(20).toInt(), dip(12).toInt(), dip(20).toInt())
        setBackgroundColor(Color.WHITE)

        computeAttribute(attrs)

        // The reference is taken before the next line replaces the id. After that, a lookup by
        // R.id.switchDetail no longer finds it, so every later access goes through this field.
        switchView = findViewById(R.id.switchDetail)
        switch?.let { it.id = ViewCompat.generateViewId() }
    }

    /**
     * Reads index 1 as the title and index 0 as the subtitle. recycle sits in finally so the
     * TypedArray is released even if a lookup throws.
     */
    fun computeAttribute(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ItemDwilenDetailSwitch,
                0, 0).apply {
            try {
                findViewById<TextView>(R.id.textViewDetailSwitchTitle).text =
                        getString(1)
                findViewById<TextView>(R.id.textViewDetailSwitchSubtitle).text =
                        getString(0)
            } finally {
                recycle()
            }
        }
    }

    fun enable() {
        switch!!.isEnabled = true
        findViewById<TextView>(R.id.textViewDetailSwitchTitle).setTextColor(context.getColorCompat(R.color.ddi_navbar_blue))
        findViewById<TextView>(R.id.textViewDetailSwitchSubtitle).setTextColor(context.getColorCompat(R.color.ddi_gray))
    }

    fun disable() {
        switch!!.isEnabled = false
        findViewById<TextView>(R.id.textViewDetailSwitchTitle).setTextColor(context.getColorCompat(R.color.ddi_intermediate_gray))
        findViewById<TextView>(R.id.textViewDetailSwitchSubtitle).setTextColor(context.getColorCompat(R.color.ddi_intermediate_gray))
    }
}
