/*
 * Draws a rounded score bar whose fill is a four-colour gradient with stops at a panel's minimum,
 * the midpoints on each side of its median, and its maximum. It also offers colour lookups for
 * single scores. A holder calls updatePanel with a first- or second-version panel, and that call
 * invalidates the drawable. draw then uses the first-version panel if one was set, otherwise
 * converts the second-version one, and paints a fixed five-colour gradient when neither is present
 * and valid. The companion's getColorFromGradient overloads build their stops the same way and
 * interpolate between them with lerpColor.
 */
package fr.velnerel.ddi.view

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import fr.velnerel.ddi.R
import fr.velnerel.ddi.ext.dip
import fr.velnerel.ddi.ext.getColorCompat
import fr.velnerel.ddi.model.realm.PanelScore
import fr.velnerel.ddi.model.realm.PanelScoreV2
import fr.velnerel.ddi.model.realm.PanelScoreV3

/**
 * disableOutline only controls the 1-pixel-inset stroke drawn around the bar; the fill is drawn
 * either way.
 */
class PanelScoreDrawable(context: Context, val disableOutline: Boolean = false) : Drawable() {

    /**
     * Set by the first-version updatePanel; once non-null it takes precedence over panelv2 in
     * draw, so later second-version updates are not drawn.
     */
    private var panel: PanelScore? = null
    private var panelv2: PanelScoreV2? = null

    private val paint = Paint()
    private val outlinePaint = Paint()

    /**
     * Palette for draw, read once from resources when the drawable is built; the companion lookups
     * read their own copies on every call.
     */
    private val red = context.getColorCompat(R.color.ddi_scores_gradient_red)
    private val orange = context.getColorCompat(R.color.ddi_scores_gradient_orange_red)
    private val yellow = context.getColorCompat(R.color.ddi_scores_gradient_orange)
    private val lightGreen = context.getColorCompat(R.color.ddi_scores_gradient_light_green)
    private val darkGreen = context.getColorCompat(R.color.ddi_scores_gradient_dark_green)
    private val radius = context.dip(15f)

    /**
     * Bar height in pixels. draw uses it, not the bounds height, for the vertical extent of both
     * rectangles, so taller bounds leave empty space below the bar.
     */
    private val height = context.dip(15f).toInt()

    /**
     * Inset on every side of the filled bar, which leaves a gap between the fill and the outline.
     */
    private val border = context.dip(3f)

    init {
        paint.isDither = true
        paint.isAntiAlias = true

        outlinePaint.strokeWidth = context.dip(1f)
        outlinePaint.color = red
        outlinePaint.isDither = true
        outlinePaint.isAntiAlias = true
        outlinePaint.style = Paint.Style.STROKE
    }

