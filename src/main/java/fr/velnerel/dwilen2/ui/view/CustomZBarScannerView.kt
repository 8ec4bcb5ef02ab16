/*
 * Scanner view from the dm7 barcode scanner library whose view finder has an empty onDraw, so no
 * finder frame or mask is drawn over the camera preview.
 */
package fr.velnerel.dwilen2.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.core.ViewFinderView
import me.dm7.barcodescanner.zxing.ZXingScannerView

class CustomZBarScannerView(context: Context?, attributeSet: AttributeSet?) : ZXingScannerView(context, attributeSet) {
    override fun createViewFinderView(context: Context?): IViewFinder {
        return object : ViewFinderView(context) {
            override fun onDraw(canvas: Canvas?) {
            }
        }
    }
}
