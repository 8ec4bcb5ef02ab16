/*
 * Builds the panel shown when no score is available. Each constructor inflates the layout, makes
 * it vertical, sets the background, fills the pending text and forwards button clicks to
 * onButtonClickListener. The two constructors that receive an AttributeSet then read the
 * ViewNoScore styleable and pass its flag to display, which chooses the global form or the
 * detailed form. The context-only constructor skips that step and leaves the inflated layout's own
 * visibility.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.graphics.Typeface
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.widget.LinearLayout
import com.binaryfork.spanny.Spanny
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.dip
import fr.velnerel.ddi.ext.gone
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.show
import fr.velnerel.ddi.utils.FlavorHelper
import kotlinx.android.synthetic.main.view_no_score.view.*

class ViewNoScore : LinearLayout {

    // The listener is read on each click, so it can be set after construction; while it is null,
    // clicks do nothing.
    var onButtonClickListener: (() -> Unit)? = null

    constructor(context: Context, attributes: AttributeSet, defStyleAttribute: Int) : super(
        context, attributes,
        defStyleAttribute
    ) {
        inflate(context, R.layout.view_no_score, this)
        orientation = VERTICAL
        setBackgroundColor(context.getColorCompat(R.color.ddi_score_background))

        // Builds two bold lines: the analyze string plus a newline, sized by dip(18), then the
        // pending string, sized by dip(20). AbsoluteSizeSpan takes these ints as pixels.
        textViewPending.text = Spanny(context.getString(R.string.scores_unavailable_analyze) + "\n",
            StyleSpan(Typeface.BOLD),
            AbsoluteSizeSpan(dip(18).toInt())
        ).append(
            context.getString(R.string.scores_unavailable_pending),
            StyleSpan(Typeface.BOLD),
            AbsoluteSizeSpan(dip(20).toInt())
        )

        buttonScoreExplanation.setOnClickListener { onButtonClickListener?.invoke() }
        computeAttribute(attributes)
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes) {
        inflate(context, R.layout.view_no_score, this)
        orientation = VERTICAL
        setBackgroundColor(context.getColorCompat(R.color.ddi_score_background))

        textViewPending.text = Spanny(context.getString(R.string.scores_unavailable_analyze) + "\n",
            StyleSpan(Typeface.BOLD),
            AbsoluteSizeSpan(dip(18).toInt())
        ).append(
            context.getString(R.string.scores_unavailable_pending),
            StyleSpan(Typeface.BOLD),
            AbsoluteSizeSpan(dip(20).toInt())
        )

        buttonScoreExplanation.setOnClickListener { onButtonClickListener?.invoke() }
        computeAttribute(attributes)
    }

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_no_score, this)
        orientation = VERTICAL
        setBackgroundColor(context.getColorCompat(R.color.ddi_score_background))

        textViewPending.text = Spanny(context.getString(R.string.scores_unavailable_analyze) + "\n",
            StyleSpan(Typeface.BOLD),
            AbsoluteSizeSpan(dip(18).toInt())
        ).append(
            context.getString(R.string.scores_unavailable_pending),
            StyleSpan(Typeface.BOLD),
            AbsoluteSizeSpan(dip(20).toInt())
        )

        buttonScoreExplanation.setOnClickListener { onButtonClickListener?.invoke() }
    }

    // Index 0 is the first attribute declared in the ViewNoScore styleable; it defaults to true
    // when the attribute is not set.
    fun computeAttribute(attributes: AttributeSet) {
        val array = context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.ViewNoScore,
            0, 0
        )
        // Recycling in finally releases the TypedArray even if display throws.
        try {
            val global = array.getBoolean(0, true)
            display(global)
        } finally {
            array.recycle()
        }
    }

    fun display(global: Boolean) {
        // Global mode only hides the image and does not undo the subtitle and title changes made
        // by an earlier display(false).
        if (global) {
            imageViewNoScore.gone()
        } else {
            imageViewNoScore.show()
            // Only non-ddi flavors tint the image with the no-score text colour.
            if (!FlavorHelper.isDdi()) {
                imageViewNoScore.setColorFilter(context.getColorCompat(R.color.ddi_no_score_text))
            }
            textViewNoScoreSubtitle.gone()
            textViewNoScoreTitle.setText(R.string.scores_not_available)
        }
    }
}
