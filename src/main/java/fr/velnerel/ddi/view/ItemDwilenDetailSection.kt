/*
 * Section header row with a fixed height, whose title comes from an XML attribute when built with
 * attrs.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.dip
import kotlinx.android.synthetic.main.item_dwilen_detail_section.view.*

class ItemDwilenDetailSection : LinearLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.item_dwilen_detail_section, this)
        // Full width and a fixed 60 dip height; the plain constructor repeats this but leaves the
        // title as inflated.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(60).toInt())

        computeAttribute(attrs)
    }

    fun computeAttribute(attrs: AttributeSet) {
        // Index 0 is the first attribute of the ItemDwilenDetailSection styleable; an absent
        // attribute gives null, which leaves the title empty.
        context.theme.obtainStyledAttributes(attrs, R.styleable.ItemDwilenDetailSection, 0, 0).apply {
            try {
                textViewSectionTitle.text = getString(0)
            } finally {
                recycle()
            }
        }
    }

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.item_dwilen_detail_section, this)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(60).toInt())
    }


}
