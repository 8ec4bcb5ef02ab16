package fr.velnerel.ddi.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.binaryfork.spanny.Spanny
import fr.velnerel.ddi.R

/**
 * Format strings whose argument(s) are given as string resources and shown emphasised.
 */
object TextUtils {

    fun getTextBold(context: Context, textRes: Int, highlight: Int): Spanny =
        format(context, textRes, listOf(highlight)) { listOf(StyleSpan(Typeface.BOLD)) }

    fun getTextHighlighted(context: Context, textRes: Int, highlight: Int): Spanny =
        format(context, textRes, listOf(highlight)) { highlightSpans(context) }

    fun getTextHighlighted2(context: Context, textRes: Int, highlight: Int, highlight2: Int): Spanny =
        format(context, textRes, listOf(highlight, highlight2)) { highlightSpans(context) }

    private fun highlightSpans(context: Context): List<Any> =
        listOf(StyleSpan(Typeface.BOLD), ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)))

    private fun format(context: Context, textRes: Int, highlights: List<Int>, spans: () -> List<Any>): Spanny {
        val parts = highlights.map { context.getString(it) }
        val text = Spanny(context.getString(textRes, *parts.toTypedArray()))
        var from = 0
        for (part in parts) {
            val start = text.indexOf(part, from)
            if (start < 0 || part.isEmpty()) continue
            spans().forEach { text.setSpan(it, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            from = start + part.length
        }
        return text
    }
}
