/*
 * Inflates a settings row whose subtitle is set only from code through setSubtitleText. It reads
 * no XML attributes, so attrs only reaches LinearLayout.
 */
package fr.velnerel.dwilen3bis.ui.views.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import fr.velnerel.dwilen3bis.core.R

class ItemDwilenSettingsInfo constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.item_dwilen_settings_info_dw3_bis, this)
    }

    fun setSubtitleText(str: CharSequence) {
        findViewById<TextView>(R.id.textViewSettingsInfoSubtitle).text = str
    }
}
