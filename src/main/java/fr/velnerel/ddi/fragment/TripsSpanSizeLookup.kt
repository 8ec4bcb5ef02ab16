package fr.velnerel.ddi.fragment

import androidx.recyclerview.widget.GridLayoutManager

import fr.velnerel.ddi.model.HomeItem

class TripsSpanSizeLookup(private val dataItems: List<HomeItem>) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // The first position and the one after the data items take both columns
        val bool = (position == 0 || position == (dataItems.size + 1))
        // With 3 data items, positions 0 and 4 return 2, and positions 1 to 3 return 1.
        return if (bool) 2 else 1
    }
}
