/*
 * A header frame that inflates the same layout from either constructor, so it works from code or
 * from XML. Callers can swap the icon in its image view by drawable resource.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import fr.velnerel.ddi.R

class ItemDwilenDetailTripHeader : FrameLayout {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.item_dwilen_detail_header, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.item_dwilen_detail_header, this)
    }

    fun setDwilenIcon(@DrawableRes iconRes: Int) {
        findViewById<ImageView>(R.id.imageViewDwilen).setImageResource(iconRes)
    }
}
