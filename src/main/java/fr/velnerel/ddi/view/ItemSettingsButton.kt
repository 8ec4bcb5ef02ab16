/*
 * A tappable settings row, 60dip tall with 4dip margins and a white ripple background. It inflates
 * a label and an icon and fills both from XML attributes. While loading, it swaps the icon for a
 * progress spinner, and setText and getText read and write the inner label.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.dip
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.getDrawableCompat
import fr.velnerel.ddi.ext.gone
import fr.velnerel.ddi.ext.show

class ItemSettingsButton @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
        LinearLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.item_dwilen_detail_button, this)
        layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(60).toInt()).also {
            val margin = dip(4).toInt()
            it.setMargins(margin, margin, margin, margin)
        }
        background = context.getDrawableCompat(R.drawable.ripple_background_layout_white)

        computeAttribute(attrs)
    }

    private fun computeAttribute(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ItemSettingsButton,
                0,
                0
        ).apply {
            try {
                findViewById<TextView>(R.id.textViewButtonText).text = getString(0)

                // Index 0 is the label and index 1 the icon. SRC_ATOP paints the blue only over
                // the icon's opaque pixels, so the icon keeps its shape but shows in a single
                // color.
                val drawable = getDrawable(1)
                findViewById<ImageView>(R.id.imageViewDraw).setImageDrawable(drawable)
                findViewById<ImageView>(R.id.imageViewDraw).setColorFilter(
                        context.getColorCompat(R.color.ddi_navbar_blue),
                        PorterDuff.Mode.SRC_ATOP
                )
            } finally {
                recycle()
            }
        }
    }

    fun isLoading(isLoading: Boolean) {
        // Each call shows exactly one of the two views: true hides the icon and shows the spinner,
        // and false does the reverse.
        if (isLoading) {
            findViewById<ImageView>(R.id.imageViewDraw).gone()
            findViewById<ProgressBar>(R.id.progressLoader).show()
        } else {
            findViewById<ImageView>(R.id.imageViewDraw).show()
            findViewById<ProgressBar>(R.id.progressLoader).gone()
        }
    }

    /**
     * Writes to the inner label, not to this layout. getText therefore returns whatever was last
     * set here or from the attribute.
     */
    fun setText(text: CharSequence?) {
        findViewById<TextView>(R.id.textViewButtonText).text = text
    }

    fun getText(): CharSequence? {
        return findViewById<TextView>(R.id.textViewButtonText).text
    }
}
