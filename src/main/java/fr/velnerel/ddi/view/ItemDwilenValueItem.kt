/*
 * A white row with an icon, a title and a subtitle, filled from XML attributes when it is built.
 * setSubtitlesAndIcon replaces the subtitle and icon later. enable and disable toggle between the
 * normal look and a grayed one that also tints the icon.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.getColorCompat

class ItemDwilenValueItem @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
        LinearLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.item_dwilen_value_item, this)
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        computeAttribute(attrs)
    }

    fun computeAttribute(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ItemDwilenValueItem,
                0, 0).apply {
            try {
                // Index 0 is the icon resource, read with 0 as the fallback when the attribute is
                // absent. Index 2 is the title and index 1 the subtitle; the subtitle keeps the
                // layout's text when the attribute is missing or blank.
                getResourceId(0, 0).let { icon ->
                    findViewById<ImageView>(R.id.imageViewValue).setImageResource(icon)
                }
                findViewById<TextView>(R.id.textViewValueTitle).text = getString(2)
                getString(1)?.let { subtitle ->
                    if (subtitle.isNotBlank()) {
                        findViewById<TextView>(R.id.textViewValueSubtitle).text = subtitle
                    }
                }
            } finally {
                recycle()
            }
        }
    }

    fun setSubtitlesAndIcon(@DrawableRes drawableRes: Int, @StringRes subTitleRes: Int) {
        // Unlike the attribute path, this sets the subtitle from a resource id without any blank
        // check.
        findViewById<TextView>(R.id.textViewValueSubtitle).setText(subTitleRes)
        setIcon(drawableRes)
    }

    private fun setIcon(@DrawableRes drawableRes: Int) {
        findViewById<ImageView>(R.id.imageViewValue).setImageResource(drawableRes)
    }

    fun enable() {
        setBackgroundColor(Color.WHITE)
        // Removes the MULTIPLY tint that disable applies, so the icon's own colors come back.
        findViewById<ImageView>(R.id.imageViewValue).clearColorFilter()
        findViewById<TextView>(R.id.textViewValueTitle).setTextColor(context.getColorCompat(R.color.ddi_dark_gray))
        findViewById<TextView>(R.id.textViewValueSubtitle).setTextColor(context.getColorCompat(R.color.ddi_dark_gray))
    }

    fun disable() {
        setBackgroundColor(context.getColorCompat(R.color.ddi_inactive_gray))
        // MULTIPLY scales each icon pixel by the gray, so colored and white parts darken toward it
        // while transparent areas stay transparent.
        findViewById<ImageView>(R.id.imageViewValue).setColorFilter(context.getColorCompat(R.color.ddi_inactive_gray_text), PorterDuff.Mode.MULTIPLY)
        findViewById<TextView>(R.id.textViewValueTitle).setTextColor(context.getColorCompat(R.color.ddi_inactive_gray_text))
        findViewById<TextView>(R.id.textViewValueSubtitle).setTextColor(context.getColorCompat(R.color.ddi_inactive_gray_text))
    }
}
