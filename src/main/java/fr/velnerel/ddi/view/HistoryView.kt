/*
 * Draws a horizontal score history: each entry gets a vertical guide line, a circle whose height
 * follows its 0–100 score with the number inside, and a month label along the bottom edge. setData
 * turns date keys into short month names, stores the optional PanelScore used for colours, then
 * invalidates. onDraw lays the entries out at fixed spacing and hands each one to drawOneMonth,
 * marking only the last entry as the highlighted filled bubble. The paints are shared by every
 * entry, so drawOneMonth sets each colour it relies on during each call.
 */
package fr.velnerel.ddi.view

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.dip
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.ext.getFontCompat
import fr.velnerel.ddi.model.realm.PanelScore
import java.text.DateFormatSymbols

class HistoryView : View {

    private val bubbleTextColor: Int = getColorCompat(context, R.color.ddi_score_history_cell)
    private val labelTextColor: Int = getColorCompat(context, R.color.ddi_score_history_text)

    /**
     * Entries are label to score pairs, and a null score draws only the guide line and the label;
     * these initial values are drawn until setData replaces them.
     */
    private var datas: List<Pair<String, Int?>> = listOf("janv." to 80, "fev." to 70, "mars" to 60)

    private var paintLine = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = dip(this@HistoryView, 1)
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.BEVEL
        strokeCap = Paint.Cap.SQUARE
        color = getColorCompat(context, R.color.ddi_score_history_slider)
        // 102 of 255, so the guide lines are drawn at 40% opacity.
        alpha = 102
    }
    private var heightBubble = dip(this, 10)
    private var paintLabelText: TextPaint
    private var paintBubbleText: TextPaint
    private var textBounds: Rect = Rect()

    private var paintStrokeBubble: Paint
    private var paintFillBubble: Paint

    private var panelScore: PanelScore? = null

    init {
        val typeFace = Typeface.create(getFontCompat(context, R.font.default_font), Typeface.BOLD)
        paintLabelText = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = labelTextColor
            typeface = typeFace
            textSize = dip(this@HistoryView, 11f, dimen = TypedValue.COMPLEX_UNIT_SP)
            textAlign = Paint.Align.CENTER
        }

        paintStrokeBubble = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = dip(this@HistoryView, 1)
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }

        paintFillBubble = Paint(Paint.ANTI_ALIAS_FLAG)

        paintBubbleText = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = getColorCompat(context, R.color.ddi_darker_blue)
            this.typeface = typeFace
            textSize = dip(this@HistoryView, 10.5f, dimen = TypedValue.COMPLEX_UNIT_SP)
            textAlign = Paint.Align.CENTER
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun drawOneMonth(canvas: Canvas, data: Pair<String, Int?>, startX: Int, mean: Boolean): Int {
        val x = startX.toFloat()
        canvas.drawLine(x, dip(this, 1), x, canvas.height - dip(this, 20f), paintLine)

        if (data.second != null) {
            // Score as a fraction, so 80 becomes 0.8.
            val dataValue = data.second!!.toFloat() / 100f
            // Uses the panel's gradient when a valid PanelScore is set. Otherwise it interpolates
            // between the two RGB constants by the fraction and ORs in 0xFF000000, because those
            // constants have no alpha byte and would be transparent.
            val mColor = panelScore?.takeIf { it.isValid() }
                ?.let { PanelScoreDrawable.getColorFromGradient(context, it, dataValue) }
                ?: (argbEvaluator.evaluate(dataValue, 0xF64747, 0x38E815) as Int) or 0xFF000000.toInt()

            // Bubble radius; the top inset of dip(1) plus this radius keeps a full-score bubble
            // inside the view.
            val radius = dip(this, 11)
            // Maps the fraction onto the band between the top inset and the 20-unit label area: at
            // scale 1 with height H, 1.0 puts the centre at 12 and 0.0 puts it at H - 30, so a
            // bubble never overlaps the labels.
            val y = dip(this, 1) + radius +
                (((canvas.height - dip(this, 20f) - 2 * radius) * (1 - dataValue)))

            // The highlighted entry is a solid bubble with light text, and its label takes the
            // bubble colour; the others are outlined bubbles with coloured text and the default
            // label colour.
            if (mean) {
                paintFillBubble.color = mColor
                paintBubbleText.color = bubbleTextColor
                canvas.drawCircle(x, y, radius, paintFillBubble)
                // draw percent
                val percent = "${data.second}"
                paintBubbleText.getTextBounds(percent, 0, percent.length, textBounds)
                // Subtracting the bounds' vertical centre puts the middle of the digits on y
                // instead of their baseline.
                canvas.drawText(percent, x, y - textBounds.exactCenterY(), paintBubbleText)

                paintLabelText.color = mColor
            } else {
                paintBubbleText.color = mColor
                paintStrokeBubble.color = mColor
                // The fill is drawn over the guide line, so the outlined circle hides the line
                // behind it.
                paintFillBubble.color = bubbleTextColor
                paintLabelText.color = labelTextColor
                canvas.drawCircle(x, y, radius, paintFillBubble)
                canvas.drawCircle(x, y, radius, paintStrokeBubble)
                // draw percent
                val percent = "${data.second}"
                paintBubbleText.getTextBounds(percent, 0, percent.length, textBounds)
                canvas.drawText(percent, x, y - textBounds.exactCenterY(), paintBubbleText)
            }
        } else {
            // Reset because an earlier highlighted call may have left the shared label paint
            // coloured.
            paintLabelText.color = labelTextColor
        }

        // draw category
        canvas.drawText(data.first, x, canvas.height - paintLabelText.descent(), paintLabelText)
        return paintLabelText.measureText(data.first).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        val mWidth = canvas.width

        // Width of each slot is the view minus one radius and five 4-unit gaps, split into six.
        // The maths is integer, so at scale 1 a 360-pixel view gives (360 - 11 - 20) / 6 = 54.
        val lineWidth = (mWidth - dip(this, 11).toInt()/* Radius */ - dip(this, 4).toInt()/* Bubble margin right */ * 5) / 6

        // The first centre sits one radius plus 8 in, so the first bubble clears the left edge;
        // with the example above, centres fall at 19, 77, 135 and so on.
        var currentX = (dip(this, 11) + dip(this, 8)).toInt()

        // Only the last entry is highlighted, and the spacing is laid out for six slots.
        datas.forEachIndexed { index, month ->
            drawOneMonth(canvas, month, currentX, index == datas.size - 1)
            currentX += dip(this, 4).toInt() + lineWidth
        }
    }

    fun setData(datas: List<Pair<String, Int?>>, panelScore: PanelScore?) {
        this.datas = datas.map {
            // Takes the second '-'-separated part as a 1-based month number, so a key such as
            // "a-03" maps to shortMonths[2] in the default locale; a key without a '-' becomes an
            // empty label.
            it.first.split("-").getOrNull(1)?.let { month -> dateFormatSymbols.shortMonths[month.toInt() - 1] }
                .orEmpty() to it.second
        }
        this.panelScore = panelScore
        invalidate()
    }

    companion object {
        /**
         * Created lazily and shared by all instances; DateFormatSymbols takes the default locale
         * at first use.
         */
        private val argbEvaluator: ArgbEvaluator by lazy { ArgbEvaluator() }
        private val dateFormatSymbols: DateFormatSymbols by lazy { DateFormatSymbols() }
    }
}
