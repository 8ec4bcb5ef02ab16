/*
 * Paints a rounded bar filled with a red-to-green LinearGradient, used as a view background.
 * Colors, corner radius and bar height come from the Context once, at construction. The gradient
 * shader is rebuilt from the current bounds on every draw call.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.graphics.Canvas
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

class BatteryDrawable(
    context: Context
) : Drawable() {

    val paint = Paint().apply {
        isDither = true
        isAntiAlias = true
    }

    val red = context.getColorCompat(R.color.ddi_scores_gradient_red)
    val orange = context.getColorCompat(R.color.ddi_scores_gradient_orange_red)
    val yellow = context.getColorCompat(R.color.ddi_scores_gradient_orange)
    val green = context.getColorCompat(R.color.ddi_scores_gradient_light_green)

    val radius = context.dip(8f)
    val height = context.dip(15f).toInt()

    override fun draw(canvas: Canvas) {
        val left = bounds.left.toFloat()
        val top = bounds.top.toFloat()
        val right = bounds.right.toFloat()
        // The gradient ends at bounds height plus height, so its axis runs diagonally past the
        // bottom of the bar, which is only height pixels tall.
        val bottom = bounds.height().toFloat() + height

        val gradient = IntArray(6).apply {
            this[0] = red
            this[1] = red
            this[2] = orange
            this[3] = yellow
            this[4] = green
            this[5] = green
        }
        // Each stop pairs with the color at the same index: red holds to 10%, orange peaks at 15%,
        // yellow at 50%, and green from 60% on. CLAMP repeats the end colors beyond the axis.
        val positions = floatArrayOf(0.05f, 0.1f, 0.15f, 0.5f, 0.6f, 1f)

        paint.shader = LinearGradient(
            left, top, right, bottom, gradient, positions, Shader.TileMode.CLAMP
        )

        val rect = RectF(left, top, right, bounds.top.toFloat() + height)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
