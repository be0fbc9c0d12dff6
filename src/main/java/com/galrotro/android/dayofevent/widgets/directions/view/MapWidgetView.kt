/*
 * A directions widget view showing a header, a map frame, car, transit and walking times, a
 * location-permission button, a loading shimmer and a Lyft panel. Callers set the public fields
 * and then call onChanged, which pushes that state into the inflated layout; changing a field
 * alone updates nothing on screen. Taps on the map frame, transit buttons and permission button go
 * to mapClickListener together with the current widgetData. frameData reports where the map frame
 * sits, or null when none of it is visible on screen.
 */
package com.galrotro.android.dayofevent.widgets.directions.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import arrow.core.toOption
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.widgets.directions.TransitTimes
import com.galrotro.android.dayofevent.widgets.directions.TransitType
import com.galrotro.android.dayofevent.widgets.directions.databinding.SgMapWidgetViewBinding
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftCostEstimate
import com.galrotro.android.dayofevent.widgets.directions.lyft.LyftEta
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetData
import com.galrotro.android.dayofevent.widgets.ui.core.WidgetView
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.getElevationCompat
import com.galrotro.android.ui.utilities.getGlobalVisibleHeight
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.domain.common.model.LatLonLocation

class MapWidgetView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WidgetView(context, attrs, defStyleAttr) {

    private val binding = SgMapWidgetViewBinding.inflate(layoutInflater(), this)

    // Must be assigned before onChanged runs or the map frame is touched, since both read it and a
    // lateinit read throws while unset.
    lateinit var data: WidgetsResponse.Widget.Directions.Data

    override val shouldSetPadding = false

    var lyftWidget: WidgetsResponse.Widget.Directions.Data.Lyft? = null
    var location: LatLonLocation? = null
    var lyftEta: LyftEta? = null
    var lyftCostEstimate: LyftCostEstimate? = null
    var loadedLyftData = false
    var carTransitTime: TransitTimes.Data? = null
    var transitTransitTime: TransitTimes.Data? = null
    var walkingTransitTime: TransitTimes.Data? = null
    // Decides whether the destination times or the permissions button is shown.
    var hasPermission = true
    var isSettling: Boolean = false
    var colors: Colors? = null
    var hasNetwork = false
    var lyftClickListener: MapWidgetLyftView.Listener? = null
    var mapClickListener: Listener? = null
    override var shouldSetBottomMargin = false
    private var previousTransitTimes: TransitTimes? = null

    override lateinit var widgetData: WidgetData
    lateinit var currentSelection: TransitType

    private var mapWidgetDestinationTimesView: MapWidgetDestinationTimesView? = null

    init {
        // The times child is created and attached only when the inflated container has no children
        // yet, so the container holds a single times view.
        if (mapWidgetDestinationTimesView == null && binding.destinationTimes.childCount == 0) {
            mapWidgetDestinationTimesView = MapWidgetDestinationTimesView(context)
            mapWidgetDestinationTimesView?.apply {
                visibility = VISIBLE
                listener = object : MapWidgetDestinationTimesView.Listener {
                    override fun onClick(transitType: TransitType) {
                        // mapClickListener and widgetData are read when the click happens, so a
                        // listener assigned after construction still receives transit clicks.
                        mapClickListener?.onTransitButtonClicked(widgetData, transitType)
                    }
                }
                binding.destinationTimes.addView(mapWidgetDestinationTimesView)
                binding.destinationTimes.visibility = VISIBLE
            }
        }

        binding.mapFrame.setOnClickListener {
            mapClickListener?.onMapFrameClicked(widgetData, data)
        }

        // Touches are reported to the listener without consuming them, so the click listener still fires
        @SuppressLint("ClickableViewAccessibility")
        binding.mapFrame.setOnTouchListener { _, motionEvent ->
            mapClickListener?.onMapFrameClicked(widgetData = widgetData, directionsData = data, event = motionEvent)
            false
        }
    }

