/*
 * Info banner with an icon and a line of text, whose background switches between a normal blue and
 * an orange error color. Both constructors build the same look, and setText, setIcon and the two
 * background methods can then be called in any order.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.dip
import fr.velnerel.ddi.ext.getColorCompat
import android.view.View
import kotlinx.android.synthetic.main.item_dwilen_detail_subheader.view.*

class ItemDwilenDetailSubHeader : LinearLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.item_dwilen_detail_subheader, this)
        orientation = LinearLayout.VERTICAL

        val params = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 24 dip of padding left and right and 12 dip top and bottom, with full width and wrapping
        // height.
        setPadding(dip(24).toInt(), dip(12).toInt(), dip(24).toInt(), dip(12).toInt())
        layoutParams = params
        setBackgroundColor(context.getColorCompat(R.color.ddi_light_blue))
    }

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.item_dwilen_detail_subheader, this)
        orientation = LinearLayout.VERTICAL

        val params = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(dip(24).toInt(), dip(12).toInt(), dip(24).toInt(), dip(12).toInt())
        layoutParams = params
        setBackgroundColor(context.getColorCompat(R.color.ddi_light_blue))
    }

    // Restores the color the constructors set, undoing setErrorBackground.
    fun setNormalBackground() {
        setBackgroundColor(context.getColorCompat(R.color.ddi_light_blue))
    }

    fun setErrorBackground() {
        setBackgroundColor(context.getColorCompat(R.color.ddi_other_ko_orange))
    }

    // A null text leaves the label empty.
    fun setText(text: String?) {
        textViewSubHeaderInfo.text = text
    }

    // res must be a drawable resource id, as the annotation requires.
    fun setIcon(@DrawableRes res: Int) {
        imageViewIcon.setImageResource(res)
    }

}
