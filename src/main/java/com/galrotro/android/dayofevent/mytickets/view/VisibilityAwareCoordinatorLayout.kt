/*
 * A coordinator layout calls onGone each time its visibility is set to GONE, after the superclass
 * applies the change. Other visibility values call nothing.
 */
package com.galrotro.android.dayofevent.mytickets.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

class VisibilityAwareCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    var onGone: () -> Unit = {}

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Setting GONE again while the layout is already gone still calls onGone.
        if (visibility == View.GONE) {
            onGone()
        }
    }
}
