/*
 * ZXing scanner view whose viewfinder overlay draws nothing, because the replacement
 * ViewFinderView overrides onDraw with an empty body, leaving the camera preview without the
 * default frame.
 */
package fr.velnerel.dwilen3bis.ui.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet

import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.core.ViewFinderView
import me.dm7.barcodescanner.zxing.ZXingScannerView

class CustomZBarScannerView(context: Context, attributeSet: AttributeSet) : ZXingScannerView(context, attributeSet) {

    override fun createViewFinderView(context: Context): IViewFinder {
        return object : ViewFinderView(context) {
            override fun onDraw(canvas: Canvas) {
            }
        }
    }

}
