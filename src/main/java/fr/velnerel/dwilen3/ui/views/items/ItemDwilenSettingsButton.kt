/*
 * Settings row that inflates its layout into itself, takes its title from the android:text
 * attribute, and switches between an icon and a progress bar to show loading. Every setter looks
 * up the inflated children, so the inflate call has to run first in init.
 */
package fr.velnerel.dwilen3.ui.views.items

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import fr.velnerel.dwilen3.core.R
import fr.velnerel.dwilen3.ui.utils.gone
import fr.velnerel.dwilen3.ui.utils.setIndeterminateTintCompat
import fr.velnerel.dwilen3.ui.utils.show

class ItemDwilenSettingsButton(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        inflate(context, R.layout.item_dwilen_settings_button, this)
        // Starts in the non-loading state, with the icon showing and the progress bar gone,
        // whatever the layout file declares.
        isLoading(false)
        computeAttribute(attrs)
    }

    private fun computeAttribute(attrs: AttributeSet?) {
        attrs?.let {
            // Attributes are resolved through the theme with no default style. recycle() in the
            // finally block releases the TypedArray even if a lookup throws.
            context.theme.obtainStyledAttributes(it, R.styleable.ItemDwilenSettingsButton, 0, 0).apply {
                try {
                    val setTextButton = getString(R.styleable.ItemDwilenSettingsButton_android_text)
                    findViewById<TextView>(R.id.textViewSettingsButtonTitle).text = setTextButton
                } finally {
                    recycle()
                }
            }
        }
    }

    /**
     * Switch between loading progress and button
     * @param isLoading True to active progress and invisible button, false else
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

    /**
     * Applies the colour to the inflated container rather than to this outer layout itself.
     */
    override fun setBackgroundColor(color: Int) {
        findViewById<LinearLayout>(R.id.itemDwilenSettingsButton_container).setBackgroundColor(color)
    }

    fun setProgressBarIndeterminateColor(color: Int) {
        findViewById<ProgressBar>(R.id.itemDwilenSettingsButtonProgress).setIndeterminateTintCompat(color)
    }
}
