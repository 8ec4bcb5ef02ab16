/*
 * Inflates a settings row with a title from android:text, plus a subtitle and icon that code sets
 * together. It shares its layout with the memory row, but here the icon comes only from
 * setSubtitlesAndIcon and never from XML.
 */
package fr.velnerel.dwilen3bis.ui.views.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import fr.velnerel.dwilen3bis.core.R

class ItemDwilenSettingsState constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.item_dwilen_settings_state_dw3_bis, this)

        computeAttribute(attrs)
    }

    /**
     * This method is public, so a caller can reapply a title from another AttributeSet. A null set
     * changes nothing.
     */
    fun computeAttribute(attrs: AttributeSet?) {
        if (attrs != null) {
            val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.ItemDwilenSettingsState, 0, 0)
            try {
                // search by ID
                val labelText = styledAttributes.getString(R.styleable.ItemDwilenSettingsState_android_text)
                findViewById<TextView>(R.id.textViewState).text = labelText
            } finally {
                styledAttributes.recycle()
            }
        }
    }

    /**
     * Both arguments are resource ids. subtitle must name a string, since getString throws for an
     * unknown id, and icon names a drawable.
     */
    fun setSubtitlesAndIcon(icon: Int, subtitle: Int) {
        findViewById<TextView>(R.id.textViewStateSubtitle).text = context.getString(subtitle)
        setIcon(icon)
    }

    private fun setIcon(icon: Int) {
        findViewById<AppCompatImageView>(R.id.imageViewState).setImageResource(icon)
    }
}
