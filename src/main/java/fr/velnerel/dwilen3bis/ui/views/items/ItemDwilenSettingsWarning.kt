/*
 * A settings row that inflates the warning layout and, when XML attributes are given, puts the
 * android:text value into its single title text view; without attributes the layout's own text
 * stays.
 */
package fr.velnerel.dwilen3bis.ui.views.items

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import fr.velnerel.dwilen3bis.core.R

class ItemDwilenSettingsWarning @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        inflate(context, R.layout.item_dwilen_settings_warning_dw3_bis, this)

        computeAttribute(attrs)
    }

    /**
     * Reads the text once at construction; nothing updates it later.
     */
    private fun computeAttribute(attrs: AttributeSet?) {
        if (attrs != null) {
            val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.ItemDwilenSettingsSection, 0, 0)
            try {

                val title =
                    ta.getString(R.styleable.ItemDwilenSettingsWarning_android_text)
                findViewById<TextView>(R.id.textViewSectionTitle).text = title

            } finally {
                ta.recycle()
            }
        }
    }
}
