/*
 * Hosts a map with a loading shimmer, placed and bounded by a frame's data, and takes every touch
 * itself so it can replay each one as a press or click on whichever child was hit. Callers pass
 * events to simulateClick, which picks the target view and hands press state and the click to
 * doSimulateClick. The last touched view and the last event are kept between calls so that later
 * events can go back to them.
 */
package com.galrotro.android.dayofevent.widgets.directions.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

import com.mapbox.mapboxsdk.maps.MapView
import com.galrotro.android.dayofevent.widgets.directions.databinding.SgMapWidgetHoverViewBinding
import com.galrotro.android.mapbox.MapboxInitializer
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTransitionGroupCompat

internal class MapWidgetHoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Property initializers run in order with init, so the layout is inflated before Mapbox is
     * initialised and before any accessor below.
     */
    private val binding = SgMapWidgetHoverViewBinding.inflate(layoutInflater(), this)

    val mapView: MapView
        get() = binding.map

    /**
     * Shared across simulateClick calls, so a touch dragged off a view keeps pressing that view.
     */
    private var previousViewTouched: View? = null
    private var previousEvent: MotionEvent? = null

    init {
        MapboxInitializer.init(context)
        setTransitionGroupCompat(true)
    }

    /**
     * Whatever size the caller asks for is replaced with full parent width and a 300dp height.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = 300.dpToPx(context)
        super.setLayoutParams(params)
    }

    /**
     * A null frame leaves the view as it is, and each property is written only when it differs.
     */
    fun updateFramePosition(frameData: MapWidgetView.Frame.Data?) {
        if (frameData == null) return

        if (y != frameData.y) y = frameData.y
        if (x != frameData.x) x = frameData.x
        if (maxWidth != frameData.width) maxWidth = frameData.width
        if (maxHeight != frameData.height) maxHeight = frameData.height
    }

    /**
     * Null never matches, and the four fields compared are the same ones updateFramePosition
     * writes.
     */
    fun frameDataMatches(data: MapWidgetView.Frame.Data?): Boolean {
        if (data == null) return false
        return y == data.y &&
            x == data.x &&
            maxWidth == data.width &&
            maxHeight == data.height
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Intercept all touches; clicks on the children are simulated through `simulateClick`
        return true
    }

    fun onLoadingStart() {
        binding.shimmerFrame.makeVisible()
    }

    fun onLoadingFinish() {
        binding.shimmerFrame.makeGoneAndStop()
    }

    /**
     * The disabled state only ends loading, which hides and stops the shimmer.
     */
    fun setDisabledState() {
        onLoadingFinish()
    }

    fun simulateClick(
        event: MotionEvent?,
        onActualClick: () -> Unit,
    ) {
        // first throws NoSuchElementException if no child of the map has this tag.
        val attrView: View = mapView.children.first { it.tag == "attrView" }

        // The directions button is checked before attribution, and attribution gets 2dp of slack
        // on each side. Anything else, including a null event, goes to the last touched view, or
        // to the card if there is none.
        val target =
            when {
                event.touchWithinBounds(binding.getDirections) -> binding.getDirections
                event.touchWithinBounds(attrView, extraPadding = 2.dpToPx(context)) -> attrView
                else -> previousViewTouched ?: binding.cardView
            }

        // When the target changes, the press on the old view is released.
        if (target != previousViewTouched) previousViewTouched?.isPressed = false

        // Attribution is clicked directly, and every other target runs the caller's callback.
        val clickAction: () -> Unit =
            if (target.tag == "attrView") {
                { attrView.performClick() }
            } else {
                onActualClick
            }

        target.doSimulateClick(
            event = event,
            previousEvent = previousEvent,
            onActualClick = clickAction,
            updatePrevious = { previousEvent = it },
        )

        // Keep track of the previous view so if the touch goes beyond the actual view, it still presses it
        previousViewTouched = if (event != null) target else null
    }
}
