/*
 * Applies horizontal linear gradients either to a TextView's text paint or onto a bitmap's opaque
 * pixels. The TextView path builds its shader from the view width, so it either runs at once or
 * waits in a one-shot pre-draw listener until layout has set that width.
 */
package fr.velnerel.ddi.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorInt

object GradientManager {

    fun setVerticalGradientOnTextView(tv: TextView, @ColorInt colors: IntArray, positions: FloatArray?, viewAlreadyHasSize: Boolean) {
        // The view width is not available before the first layout pass,
        // so unless the view already has its size the gradient is applied just before drawing.
        Runnable {
            // Colours change along x from 0 to tv.width; null positions spread the colours evenly.
            val shader: Shader = LinearGradient(0f, 0f, tv.width.toFloat(), 0f, colors, positions, Shader.TileMode.CLAMP)
            tv.paint.shader = shader

        }.also {
            if (viewAlreadyHasSize) {
                it.run()
            } else {
                runJustBeforeBeingDrawn(tv, it)
            }

        }
    }


    fun runJustBeforeBeingDrawn(view: View, runnable: Runnable) {
        val preDrawListener: ViewTreeObserver.OnPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removing itself first limits the runnable to one run; returning true lets this
                // frame draw.
                view.viewTreeObserver.removeOnPreDrawListener(this)
                runnable.run()
                return true
            }
        }
        view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    fun addGradient(originalBitmap: Bitmap, colors: IntArray): Bitmap {
        val width = originalBitmap.width
        val height = originalBitmap.height
        // A new ARGB_8888 bitmap leaves the source unchanged and has the alpha channel the blend
        // below needs.
        val updatedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(updatedBitmap)
        canvas.drawBitmap(originalBitmap, 0F, 0F, null)
        val paint = Paint()
        val shader = LinearGradient(0f, 0f, width.toFloat(), 0F, colors, null, Shader.TileMode.CLAMP)
        paint.shader = shader
        // SRC_IN keeps the gradient only where the copied bitmap has alpha, so the result has the
        // bitmap's shape with the gradient's colours.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), paint)
        return updatedBitmap
    }
}
