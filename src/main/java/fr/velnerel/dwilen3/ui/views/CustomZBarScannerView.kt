/*
 * Barcode scanner view that keeps the ZXing scanning behaviour but swaps in a view finder that
 * draws nothing, so the camera preview shows no framing overlay.
 */
package fr.velnerel.dwilen3.ui.views

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import me.dm7.barcodescanner.core.IViewFinder
import me.dm7.barcodescanner.core.ViewFinderView
import me.dm7.barcodescanner.zxing.ZXingScannerView

class CustomZBarScannerView constructor(context: Context, attributeSet: AttributeSet?) : ZXingScannerView(context, attributeSet) {

    override fun createViewFinderView(context: Context): IViewFinder {
        return object : ViewFinderView(context) {
            override fun onDraw(canvas: Canvas) {
                // left empty to prevent display of the view finder
            }
        }
    }
}
