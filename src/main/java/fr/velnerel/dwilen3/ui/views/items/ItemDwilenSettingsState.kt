/*
 * Settings row with an icon, a title from android:text and a subtitle. It shares its layout, and
 * so its view ids, with ItemDwilenSettingsMemory. The subtitle and icon are set together at run
 * time.
 */
package fr.velnerel.dwilen3.ui.views.items

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import fr.velnerel.dwilen3.core.R

class ItemDwilenSettingsState(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        inflate(context, R.layout.item_dwilen_settings_state, this)
        computeAttribute(attrs)
    }

    /**
     * Unlike the memory row, this row reads no icon from its attributes. The icon stays as the
     * layout defines it until setSubtitlesAndIcon runs.
     */
    fun computeAttribute(attrs: AttributeSet?) {
        attrs?.let {
            context.theme.obtainStyledAttributes(it, R.styleable.ItemDwilenSettingsState, 0, 0).apply {
                try {
                    val title = getString(R.styleable.ItemDwilenSettingsState_android_text)
                    findViewById<TextView>(R.id.textViewState).text = title
                } finally {
                    recycle()
                }
            }
        }
    }

    /**
     * fill the textviews with the right text
     */
    fun setSubtitlesAndIcon(icon: Int, subtitle: Int) {
        // Both arguments are resource ids: subtitle is a string id and icon is a drawable id. Note
        // that icon comes first.
        findViewById<TextView>(R.id.textViewStateSubtitle).text = context.getString(subtitle)
        setIcon(icon)
    }


    private fun setIcon(icon: Int) {
        findViewById<AppCompatImageView>(R.id.imageViewState).setImageResource(icon)
    }

    fun setColorFilter(color: Int) {
        findViewById<AppCompatImageView>(R.id.imageViewState).setColorFilter(color)
    }
}
