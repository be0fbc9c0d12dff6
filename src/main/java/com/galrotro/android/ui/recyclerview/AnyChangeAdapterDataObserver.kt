/*
 * Each AdapterDataObserver callback forwards to onAnyChange and drops its positions, counts and
 * payload, so a subclass reacts the same way to any change.
 */
package com.galrotro.android.ui.recyclerview

import androidx.recyclerview.widget.RecyclerView

/** Reports every kind of change of an adapter's data through one call. */
abstract class AnyChangeAdapterDataObserver : RecyclerView.AdapterDataObserver() {
    abstract fun onAnyChange()

    override fun onChanged() = onAnyChange()
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onAnyChange()
    /**
     * Payload updates count as changes too.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = onAnyChange()
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onAnyChange()
    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onAnyChange()
    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onAnyChange()
}