    // Rebuilt on every read from the three nullable fields, each wrapped in an Option (null
    // becomes None), so onChanged always sees the current times.
    private val transitTimes : TransitTimes
        get() = TransitTimes(car = carTransitTime.toOption(), publicTrans = transitTransitTime.toOption(), walking = walkingTransitTime.toOption())

    fun onChanged() {
        val title = data.title
        binding.headerPrimary.text = title.primary
        binding.headerSecondary.text = title.secondary

        // Visibility of the times container and the permission button is only switched here while
        // isSettling is true.
        if (isSettling) {
            binding.destinationTimes.visibility = if (hasPermission) VISIBLE else GONE
            binding.permissionsButton.showIf(show = !hasPermission) {
                mapClickListener?.onPermissionsButtonClicked(widgetData)
            }
        }

        mapWidgetDestinationTimesView?.apply {
            colors = this@MapWidgetView.colors
            // currentSelection is lateinit and must be set before onChanged, or this read throws.
            onChanged(currentSelection, transitTimes)
            visibility = View.VISIBLE
        }

        binding.destinationTimes.showIf(hasPermission)

        // Public transit is not required. For example, car present and walking missing gives
        // false, which hides the times view and leaves the shimmer showing.
        val haveSufficientTransitTimes = transitTimes.car.isDefined() && transitTimes.walking.isDefined()
        mapWidgetDestinationTimesView?.showIf(haveSufficientTransitTimes)

        //todo move shimmer logic into destination times
        binding.shimmerFrame.apply {
            // The shimmer acts as a placeholder while permission is granted but times are still
            // missing; its animation starts only when hasNetwork is true.
            if (hasPermission && !haveSufficientTransitTimes) {
                visibility = VISIBLE
                if (hasNetwork) {
                    startShimmer()
                }
            } else {
                visibility = GONE
            }
        }


        setupLyft()

        previousTransitTimes = transitTimes
    }

    private fun setupLyft() {
        // The Lyft panel is hidden when lyftWidget is null and filled from the current Lyft fields
        // otherwise.
        binding.lyftView.visibility = if (lyftWidget != null) VISIBLE else GONE
        lyftWidget?.let {
            binding.lyftView.setData(
                loadedLyftData,
                lyftCostEstimate,
                lyftEta,
                it,
                location,
                lyftClickListener
            )
        }
    }

    // Visibility is only changed when it differs from what is asked; hiding uses INVISIBLE, which
    // keeps the layout space. A GONE view asked to hide stays GONE. The click block is attached
    // only on the call that makes the view visible; a view that is already visible returns early
    // without it.
    private fun View.showIf(show: Boolean, clickBlock: ((View) -> Unit)? = null) {
        when ((show && visibility != VISIBLE) || (!show && visibility == VISIBLE)) {
            true -> visibility = if (show) VISIBLE else INVISIBLE
            else -> return
        }

        if (visibility == VISIBLE && clickBlock != null) {
            setOnClickListener { view ->
                clickBlock.invoke(view)
            }
        }
    }

    // Position is relative to this view's parent: this view's x and y, plus the map frame's
    // offset, plus elevation, with y moved 1dp further.
    val frameData: Frame.Data?
        get() = when {
            binding.mapFrame.getGlobalVisibleHeight() <= 0 -> null
            else -> Frame.Data(
                y = y + binding.mapFrame.y + getElevationCompat() + 1.dpToPx(context),
                x = x + binding.mapFrame.x + getElevationCompat(),
                width = binding.mapFrame.width,
                height = binding.mapFrame.height
            )
        }

    companion object Frame {
        data class Data(
            val y: Float,
            val x: Float,
            val width: Int,
            val height: Int
        )
    }

    interface Listener {
        fun onTransitButtonClicked(widgetData: WidgetData, transitType: TransitType)
        /**
         * event is null for the click callback and holds the MotionEvent for each touch callback,
         * so a single tap reports its touch events and then a click.
         */
        fun onMapFrameClicked(widgetData: WidgetData, directionsData: WidgetsResponse.Widget.Directions.Data, event: MotionEvent? = null)
        fun onPermissionsButtonClicked(widgetData: WidgetData)
    }
}
