package fr.velnerel.ddi.view.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of dots, one per page of a horizontal RecyclerView, with the selected page's dot filled.
 */
class OverflowPagerIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface OnPageSelectedListener {
        fun pageSelected()
    }

    private var recyclerView: RecyclerView? = null
    private var selected = 0
    private var listener: OnPageSelectedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val radius = 3 * resources.displayMetrics.density

    private val pageCount: Int
        get() = recyclerView?.adapter?.itemCount ?: 0

    fun attachToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = invalidate()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = invalidate()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = invalidate()
        })
        invalidate()
    }

    fun setOnPageSelectedListener(listener: OnPageSelectedListener) {
        this.listener = listener
    }

    fun onPageSelected(position: Int) {
        selected = position
        invalidate()
        listener?.pageSelected()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pageCount
        if (count <= 1) return
        val step = radius * 4
        var x = (width - step * (count - 1)) / 2f
        for (i in 0 until count) {
            paint.alpha = if (i == selected) 255 else 100
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += step
        }
    }
}
