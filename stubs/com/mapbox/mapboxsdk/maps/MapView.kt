// Stand-in of Mapbox's Maps SDK v9 (not served): the map's view. It renders nothing: a "frame" is
// reported after each change of style, source, layer or camera, so the app's code runs as on a device;
// the style is read from its URI, and taps, drags and info windows work as the SDK's do.
package com.mapbox.mapboxsdk.maps

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.mapbox.android.gestures.AndroidGesturesManager
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.StandardGestureDetector
import java.util.concurrent.CopyOnWriteArrayList

open class MapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var map: MapboxMap? = null
    private val readyCallbacks = mutableListOf<OnMapReadyCallback>()
    private val failListeners = CopyOnWriteArrayList<OnDidFailLoadingMapListener>()
    private val frameListeners = CopyOnWriteArrayList<OnDidFinishRenderingFrameListener>()
    private val styleListeners = CopyOnWriteArrayList<OnDidFinishLoadingStyleListener>()
    private var framePending = false
    private var destroyed = false

    private val gestures = AndroidGesturesManager(context).apply {
        setStandardGestureListener(object : StandardGestureDetector.SimpleStandardOnGestureListener() {
            override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                map?.click(PointF(event.x, event.y))
                return true
            }
        })
        setMoveGestureListener(object : MoveGestureDetector.SimpleOnMoveGestureListener() {
            override fun onMoveBegin(detector: MoveGestureDetector): Boolean {
                val map = map?.takeIf { it.uiSettings.isScrollGesturesEnabled } ?: return false
                map.moveListeners.forEach { it.onMoveBegin(detector) }
                return true
            }

            override fun onMove(detector: MoveGestureDetector, distanceX: Float, distanceY: Float): Boolean {
                val map = map ?: return false
                map.scrollBy(distanceX, distanceY)
                map.moveListeners.forEach { it.onMove(detector) }
                return true
            }

            override fun onMoveEnd(detector: MoveGestureDetector, velocityX: Float, velocityY: Float) {
                map?.moveListeners?.forEach { it.onMoveEnd(detector) }
            }
        })
    }

    fun onCreate(savedInstanceState: Bundle?) {
        map = MapboxMap(this)
        readyCallbacks.toList().forEach(::getMapAsync)
        readyCallbacks.clear()
    }

    /** [callback] gets the map on the main thread once [onCreate] has made it. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        val map = map ?: return run { readyCallbacks += callback }
        post { if (!destroyed) callback.onMapReady(map) }
    }

    /**
     * These lifecycle calls do nothing here, whereas Mapbox's view starts, pauses and stops its
     * renderer in them, and saves the camera and UI settings to the bundle.
     */
    fun onStart() = Unit
    fun onResume() = Unit
    fun onPause() = Unit
    fun onStop() = Unit
    fun onLowMemory() = Unit
    fun onSaveInstanceState(outState: Bundle) = Unit

    fun onDestroy() {
        destroyed = true
        failListeners.clear()
        frameListeners.clear()
        styleListeners.clear()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let(gestures::onTouchEvent)
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        scheduleFrame()
    }

    /** Reports one fully rendered frame on the main thread, for all changes made before it. */
    internal fun scheduleFrame() {
        if (framePending || destroyed) return
        framePending = true
        post {
            framePending = false
            if (destroyed) return@post
            map?.frameRendered()
            frameListeners.forEach { it.onDidFinishRenderingFrame(true) }
        }
    }

    internal fun styleLoaded() = styleListeners.forEach { it.onDidFinishLoadingStyle() }

    internal fun styleFailed(message: String?) = failListeners.forEach { it.onDidFailLoadingMap(message) }

    fun addOnDidFailLoadingMapListener(listener: OnDidFailLoadingMapListener) = failListeners.add(listener)
    fun removeOnDidFailLoadingMapListener(listener: OnDidFailLoadingMapListener) = failListeners.remove(listener)
    fun addOnDidFinishRenderingFrameListener(listener: OnDidFinishRenderingFrameListener) = frameListeners.add(listener)
    fun removeOnDidFinishRenderingFrameListener(listener: OnDidFinishRenderingFrameListener) = frameListeners.remove(listener)
    fun addOnDidFinishLoadingStyleListener(listener: OnDidFinishLoadingStyleListener) = styleListeners.add(listener)
    fun removeOnDidFinishLoadingStyleListener(listener: OnDidFinishLoadingStyleListener) = styleListeners.remove(listener)

    fun interface OnDidFailLoadingMapListener {
        fun onDidFailLoadingMap(errorMessage: String?)
    }

    fun interface OnDidFinishRenderingFrameListener {
        fun onDidFinishRenderingFrame(fully: Boolean)
    }

    fun interface OnDidFinishLoadingStyleListener {
        fun onDidFinishLoadingStyle()
    }
}

fun interface OnMapReadyCallback {
    fun onMapReady(mapboxMap: MapboxMap)
}

/** The map's UI switches; of the gestures the stand-in has only scrolling and taps of its own. */
class UiSettings internal constructor() {
    var isDeselectMarkersOnTap = true
    var isAttributionEnabled = true
    var isCompassEnabled = true
    var isLogoEnabled = true
    var isRotateGesturesEnabled = true
    var isTiltGesturesEnabled = true
    var isZoomGesturesEnabled = true
    var isDoubleTapGesturesEnabled = true
    var isScrollGesturesEnabled = true

    /** The stand-in's drags have no fling, so there is no velocity animation to switch. */
    fun setAllVelocityAnimationsEnabled(enabled: Boolean) = Unit

    fun setAllGesturesEnabled(enabled: Boolean) {
        isRotateGesturesEnabled = enabled
        isTiltGesturesEnabled = enabled
        isZoomGesturesEnabled = enabled
        isDoubleTapGesturesEnabled = enabled
        isScrollGesturesEnabled = enabled
    }
}