    companion object {

        /**
         * Created on first use by the fallback branch of getColor and shared by all instances.
         */
        private val argbEvaluator by lazy { ArgbEvaluator() }

        /**
         * Maps a score to a gradient fraction. With value 80 and max 0.8 (a maximum of 80), 0.8 /
         * 0.8 gives 1. A null value gives 0.
         */
        private fun getGradientValue(value: Int?, max: Float) = ((value?.toFloat() ?: 0f) / 100f / max) * 1f

        /**
         * With a valid panel, the score is scaled against the panel's maximum and looked up on the
         * panel gradient. Otherwise it is interpolated linearly between two fixed colours.
         */
        fun getColor(context: Context, panelScore: PanelScore?, score: Int): Int {
            // A score of 75 becomes 0.75 for the fixed fallback gradient.
            val scorePercent = score.toFloat() / 100f
            return if (panelScore != null && panelScore.isValid()) {
                getColorFromGradient(context, panelScore,
                    getGradientValue(score, (panelScore.maximum?.toFloat() ?: 100f) / 100f))
            } else {
                // The two fixed colours carry no alpha byte, so the OR forces the result fully
                // opaque.
                0xFF000000.toInt() or (argbEvaluator.evaluate(scorePercent, 0xF64747, 0x38E815) as Int)
            }
        }

        fun getColorFromGradient(context: Context, panel: PanelScoreV2, value: Float): Int {

            val red = context.getColorCompat(R.color.ddi_scores_gradient_red)
            val darkOrange = context.getColorCompat(R.color.ddi_scores_gradient_orange_red)
            val lightGreen = context.getColorCompat(R.color.ddi_scores_gradient_light_green)
            val darkGreen = context.getColorCompat(R.color.ddi_scores_gradient_dark_green)

            val colors = intArrayOf(red, darkOrange, darkGreen, lightGreen)
            val maxValue = (panel.max?.toFloat() ?: 100f) / 100f
            // The panel fields are integers, so the halving truncates: firstQuartile 40 and median
            // 55 give 40 + 15 / 2 = 47.
            val meanFq = panel.firstQuartile!! + (panel.median!! - panel.firstQuartile!!) / 2
            val meanTq = panel.median!! + (panel.thirdQuartile!! - panel.median!!) / 2
            // The stops are min, the two midpoints and max. With a non-zero max the last stop is
            // always 1. If max is null the scale is 100 and the last stop is also 1.
            val stops = floatArrayOf(getGradientValue(panel.min, maxValue), getGradientValue(meanFq, maxValue),
                getGradientValue(meanTq, maxValue), getGradientValue(panel.max ?: 100, maxValue))

            // Values at or below the first stop, or at or above the last, are clamped to the end
            // colours. Past these checks, value lies strictly between stops[0] and stops[3].
            if (value <= stops[0]) {
                // Return first color
                return colors[0]
            }
            if (value >= stops[3]) {
                // Return last color
                return colors[3]
            }
            // Find the range to use
            for (i in 1..3) {
                // The first stop not below value wins, and value is greater than stops[i - 1], so
                // range is positive. For example, with stops 0.2, 0.47, 0.625 and 1 and value
                // 0.55, i is 2 and t is 0.08 / 0.155 ≈ 0.52 between the second and third colours.
                if (value <= stops[i]) {
                    val x = value - stops[i - 1]
                    val range = stops[i] - stops[i - 1]
                    return lerpColor(colors[i - 1], colors[i], x / range)
                }
            }

            // Reached only when every comparison above is false, as with a NaN value or NaN stops.
            throw RuntimeException()
        }

        fun getColorFromGradient(context: Context, panel: PanelScore, value: Float): Int {

            val red = context.getColorCompat(R.color.ddi_scores_gradient_red)
            val darkOrange = context.getColorCompat(R.color.ddi_scores_gradient_orange_red)
            val lightGreen = context.getColorCompat(R.color.ddi_scores_gradient_light_green)
            val darkGreen = context.getColorCompat(R.color.ddi_scores_gradient_dark_green)

            val colors = intArrayOf(red, darkOrange, darkGreen, lightGreen)
            // A null maximum gives a scale of 100, as in the other overloads.
            val maxValue = (panel.maximum?.toFloat() ?: 100f) / 100f
            val meanFq = panel.firstQuartile!! + (panel.median!! - panel.firstQuartile!!) / 2
            val meanTq = panel.median!! + (panel.thirdQuartile!! - panel.median!!) / 2
            // Here the maximum is not defaulted, so a null maximum makes the last stop 0 rather
            // than 1.
            val stops = floatArrayOf(getGradientValue(panel.minimum, maxValue), getGradientValue(meanFq, maxValue),
                getGradientValue(meanTq, maxValue), getGradientValue(panel.maximum, maxValue))

            if (value <= stops[0]) {
                // Return first color
                return colors[0]
            }
            if (value >= stops[3]) {
                // Return last color
                return colors[3]
            }
            // Find the range to use
            for (i in 1..3) {
                if (value <= stops[i]) {
                    val x = value - stops[i - 1]
                    val range = stops[i] - stops[i - 1]
                    return lerpColor(colors[i - 1], colors[i], x / range)
                }
            }

            throw RuntimeException()
        }

        fun getColorFromGradient(context: Context, panel: PanelScoreV3, value: Float): Int {

            val red = context.getColorCompat(R.color.ddi_scores_gradient_red)
            val darkOrange = context.getColorCompat(R.color.ddi_scores_gradient_orange_red)
            val lightGreen = context.getColorCompat(R.color.ddi_scores_gradient_light_green)
            val darkGreen = context.getColorCompat(R.color.ddi_scores_gradient_dark_green)

            val colors = intArrayOf(red, darkOrange, darkGreen, lightGreen)
            val maxValue = (panel.max?.toFloat() ?: 100f) / 100f
            val meanFq = panel.firstQuartile!! + (panel.median!! - panel.firstQuartile!!) / 2
            val meanTq = panel.median!! + (panel.thirdQuartile!! - panel.median!!) / 2
            val stops = floatArrayOf(getGradientValue(panel.min, maxValue), getGradientValue(meanFq, maxValue),
                getGradientValue(meanTq, maxValue), getGradientValue(panel.max, maxValue))

            if (value <= stops[0]) {
                // Return first color
                return colors[0]
            }
            if (value >= stops[3]) {
                // Return last color
                return colors[3]
            }
            // Find the range to use
            for (i in 1..3) {
                if (value <= stops[i]) {
                    val x = value - stops[i - 1]
                    val range = stops[i] - stops[i - 1]
                    return lerpColor(colors[i - 1], colors[i], x / range)
                }
            }

            throw RuntimeException()
        }

        /**
         * Linear interpolate between colorA and colorB
         * @param colorA
         * @param colorB
         * @param t
         */
        fun lerpColor(colorA: Int, colorB: Int, t: Float): Int {
            // Each channel is blended with floor. For a channel at 200 in colorA and 100 in
            // colorB, t = 0.25 gives floor(150 + 25) = 175. t = 0 returns colorA and t = 1 returns
            // colorB.
            val ca = Math.floor((Color.alpha(colorA) * (1 - t) + Color.alpha(colorB) * t).toDouble()).toInt()
            val cr = Math.floor((Color.red(colorA) * (1 - t) + Color.red(colorB) * t).toDouble()).toInt()
            val cg = Math.floor((Color.green(colorA) * (1 - t) + Color.green(colorB) * t).toDouble()).toInt()
            val cb = Math.floor((Color.blue(colorA) * (1 - t) + Color.blue(colorB) * t).toDouble()).toInt()

            return Color.argb(ca, cr, cg, cb)
        }
    }

