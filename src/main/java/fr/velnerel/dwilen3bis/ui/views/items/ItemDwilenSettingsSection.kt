/*
 * Inflates a section header whose only content is a title read from android:text at construction.
 * It offers no setter, so the title is fixed once the view is built.
 */
package fr.velnerel.dwilen3bis.ui.views.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import fr.velnerel.dwilen3bis.core.R

class ItemDwilenSettingsSection constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.item_dwilen_settings_section_dw3_bis, this)

        computeAttribute(attrs)
    }

    /**
     * With no attrs, as when the view is built from code, the title keeps the layout's own text.
     * With attrs but no android:text, getString gives null and the title is cleared.
     */
    private fun computeAttribute(attrs: AttributeSet?) {
        if (attrs != null) {
            val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.ItemDwilenSettingsSection, 0, 0)
            try {
                // search by ID
                val labelText = styledAttributes.getString(R.styleable.ItemDwilenSettingsSection_android_text)
                findViewById<TextView>(R.id.textViewSectionTitle).text = labelText
            } finally {
                styledAttributes.recycle()
            }
        }
    }
}
