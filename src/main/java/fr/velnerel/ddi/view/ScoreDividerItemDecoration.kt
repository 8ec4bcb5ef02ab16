/*
 * Spaces and draws dividers for a RecyclerView grid whose first nbHeader adapter positions are
 * headers. getItemOffsets reserves room for each item using the supplied SpanSizeLookup. onDraw
 * paints under the items: one full-height strip right of each of the first nbColumns visible
 * children, and one full-width strip below each row.
 */
package fr.velnerel.ddi.view

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.velnerel.ddi.ext.dip

class ScoreDividerItemDecoration(
    private val mHorizontalDivider: Drawable, private val mVerticalDivider: Drawable, private val nbColumns: Int,
    private val nbHeader: Int, private val spanSizeLookup: GridLayoutManager.SpanSizeLookup
) : RecyclerView.ItemDecoration() {

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        drawHorizontalDividers(canvas, parent)
        drawVerticalDividers(canvas, parent)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val marge = view.dip(5f).toInt()

        val itemPosition = parent.getChildAdapterPosition(view)

        // Header positions keep the zero rect from super, so they get no gap.
        if (itemPosition >= nbHeader) {
            val size = spanSizeLookup.getSpanSize(itemPosition)
            val index = spanSizeLookup.getSpanIndex(itemPosition, nbColumns)

            outRect.apply {
                // Every non-header item reserves the vertical divider's height above it, which is
                // the room for the strip drawn below the previous row.
                top = mVerticalDivider.intrinsicHeight

                // Items narrower than the grid get 5dp on their outer edge and half the divider
                // width on their inner edge. Columns between the first and the last keep zero
                // sides.
                if (size < nbColumns) {
                    when {
                        index == 0 -> {
                            left = marge
                            right = mHorizontalDivider.intrinsicWidth / 2

                            // The first item after the headers, and the next one if it is in the
                            // last column, trade that gap for the 5dp margin. With nbHeader 1 and
                            // two columns, these are positions 1 and 2.
                            if (itemPosition == nbHeader) {
                                top = marge
                            }


                        }
                        index == nbColumns - 1 -> {
                            left = mHorizontalDivider.intrinsicWidth / 2
                            right = marge

                            if (itemPosition == nbHeader + 1) {
                                top = marge
                            }
                        }
                    }
                } else {
                    left = marge
                    right = marge
                }
            }

        }

    }

    private fun drawHorizontalDividers(canvas: Canvas, parent: RecyclerView) {
        val parentTop = parent.paddingTop
        val parentBottom = parent.height - parent.paddingBottom

        (0 until nbColumns).forEach { i ->
            val child: View? = parent.getChildAt(i)
            if (child != null) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                val left = child.right + params.rightMargin
                val right = left + mHorizontalDivider.intrinsicWidth
                mHorizontalDivider.setBounds(left, parentTop, right, parentBottom)
                mHorizontalDivider.draw(canvas)
            }
        }
    }

    private fun drawVerticalDividers(canvas: Canvas, parent: RecyclerView) {
        val parentLeft = parent.paddingLeft
        val parentRight = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // With 6 children in 2 columns this gives 3, cut to 2, so no strip is drawn under the last
        // full row. With 5 children it gives 2, so the partial last row gets none either. With 0
        // children it gives -1 and an empty range.
        var nbRow: Int = childCount / nbColumns

        val oddRows = childCount % nbColumns

        if (oddRows == 0) {
            nbRow--
        }

        (0..(nbRow - 1)).forEach { i ->
            val child: View? = parent.getChildAt(i * nbColumns)
            if (child != null) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + params.bottomMargin
                val bottom = top + mVerticalDivider.intrinsicHeight
                mVerticalDivider.setBounds(parentLeft, top, parentRight, bottom)
                mVerticalDivider.draw(canvas)
            }
        }
    }
}