    override fun draw(canvas: Canvas) {
        if (!disableOutline) {
            // The outline is inset by 1 pixel on each side so the stroke stays inside the bounds
            // and the fixed bar height.
            val outlineRect = RectF(bounds.left + 1f, bounds.top + 1f, bounds.right - 1f,
                bounds.top + height - 1f)
            canvas.drawRoundRect(outlineRect, radius, radius, outlinePaint)
        }

        // A second-version panel is drawn as a first-version one with the same values.
        val panel = this.panel ?: panelv2?.run { PanelScore(id, min, firstQuartile, median, thirdQuartile, max) }

        // The non-null assertions below rely on the panel's quartiles and median being set; this
        // branch is entered only when isValid returns true.
        if (panel != null && panel.isValid()) {
            val maxValue = (panel.maximum?.toFloat() ?: 100f) / 100f
            val meanFq = panel.firstQuartile!! + (panel.median!! - panel.firstQuartile!!) / 2
            val meanTq = panel.median!! + (panel.thirdQuartile!! - panel.median!!) / 2

            // The gradient ends at the right edge scaled by maxValue and runs diagonally down to
            // height plus the bounds height. The first three stops are capped at 0.8, 0.83 and
            // 0.86, so a minimum at 0.9 is drawn at 0.8.
            paint.shader = LinearGradient((bounds.left).toFloat(), (bounds.top).toFloat(),
                (bounds.right * maxValue).toFloat(), (height + bounds.height()).toFloat(),
                intArrayOf(red, yellow, darkGreen, lightGreen),
                floatArrayOf(
                    getGradientValue(panel.minimum, maxValue).coerceAtMost(0.8f),
                    getGradientValue(meanFq, maxValue).coerceAtMost(0.83f),
                    getGradientValue(meanTq, maxValue).coerceAtMost(0.86f),
                    getGradientValue(panel.maximum, maxValue)), Shader.TileMode.CLAMP)

            // The filled bar's right edge is the bounds' right coordinate times maxValue. With a
            // maximum of 80, it ends at 80% of that coordinate, less the border.
            val usedRect = RectF(bounds.left + border, bounds.top + border, bounds.right * maxValue - border,
                bounds.top + height - border)
            canvas.drawRoundRect(usedRect, radius, radius, paint)
        } else {
            // Without a usable panel, the full-width bar gets fixed stops for five colours.
            paint.shader = LinearGradient((bounds.left).toFloat(), (bounds.top).toFloat(), (bounds.right).toFloat(),
                (height + bounds.height()).toFloat(), intArrayOf(red, orange, yellow, darkGreen, lightGreen),
                floatArrayOf(0f, 0.15f, 0.4f, 0.8f, 1f), Shader.TileMode.CLAMP)

            val usedRect = RectF(bounds.left + border, bounds.top + border, bounds.right - border,
                bounds.top + height - border)
            canvas.drawRoundRect(usedRect, radius, radius, paint)
        }
    }

    /**
     * This has no visible effect while a first-version panel is set, because draw prefers that
     * panel.
     */
    fun updatePanel(panel: PanelScoreV2) {
        panelv2 = panel
        invalidateSelf()
    }

    /**
     * Storing the panel and calling invalidateSelf makes the owning view redraw the drawable.
     */
    fun updatePanel(panel: PanelScore) {
        this.panel = panel
        invalidateSelf()
    }

    override fun setAlpha(p0: Int) {
    }

    override fun setColorFilter(p0: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
