/*
 * Section header row whose title comes from android:text. Both colour setters act only on that
 * title TextView.
 */
package fr.velnerel.dwilen3.ui.views.items

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import fr.velnerel.dwilen3.core.R

class ItemDwilenSettingsSection(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {


    init {
        inflate(context, R.layout.item_dwilen_settings_section, this)
        computeAttribute(attrs)
    }

    /**
     * Without attributes, for example when the view is built in code, nothing is read and the
     * title keeps the layout's text.
     */
    private fun computeAttribute(attrs: AttributeSet?) {
        attrs?.let {
            context.theme.obtainStyledAttributes(it, R.styleable.ItemDwilenSettingsSection, 0, 0).apply {
                try {
                    val startingTitle = getString(R.styleable.ItemDwilenSettingsSection_android_text)
                    findViewById<TextView>(R.id.textViewSectionTitle).text = startingTitle
                } finally {
                    recycle()
                }
            }
        }
    }

    /**
     * Paints only the title TextView, not this layout, so any area outside the title keeps its own
     * background.
     */
    override fun setBackgroundColor(color: Int) {
        findViewById<TextView>(R.id.textViewSectionTitle).setBackgroundColor(color)
    }

    fun setTitleColor(color: Int) {
        findViewById<TextView>(R.id.textViewSectionTitle).setTextColor(color)
    }
}
