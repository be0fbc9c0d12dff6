package com.galrotro.android.ui.widgets

import android.content.Context
import android.view.View
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsRowModel_
import com.galrotro.android.epoxy.component.MarginsEpoxyComponent
import com.galrotro.android.ui.utilities.dpToPx

/** A 1dp line between sections; [faded] draws it fainter. */
class KeylineView(context: Context) : View(context) {
    var faded: Boolean = false

    init {
        minimumHeight = 1.dpToPx(context)
        setBackgroundColor(0xFFE0E0E0.toInt())
    }

    fun onChanged() {
        alpha = if (faded) 0.4f else 1f
    }
}

class KeylineViewModel_ : EventTicketsRowModel_<KeylineView, KeylineViewModel_>(::KeylineView, { onChanged() }) {
    /** The row's name in the view's tag, as its id reads. */
    fun idName(idName: String) = prop("idName", idName) { tag = it }
    fun faded(faded: Boolean) = prop("faded", faded) { this.faded = it }

    /** The component sets up the view (its margins) after the props, on every bind. */
    fun includeComponent(component: MarginsEpoxyComponent) = callback("component", component) { component.bind(this) }
}
