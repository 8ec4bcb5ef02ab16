/*
 * Card with two radio buttons and their title and subtitle texts, kept mutually exclusive in code.
 * The attrs constructor fills the four texts from XML attributes, while the plain constructor
 * keeps the layout's defaults. Selection made in code goes through checkFirst and checkSecond;
 * user selection is observed through onFirstChecked and onSecondChecked, which also uncheck the
 * other button.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.jakewharton.rxbinding3.widget.checkedChanges
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.dip
import io.reactivex.Observable
import kotlinx.android.synthetic.main.item_dwilen_detail_radio.view.*

class ItemDwilenDetailRadio : LinearLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.item_dwilen_detail_radio, this)
        orientation = LinearLayout.VERTICAL

        // Full width, wrapping height, a 4 dip margin on every side and a white background; the
        // plain constructor repeats these same steps.
        val params = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dip(4).toInt().let {
            params.setMargins(it, it, it, it)
        }
        layoutParams = params
        setBackgroundColor(Color.WHITE)


        computeAttribute(attrs)
    }

    fun computeAttribute(attrs: AttributeSet) {
        // Indices follow the attribute order inside the ItemDwilenDetailRadio styleable, so
        // reordering its attributes changes which text each view gets; an absent attribute gives
        // null and an empty text, and recycle in finally releases the TypedArray even if a lookup
        // throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.ItemDwilenDetailRadio, 0, 0).apply {
            try {
                textViewDetailRadioTitle.text = getString(2)
                textViewDetailRadioSubtitle.text = getString(0)
                textViewDetailRadioTitle2.text = getString(3)
                textViewDetailRadioSubtitle2.text = getString(1)
            } finally {
                recycle()
            }
        }
    }

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.item_dwilen_detail_radio, this)
        orientation = LinearLayout.VERTICAL

        val params = MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dip(4).toInt().let {
            params.setMargins(it, it, it, it)
        }
        layoutParams = params
        setBackgroundColor(Color.WHITE)
    }

    // Sets both buttons so exactly one ends up checked: true selects the first, false the second.
    private fun check(first: Boolean) {
        radioButton.isChecked = first
        radioButton2.isChecked = !first
    }

    fun onFirstChecked(): Observable<Boolean> {
        // Skips the value current at subscription and keeps only changes to checked; the other
        // button is unchecked only while something is subscribed.
        return radioButton.checkedChanges().skipInitialValue().filter {
            it
        }.doOnNext {
            radioButton2.isChecked = false
        }
    }

    fun onSecondChecked(): Observable<Boolean> {
        return radioButton2.checkedChanges().skipInitialValue().filter {
            it
        }.doOnNext {
            radioButton.isChecked = false
        }
    }

    fun checkFirst() {
        check(true)
    }

    fun checkSecond() {
        check(false)
    }
}
