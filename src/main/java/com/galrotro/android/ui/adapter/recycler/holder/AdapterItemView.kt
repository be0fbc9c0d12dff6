package com.galrotro.android.ui.adapter.recycler.holder

/** A list row's view, bound to its item's data. */
interface AdapterItemView<T> {
    fun setData(data: T)

    fun getData(): T
}
