/*
 * Settings row with an icon, a title and an available-memory subtitle, inflated from the same
 * layout as ItemDwilenSettingsState. The title and icon come from the android:text and
 * android:drawable attributes at construction. setMemory and setColorFilter later update the
 * subtitle and the icon tint.
 */
package fr.velnerel.dwilen3.ui.views.items

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import fr.velnerel.dwilen3.core.R

class ItemDwilenSettingsMemory(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {


    init {
        inflate(context, R.layout.item_dwilen_settings_state, this)
        computeAttribute(attrs)
    }


    fun computeAttribute(attrs: AttributeSet?) {
        attrs?.let {
            context.theme.obtainStyledAttributes(it, R.styleable.ItemDwilenSettingsMemory, 0, 0).apply {
                try {
                    val title = getString(R.styleable.ItemDwilenSettingsMemory_android_text)
                    findViewById<TextView>(R.id.textViewState).text = title

                    // If the drawable attribute is absent, the id is 0, and that 0 is still passed
                    // to setImageResource.
                    val icon = getResourceId(R.styleable.ItemDwilenSettingsMemory_android_drawable, 0)
                    findViewById<AppCompatImageView>(R.id.imageViewState).setImageResource(icon)
                } finally {
                    recycle()
                }
            }
        }
    }

    /**
     * fill the textviews with the right text
     */
    fun setMemory(memoryValue: Int) {
        // The number is joined directly to the resource text with no separator: 42 becomes "42"
        // followed by that string. Any spacing must be inside the resource.
        findViewById<TextView>(R.id.textViewStateSubtitle).text = memoryValue.toString() + context.getString(R.string.dwilen_memory_available)
    }

    fun setColorFilter(color: Int) {
        findViewById<AppCompatImageView>(R.id.imageViewState).setColorFilter(color)
    }
}
