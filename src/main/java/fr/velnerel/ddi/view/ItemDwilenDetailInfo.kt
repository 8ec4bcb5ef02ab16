/*
 * Vertical white block with one subtitle text, set through setSubtitleText; the init block fixes
 * its padding and its full-width, content-height layout for both constructors.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.dip

class ItemDwilenDetailInfo : LinearLayout {

    init {
        View.inflate(context, R.layout.item_dwilen_detail_info, this)
        orientation = LinearLayout.VERTICAL

        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Padding is 12 dp on the sides and 20 dp at top and bottom, converted to pixels.
        setPadding(dip(12).toInt(), dip(20).toInt(), dip(12).toInt(), dip(20).toInt())
        layoutParams = params
        setBackgroundColor(Color.WHITE)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setSubtitleText(str: CharSequence) {
        val field = findViewById<TextView>(R.id.textViewDetailInfoSubtitle)
        field.text = str
    }
}
