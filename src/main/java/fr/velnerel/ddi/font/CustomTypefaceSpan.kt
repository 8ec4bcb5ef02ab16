/*
 * Span that sets a given typeface on the paint for drawing and measuring, faking bold or italic
 * that the previous typeface had but the new one lacks.
 */
package fr.velnerel.ddi.font

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan : TypefaceSpan {

    private val newType: Typeface

    constructor(type: Typeface) : super("") {
        this.newType = type
    }

    constructor(family: String, type: Typeface) : super(family) {
        this.newType = type
    }

    override fun updateDrawState(textPaint: TextPaint) {
        applyCustomTypeFace(textPaint, newType)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomTypeFace(paint, newType)
    }

    private fun applyCustomTypeFace(paint: Paint, tf: Typeface) {
        val oldStyle = paint.typeface?.style ?: 0
        // Keeps the old style bits that are absent from the new one: old BOLD_ITALIC (3) with new
        // ITALIC (2) gives 3 and not 2 = 1, so only bold is faked.
        val fake = oldStyle and tf.style.inv()
        if (fake and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }

        if (fake and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }

        paint.typeface = tf
    }
}
