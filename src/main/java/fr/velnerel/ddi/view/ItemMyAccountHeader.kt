/*
 * A header frame that inflates a fixed layout into itself from either constructor, whether it is
 * built in code or from XML. It adds no behavior beyond that.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import fr.velnerel.ddi.R

class ItemMyAccountHeader : FrameLayout {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.item_my_account_header, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.item_my_account_header, this)
    }
}
