/*
 * Wraps a RelativeLayout so that a ParallaxDelegate, created by both constructors, draws on the
 * canvas before the children on each pass. The delegate is exposed through ParallaxInterface.
 */
package fr.velnerel.ddi.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.RelativeLayout
import fr.velnerel.okparallax.ParallaxDelegate
import fr.velnerel.okparallax.ParallaxInterface

class ParallaxRL : RelativeLayout, ParallaxInterface {

    lateinit var delegate: ParallaxDelegate

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        delegate = ParallaxDelegate(true)
    }


    override fun dispatchDraw(canvas: Canvas) {
        // Called before super, so whatever the delegate does to the canvas comes ahead of the
        // children's drawing.
        delegate.dispatchDraw(canvas, this)
        super.dispatchDraw(canvas)
    }


    override fun getParallaxDelegate(): ParallaxDelegate {
        return delegate
    }
}
