/*
 * Draws divider drawables between the grid cells of a RecyclerView and reserves space for them.
 * getItemOffsets uses the span size and span index from the lookup to give non-header items side
 * margins and a top gap. onDraw paints mHorizontalDivider as strips right of the first nbColumns
 * visible children. It paints mVerticalDivider as full-width lines under every visible row except
 * the last. nbColumns must equal the layout manager's span count, or the span indices will not
 * line up.
 */
package fr.velnerel.ddi.view

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.velnerel.ddi.ext.dip

class GridDividerItemDecoration(
    private val mHorizontalDivider: Drawable,
    private val mVerticalDivider: Drawable,
    private val nbColumns: Int,
    private val nbHeader: Int,
    private val spanSizeLookup: GridLayoutManager.SpanSizeLookup
) : RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        drawHorizontalDividers(c, parent)
        drawVerticalDividers(c, parent)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val margin = view.dip(5f).toInt()

        val position = parent.getChildAdapterPosition(view)
        // Header positions get no offsets here and keep the zeros set by super. So does
        // NO_POSITION (-1), as long as nbHeader is not negative.
        if (position >= nbHeader) {
            val spanSize = spanSizeLookup.getSpanSize(position)
            val spanIndex = spanSizeLookup.getSpanIndex(position, nbColumns)

            // Example with 2 columns and span size 1: the left cell gets a margin on its left and
            // half the divider width on its right, and the right cell gets the reverse, so the two
            // halves frame the strip. A middle column in a wider grid matches neither branch and
            // keeps sides of 0.
            if (spanSize < nbColumns) {
                if (spanIndex == 0) {
                    outRect.left = margin
                    outRect.right = mHorizontalDivider.intrinsicWidth / 2
                } else if (spanIndex == nbColumns - 1) {
                    outRect.left = mHorizontalDivider.intrinsicWidth / 2
                    outRect.right = margin
                }
            } else {
                //Span size equals column count
                //=> the item takes up the whole line
                outRect.left = margin
                outRect.right = margin
            }
            outRect.top = mVerticalDivider.intrinsicHeight
        }
    }

    private fun drawHorizontalDividers(canvas: Canvas, parent: RecyclerView) {
        val parentTop = parent.paddingTop
        val parentBottom = parent.height - parent.paddingBottom
        (0..nbColumns - 1).forEach { childIndex ->
            parent.getChildAt(childIndex)?.also { child ->
                val params = child.layoutParams as RecyclerView.LayoutParams
                val parentLeft = child.right + params.rightMargin
                val parentRight = parentLeft + mHorizontalDivider.intrinsicWidth
                mHorizontalDivider.setBounds(parentLeft, parentTop, parentRight, parentBottom)
                mHorizontalDivider.draw(canvas)
            }
        }
    }

    private fun drawVerticalDividers(canvas: Canvas, parent: RecyclerView) {
        val childCount = parent.childCount
        val parentLeft = parent.paddingLeft
        val parentRight = parent.width - parent.paddingRight
        //draw (rows - 1) line => skip the last line of dividers
        val rowStarts = (0 until childCount).mapNotNull { parent.getChildAt(it) }.filter { child ->
            val position = parent.getChildAdapterPosition(child)
            position != RecyclerView.NO_POSITION &&
                spanSizeLookup.getSpanIndex(position, nbColumns) == 0
        }
        // Each visible child at span index 0 starts a row; every row but the last gets a divider.
        val nbRows = rowStarts.size - 1

        (0 until nbRows).forEach { rowIndex ->
            rowStarts[rowIndex].also { child ->
                val params = child.layoutParams as RecyclerView.LayoutParams
                // rowStarts[rowIndex] is the first child of its row.
                val parentTop = child.bottom + params.bottomMargin
                val parentBottom = parentTop + mVerticalDivider.intrinsicHeight
                mVerticalDivider.setBounds(parentLeft, parentTop, parentRight, parentBottom)
                mVerticalDivider.draw(canvas)
            }
        }
    }

}
