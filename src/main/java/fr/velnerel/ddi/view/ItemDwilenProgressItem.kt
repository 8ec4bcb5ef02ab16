/*
 * A white vertical row with a title, a subtitle and a progress bar. Attributes set the initial
 * texts; setProgress later drives the bar and rewrites the subtitle as a percentage. enable and
 * disable switch between a white look and a grayed one.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.getColorCompat

class ItemDwilenProgressItem @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
        LinearLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.item_dwilen_progress_item, this)
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        computeAttribute(attrs)
    }

    /**
     * Uses the ItemDwilenValueItem attribute set: index 2 is the title and index 1 the subtitle.
     * The subtitle keeps the layout's text when the attribute is missing or blank.
     */
    fun computeAttribute(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ItemDwilenValueItem,
                0, 0).apply {
            try {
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

    fun setProgress(progress: Int?) {
        // Null or out-of-range values collapse to 0. For example, 42 sets the bar to 42 and shows
        // "42" in the subtitle, while 150 or -5 both show 0.
        val newProgress = if (progress != null && progress in 0..100) progress else 0
        findViewById<ProgressBar>(R.id.progressBarValue).progress = newProgress
        findViewById<TextView>(R.id.textViewValueSubtitle).text =
                context.getString(R.string.dwilen_memory_remaining_percent, newProgress.toString())
    }

    fun enable() {
        setBackgroundColor(Color.WHITE)
        findViewById<TextView>(R.id.textViewValueTitle).setTextColor(context.getColorCompat(R.color.ddi_dark_gray))
        findViewById<TextView>(R.id.textViewValueSubtitle).setTextColor(context.getColorCompat(R.color.ddi_dark_gray))
    }

    fun disable() {
        // The background and text colors change together here and in enable, so calling one method
        // fully undoes the other.
        setBackgroundColor(context.getColorCompat(R.color.ddi_inactive_gray))
        findViewById<TextView>(R.id.textViewValueTitle).setTextColor(context.getColorCompat(R.color.ddi_inactive_gray_text))
        findViewById<TextView>(R.id.textViewValueSubtitle).setTextColor(context.getColorCompat(R.color.ddi_inactive_gray_text))
    }
}
