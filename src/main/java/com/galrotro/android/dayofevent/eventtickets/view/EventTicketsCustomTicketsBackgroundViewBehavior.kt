/*
 * Keeps a background tickets view in step with a sibling RecyclerView in a CoordinatorLayout. When
 * layoutDependsOn meets a RecyclerView whose layout manager is a
 * GridLayoutManagerExactVerticalOffset, it hooks that manager's callbacks. Scroll offsets land in
 * totalY, which pushes them into the child's scrollY, and slant values go to the child's
 * drawSlant. A scroll listener slows the child's sensor updates while the list moves. The child is
 * only known after onLayoutChild, so offsets that arrive earlier are kept in totalY but are not
 * applied to the view.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.AbsSavedState
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsBackgroundCustomTicketsView
import com.galrotro.android.dayofevent.ui.view.shared.GridLayoutManagerExactVerticalOffset
import com.galrotro.android.ui.utilities.RecyclerViewStartStopScrollListener
import java.lang.ref.WeakReference

class EventTicketsCustomTicketsBackgroundViewBehavior @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout.Behavior<EventTicketsBackgroundCustomTicketsView>(context, attrs) {

    /**
     * Set only in onLayoutChild; every call through it is skipped while it is null or the view has
     * been collected.
     */
    private var childRef: WeakReference<EventTicketsBackgroundCustomTicketsView>? = null
    private var dependencyRef: WeakReference<RecyclerView>? = null

    /**
     * Last vertical offset reported by the layout manager; an offset of 240 makes the child's
     * scrollY 240.
     */
    private var totalY: Int = 0
        set(value) {
            field = value
            childRef?.get()?.scrollY = field
        }

    override fun onSaveInstanceState(parent: CoordinatorLayout, child: EventTicketsBackgroundCustomTicketsView): Parcelable? {
        // Requires the base state to be non-null and stores totalY beside it.
        return SavedState(super.onSaveInstanceState(parent, child)!!, totalY)
    }

    override fun onRestoreInstanceState(parent: CoordinatorLayout, child: EventTicketsBackgroundCustomTicketsView, state: Parcelable) {
        // The state must be the SavedState built above, or this cast throws.
        state as SavedState
        super.onRestoreInstanceState(parent, child, state.superState)
        // Goes through the setter, so scrollY is reapplied if the child is already known.
        totalY = state.totalY
    }

    /**
     * A single instance is shared by every RecyclerView this behavior depends on.
     */
    private val recyclerScrollListener = object : RecyclerViewStartStopScrollListener() {
        override fun onScrollingStarted() {
            childRef?.get()?.slowDownSensorUpdates(true)
        }

        override fun onScrollingStopped() {
            childRef?.get()?.slowDownSensorUpdates(false)
        }

        // Recomputes scroll and slant on each scroll event; unlike the as? in layoutDependsOn,
        // this cast throws for any other layout manager type.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            (recyclerView.layoutManager as GridLayoutManagerExactVerticalOffset).updateScrollAndSlant()
        }
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: EventTicketsBackgroundCustomTicketsView, dependency: View): Boolean {
        // CoordinatorLayout can ask this many times, so the callbacks are simply reassigned on
        // each call.
        if (dependency is RecyclerView) {
            (dependency.layoutManager as? GridLayoutManagerExactVerticalOffset)?.let { layoutManager ->
                layoutManager.scrollUpdateListener = {
                    totalY = it
                }

                layoutManager.slantUpdateListener = {
                    childRef?.get()?.drawSlant(it)
                }
            }

            dependencyRef = WeakReference(dependency)
            // Removing first keeps the listener registered once, even though this runs repeatedly
            // for the same RecyclerView.
            dependency.removeOnScrollListener(recyclerScrollListener)
            dependency.addOnScrollListener(recyclerScrollListener)

            return true
        }

        return false
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: EventTicketsBackgroundCustomTicketsView, layoutDirection: Int): Boolean {
        // Default layout comes from the parent; returning true tells it the child is already
        // placed.
        parent.onLayoutChild(child, layoutDirection)
        childRef = WeakReference(child)
        return true
    }

    companion object {
        // Keeps the background's scroll offset across state restoration
        private class SavedState : AbsSavedState {
            var totalY = 0

            /**
             * Reads the base state first, then totalY, which is the same order writeToParcel
             * writes them.
             */
            private constructor(source: Parcel) : super(source) {
                totalY = source.readInt()
            }

            constructor(parcelable: Parcelable, totalY: Int) : super(parcelable) {
                this.totalY = totalY
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                super.writeToParcel(out, flags)
                out.writeInt(totalY)
            }

            /**
             * Android rebuilds SavedState from a Parcel through this CREATOR.
             */
            companion object CREATOR : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState = SavedState(source)
                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }

            override fun describeContents(): Int = 0
        }
    }
}
