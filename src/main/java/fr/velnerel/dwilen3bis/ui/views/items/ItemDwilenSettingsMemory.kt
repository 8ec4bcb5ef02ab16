/*
 * Builds a settings row that reuses the state layout, taking its title and icon from XML
 * attributes and its subtitle from setMemory. The title and icon are applied once at construction.
 * The subtitle keeps the layout's own text until setMemory is called.
 */
package fr.velnerel.dwilen3bis.ui.views.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import fr.velnerel.dwilen3bis.core.R

class ItemDwilenSettingsMemory constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.item_dwilen_settings_state_dw3_bis, this)

        computeAttribute(attrs)
    }

    fun computeAttribute(attrs: AttributeSet?) {
        if (attrs != null) {
            val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.ItemDwilenSettingsMemory, 0, 0)
            try {
                // search by ID
                val labelText = styledAttributes.getString(R.styleable.ItemDwilenSettingsMemory_android_text)
                findViewById<TextView>(R.id.textViewState).text = labelText

                // getResourceId returns the default 0 when android:drawable is absent.
                val idImage = styledAttributes.getResourceId(R.styleable.ItemDwilenSettingsMemory_android_drawable, 0)
                findViewById<AppCompatImageView>(R.id.imageViewState).setImageResource(idImage)
            } finally {
                styledAttributes.recycle()
            }
        }
    }

    fun setMemory(memoryValue: Int) {
        // The number is joined straight to the string resource with no separator added. For 512
        // the text is 512 followed by the resource text exactly as it is written.
        findViewById<TextView>(R.id.textViewStateSubtitle).text = memoryValue.toString() + context.getString(R.string.dwilen_memory_available)
    }
}
