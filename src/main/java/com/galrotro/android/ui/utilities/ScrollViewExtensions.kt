package com.galrotro.android.ui.utilities

import android.graphics.Rect
import android.view.View
import android.widget.ScrollView

/** Scrolls so that [view], a descendant of this scroll view, is in sight. */
fun ScrollView.scrollIntoViewVertically(view: View) {
    val bounds = Rect()
    view.getDrawingRect(bounds)
    // Moves the bounds from the view's own coordinates into this scroll view's, so top is the
    // scroll offset.
    offsetDescendantRectToMyCoords(view, bounds)
    // Brings the view's top edge to the top of the scroll view.
    smoothScrollTo(0, bounds.top)
}
