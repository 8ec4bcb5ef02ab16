/*
 * Base RecyclerView holder whose bindView does nothing unless a subclass overrides it.
 */
package fr.velnerel.ddi.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BinderViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    open fun <T> bindView(item: T) {}
}
