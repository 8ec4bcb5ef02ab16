/*
 * Shows one warning line in a settings list: the layout is inflated into this LinearLayout and the
 * android:text value from XML is copied onto its text view.
 */
package fr.velnerel.dwilen3.ui.views.items

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import fr.velnerel.dwilen3.core.R

@SuppressLint("Recycle")
class ItemDwilenSettingsWarning : LinearLayout {
    /*
     * Constructor for code or XML creation
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // Inflation comes first because computeAttribute looks up the inflated text view.
        inflate(context, R.layout.item_dwilen_settings_warning, this)
        computeAttribute(attrs)
    }

    /**
     * Gère les attributs du composant en les appliquant sur les "vrais" composants
     * @param attrs AttributeSet?
     */
    private fun computeAttribute(attrs: AttributeSet?) {
        attrs?.let {
            val attributeArray: TypedArray =
                context.theme.obtainStyledAttributes(it, R.styleable.ItemDwilenSettingsSection, 0, 0)
            try {
                attributeArray.getString(R.styleable.ItemDwilenSettingsWarning_android_text).let { text ->
                    findViewById<TextView>(R.id.textViewSectionTitle).text = text
                }
            }
            finally {
                attributeArray.recycle()
            }
        }
    }

    /**
     * Changer la couleur de fond
     */
    override fun setBackgroundColor(backgroundColor: Int) {
        // Colors only the text view; the outer LinearLayout's own background is not changed by
        // this call.
        findViewById<TextView>(R.id.textViewSectionTitle).setBackgroundColor(backgroundColor)
    }
}
