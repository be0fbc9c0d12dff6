/*
 * Turns touch events into direct camera changes on a MapboxMap. While enabled, dispatchTouchEvent
 * passes each event first to the custom scale detector and then to a GestureDetectorCompat whose
 * long press is off. Pinches reach scaleListener, which first forwards begin, scale and end to an
 * optional external scaleGestureListener and then changes the zoom. Double taps and double-tap
 * slides reach gestureListener. Both paths pass their target zoom through getZoomForPreferredZoom
 * before writing the camera.
 */
package com.galrotro.maps.mapbox.hybrid

import android.content.Context
import android.graphics.PointF
import android.util.TypedValue
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.galrotro.maps.mapbox.hybrid.HybridMapViewScaleGestureDetector.OnScaleGestureListener
import java.util.Locale

/**
 * this code directly manipulates the map camera, based on Pinch, double tap, etc, gestures found on the [HybridMapView]
 */
internal class HybridMapViewGestureHandler(context: Context, private val mapboxMap: MapboxMap) {

    companion object {
        /**
         * Damps the pinch ratio toward 1: a detector factor of 1.2 becomes 0.5 * 0.2 + 1 = 1.1.
         */
        const val PINCH_MULTIPLIER = 0.5F
        /**
         * A double tap multiplies the current zoom, so zoom 10 becomes 14.
         */
        const val DOUBLE_TAP_MULTIPLIER = 1.4F
        /**
         * Zoom added per dp of vertical slide: with a drag of 40 dp downward, 40 * 0.025 adds 1.0
         * zoom, and an upward drag subtracts.
         */
        const val DOUBLE_TAP_SLIDE_OFFSET_SCALE = 0.025F
        const val DOUBLE_TAP_SLIDE_OFFSET_DP = 1F
        /**
         * The second tap's up must follow its down within this time to count as a tap rather than
         * a slide.
         */
        const val DOUBLE_TAP_DELAY_MS = 500L
    }

    /**
     * When false, events bypass both detectors, so their state is not updated.
     */
    var enabled: Boolean = true

    /**
     * Receives each scale callback before the handler changes the zoom; its return values are
     * ignored.
     */
    var scaleGestureListener: OnScaleGestureListener? = null

    /**
     * Reused for every double tap; only target and zoom are ever set on it.
     */
    private val positionBuilder = CameraPosition.Builder()

    // add some extra 'sensitivity' to the distance the user needs to travel to zoom a certain distance when gesturing
    private var doubleTapSlideOffsetDp =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DOUBLE_TAP_SLIDE_OFFSET_DP, context.resources.displayMetrics)

    /**
     * forwards scale events to [scaleGestureListener] and applies pinch gestures as direct zoom changes
     */
    private val scaleListener: OnScaleGestureListener = object : OnScaleGestureListener() {
        override fun onScaleBegin(detector: HybridMapViewScaleGestureDetector): Boolean {
            scaleGestureListener?.onScaleBegin(detector)
            // Uses the base result rather than the external listener's, so the detector starts
            // scaling regardless of that listener.
            return super.onScaleBegin(detector)
        }

        override fun onScaleEnd(detector: HybridMapViewScaleGestureDetector) {
            scaleGestureListener?.onScaleEnd(detector)
            super.onScaleEnd(detector)
        }

        override fun onScale(detector: HybridMapViewScaleGestureDetector): Boolean {
            scaleGestureListener?.onScale(detector)

            val scaleFactor = PINCH_MULTIPLIER * (detector.scaleFactor - 1) + 1
            // Multiplies rather than adds: zoom 10 with a damped factor of 1.1 gives 11.
            val preferredZoom = mapboxMap.cameraPosition.zoom * scaleFactor
            val zoom: Double = getZoomForPreferredZoom(preferredZoom)

            // Set without animation so each move step applies at once; assumes getCameraPosition
            // returns non-null.
            mapboxMap.cameraPosition = CameraUpdateFactory.zoomTo(zoom).getCameraPosition(mapboxMap)!!

            // Reporting the step as handled lets the detector move its previous span forward, so
            // each factor is relative to the last event.
            return true
        }
    }

    /**
     * double tap zooms in around the tapped point, double tap and slide zooms relative to the zoom at touch down
     */
    private val gestureListener: SimpleOnGestureListener = object : SimpleOnGestureListener() {

        // Cleared after a completed tap so later moves in the same sequence do not slide-zoom.
        private var downY: Float? = 0F
        private var downZoom = 0.0
        private val cachedPointF = PointF()

        override fun onDoubleTapEvent(event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Baseline for the slide, taken on the second tap's down.
                    downZoom = mapboxMap.cameraPosition.zoom
                    downY = event.y
                    return true
                }
                MotionEvent.ACTION_UP -> {
                    // A quick release zooms in; a slow one, after a slide, returns false without
                    // moving the camera.
                    if (event.eventTime - event.downTime < DOUBLE_TAP_DELAY_MS) {
                        cachedPointF.set(event.x, event.y)
                        // The tapped screen point becomes the new camera target.
                        val location = mapboxMap.projection.fromScreenLocation(cachedPointF)

                        val zoom = getZoomForPreferredZoom(mapboxMap.cameraPosition.zoom * DOUBLE_TAP_MULTIPLIER)

                        val cameraPosition = positionBuilder
                            .target(location)
                            .zoom(zoom)
                            .build()
                        mapboxMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                        downY = null
                        return true
                    }
                    return false
                }
                MotionEvent.ACTION_MOVE -> {
                    val downYLocal = downY
                    if (downYLocal != null) {
                        // The offset is relative to the zoom at touch down, not cumulative. For
                        // example, at density 2 a drag from y 100 to 180 gives 80 / 2 * 0.025 =
                        // 1.0.
                        val offset = (event.y - downYLocal) / doubleTapSlideOffsetDp * DOUBLE_TAP_SLIDE_OFFSET_SCALE
                        val zoom = getZoomForPreferredZoom(downZoom + offset)
                        mapboxMap.cameraPosition = CameraUpdateFactory.zoomTo(zoom).getCameraPosition(mapboxMap)!!
                        return true
                    }
                }
            }
            // Other actions, and moves after a tap, are reported as not handled.
            return false
        }
    }

    /**
     * zoom levels close to 5 are rounded to three decimals, all others are kept within the map's zoom range
     */
    private fun getZoomForPreferredZoom(zoom: Double): Double {
        return when (zoom) {
            in 4.99..5.001 -> {
                "%.3f".format(Locale.ENGLISH, zoom).toDouble()
            }
            else -> {
                zoom.coerceIn(minimumValue = mapboxMap.minZoomLevel, maximumValue = mapboxMap.maxZoomLevel)
            }
        }
    }

    /**
     * Declared after both listeners, because Kotlin runs property initializers in order and the
     * listeners must already exist.
     */
    private val scaleGestureDetector = HybridMapViewScaleGestureDetector(scaleListener)
    private val gestureDetector = GestureDetectorCompat(context, gestureListener).apply {
        // A held finger produces no long-press callback.
        setIsLongpressEnabled(false)
    }

    /**
     * passes the event to the scale and double tap detectors while gestures are enabled
     */
    fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // The scale detector's result is discarded; only the gesture detector's result is
        // returned.
        return if (enabled) {
            scaleGestureDetector.onTouchEvent(event)
            gestureDetector.onTouchEvent(event)
        } else {
            false
        }
    }
}
