package com.galrotro.android.ui.adapter.recycler

import androidx.recyclerview.widget.RecyclerView

/** A list adapter over a fixed list of [items]: each row is bound to its item. */
abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(private val items: List<T>) : RecyclerView.Adapter<VH>() {

    abstract fun onBindViewHolder(viewHolder: VH, item: T)

    /**
     * The list is fixed at construction; the position must lie inside it.
     */
    override fun onBindViewHolder(holder: VH, position: Int) = onBindViewHolder(holder, items[position])

    override fun getItemCount(): Int = items.size
}
