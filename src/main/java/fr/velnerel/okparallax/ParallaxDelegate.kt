package fr.velnerel.okparallax

import android.graphics.Canvas
import android.view.View

/**
 * Clips a header translated at half speed, so it does not draw over the rows scrolled above it.
 */
class ParallaxDelegate(private val shouldClip: Boolean) {

    /** Vertical offset of the header, in pixels (negative when translated down). */
    var offset: Int = 0

    fun dispatchDraw(canvas: Canvas, view: View) {
        if (shouldClip) {
            canvas.clipRect(0, 0, view.width, view.height + offset)
        }
    }
}
