/*
 * Settings info row inflated from its own layout, with a subtitle text that can be set at run
 * time. setBackgroundColor is redirected to the inflated container instead of this outer layout.
 */
package fr.velnerel.dwilen3.ui.views.items

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import fr.velnerel.dwilen3.core.R

class ItemDwilenSettingsInfo(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        inflate(context, R.layout.item_dwilen_settings_info, this)
    }

    fun setSubtitleText(str: CharSequence) {
        findViewById<TextView>(R.id.textViewSettingsInfoSubtitle).text = str
    }

    override fun setBackgroundColor(color: Int) {
        findViewById<LinearLayout>(R.id.itemDwilenSettingsInfo_container).setBackgroundColor(color)
    }
}
