/*
 * Inflates a settings row whose title comes from the android:text XML attribute and which can swap
 * its image for a progress bar while work runs. Construction inflates the layout, then resets the
 * row to the not-loading state, then applies the XML title. Callers toggle isLoading afterwards.
 */
package fr.velnerel.dwilen3bis.ui.views.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import fr.velnerel.dwilen3bis.core.R
import fr.velnerel.dwilen3bis.ui.utils.gone
import fr.velnerel.dwilen3bis.ui.utils.show

class ItemDwilenSettingsButton constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.item_dwilen_settings_button_dw3_bis, this)

        // This runs before the attributes are read, so the row starts with the image shown and the
        // progress bar hidden, whatever visibility the layout file sets.
        isLoading(false)
        computeAttribute(attrs)
    }

    private fun computeAttribute(attrs: AttributeSet?) {
        if (attrs != null) {
            // With a default style attribute and style resource of zero, only the XML attributes
            // and the theme supply values. A missing android:text yields null and leaves the title
            // empty.
            val styledAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.ItemDwilenSettingsButton, 0, 0)
            try {
                // search by ID
                val labelText = styledAttributes.getString(R.styleable.ItemDwilenSettingsButton_android_text)
                findViewById<TextView>(R.id.textViewSettingsButtonTitle).text = labelText

            } finally {
                // recycle sits in finally so the TypedArray is returned even if a lookup throws.
                // It must not be read after this.
                styledAttributes.recycle()
            }
        }
    }

    /**
     * true calls gone on the image and show on the progress bar, and false does the reverse.
     */
    fun isLoading(isLoading: Boolean) {
        if (isLoading) {
            findViewById<AppCompatImageView>(R.id.itemDwilenSettingsButtonImage).gone()
            findViewById<ProgressBar>(R.id.itemDwilenSettingsButtonProgress).show()
        } else {
            findViewById<AppCompatImageView>(R.id.itemDwilenSettingsButtonImage).show()
            findViewById<ProgressBar>(R.id.itemDwilenSettingsButtonProgress).gone()
        }
    }
}
