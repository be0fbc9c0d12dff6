/*
 * Wraps the Mapbox MapView so that touch events are ignored until an ACTION_DOWN has been seen,
 * and only then passed on to the map.
 */
package com.galrotro.maps.mapbox.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.mapbox.mapboxsdk.maps.MapView

class FixedMotionEventMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MapView(context, attrs, defStyleAttr) {

    /**
     * Set by the first ACTION_DOWN and never reset, so every later event is forwarded.
     */
    private var hasSeenDown = false

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!hasSeenDown && event?.action == MotionEvent.ACTION_DOWN) {
            hasSeenDown = true
        }

        return if (hasSeenDown) {
            super.onTouchEvent(event)
        } else {
            false
        }
    }
}
