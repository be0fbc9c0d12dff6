package com.galrotro.android.dayofevent.widgets.genericlist.view

import android.content.Context
import android.view.View
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsRowModel_
import com.galrotro.android.ui.utilities.dpToPx

/** Empty room between widgets: a gutter of 16dp, a spacer of 24dp. */
class GenericListSpaceView(context: Context, height: Int) : View(context) {
    init {
        // height is in dp, minimumHeight in pixels: at density 2, a 16dp gutter is 32px.
        minimumHeight = height.dpToPx(context)
    }
}

/**
 * Each model builds its view with a fixed height: 16dp here and 24dp for the spacer; the id name
 * goes into the view's tag.
 */
class GenericListGutterViewModel_ :
    EventTicketsRowModel_<GenericListSpaceView, GenericListGutterViewModel_>({ GenericListSpaceView(it, 16) }) {
    /** The row's name in the view's tag, as its id reads. */
    fun idName(idName: String) = prop("idName", idName) { tag = it }
}

class GenericListSpacerViewModel_ :
    EventTicketsRowModel_<GenericListSpaceView, GenericListSpacerViewModel_>({ GenericListSpaceView(it, 24) }) {
    /** The row's name in the view's tag, as its id reads. */
    fun idName(idName: String) = prop("idName", idName) { tag = it }
}
