package com.galrotro.android.ui.adapter.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row that shows one item of type [T]. */
abstract class ViewHolderData<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The one public entry point; subclasses fill in onBindData.
     */
    fun bindData(data: T) = onBindData(data)

    protected abstract fun onBindData(data: T)
}
