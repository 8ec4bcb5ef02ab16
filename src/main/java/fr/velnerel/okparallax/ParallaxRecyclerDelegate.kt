package fr.velnerel.okparallax

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds a parallax header at position 0 of an adapter: the adapter implements [RecyclerImpl] with
 * the positions of its own items, and forwards the RecyclerView.Adapter calls here.
 */
class ParallaxRecyclerDelegate(private val impl: RecyclerImpl) {

    interface RecyclerImpl {
        fun onCreateViewHolderImpl(viewGroup: ViewGroup, position: Int): RecyclerView.ViewHolder
        fun onBindViewHolderImpl(viewHolder: RecyclerView.ViewHolder, position: Int)
        fun getItemCountImpl(): Int
        fun getItemViewTypeImpl(position: Int): Int
    }

    private class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    private var header: View? = null
    private var listener: OnParallaxScrollListener? = null

    fun setParallaxHeader(@LayoutRes layout: Int, recyclerView: RecyclerView, listener: OnParallaxScrollListener?): View {
        val view = LayoutInflater.from(recyclerView.context).inflate(layout, FrameLayout(recyclerView.context), false)
        header = view
        this.listener = listener
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                translateHeader(view)
            }
        })
        return view
    }

    private fun translateHeader(view: View) {
        // Only while the header is laid out at the top of the list.
        if (view.parent == null) return
        val scrolled = -view.top.toFloat()
        view.translationY = scrolled / 2
        (view as? ParallaxInterface)?.getParallaxDelegate()?.offset = (-scrolled / 2).toInt()
        view.invalidate()
        val percentage = if (view.height > 0) (scrolled / view.height).coerceIn(0f, 1f) else 0f
        listener?.onParallaxScroll(percentage, scrolled, view)
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_TYPE_HEADER) HeaderViewHolder(header!!) else impl.onCreateViewHolderImpl(parent, viewType)

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position > 0) impl.onBindViewHolderImpl(holder, position - 1)
    }

    fun getItemCount(): Int = impl.getItemCountImpl() + 1

    fun getItemViewType(position: Int): Int =
        if (position == 0) VIEW_TYPE_HEADER else impl.getItemViewTypeImpl(position - 1)

    companion object {
        const val VIEW_TYPE_HEADER = Int.MIN_VALUE
    }
}
