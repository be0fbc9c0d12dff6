package com.galrotro.android.ui.utilities

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [loadMore] when the list is scrolled to within [threshold] items of its end.
 */
fun RecyclerView.attachLoadMoreListener(threshold: Int, loadMore: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Only LinearLayoutManager and its subclasses are handled; with any other manager,
            // loadMore is never called.
            val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            // With 20 items and a threshold of 3, loadMore runs once the last visible position is
            // 16 or more. It runs on every scroll event near the end, so loadMore must tolerate
            // repeated calls.
            if (manager.findLastVisibleItemPosition() >= manager.itemCount - 1 - threshold) loadMore()
        }
    })
}

/**
 * Scrolls back to the top when at least [changeThreshold] items arrive above the first one shown
 * (a refresh that brings new items), while [lifecycleOwner] lives.
 */
fun RecyclerView.scrollToTopOnNewItems(lifecycleOwner: LifecycleOwner, changeThreshold: Int) {
    val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            val first = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
            // positionStart <= first means the items arrived at or above the top row shown.
            if (itemCount >= changeThreshold && positionStart <= first) scrollToPosition(0)
        }
    }
    // With no adapter set yet, nothing is registered. A later adapter swap is not followed.
    val adapter = adapter ?: return
    adapter.registerAdapterDataObserver(observer)
    lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        // Unregisters so the adapter stops holding the observer after the owner is gone.
        override fun onDestroy(owner: LifecycleOwner) = adapter.unregisterAdapterDataObserver(observer)
    })
}
