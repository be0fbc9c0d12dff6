// Stand-in of Mapbox's Maps SDK v9 (not served): the map's camera, style, markers and feature queries.
package com.mapbox.mapboxsdk.maps

import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import com.google.gson.JsonParser
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.geojson.Polygon
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds
import com.mapbox.mapboxsdk.style.layers.FillLayer
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The map of a [MapView]. Camera changes take effect at once (eased and animated ones too).
 * [queryRenderedFeatures] answers from the style's GeoJSON sources: the features of the visible
 * layers in zoom range that pass the layer's filter, a symbol being hit within [SYMBOL_RADIUS_DP]
 * of its point and a fill within its outer ring.
 */
class MapboxMap internal constructor(internal val view: MapView) {
    val uiSettings = UiSettings()
    val projection = Projection(this)

    var style: Style? = null
        private set
    var prefetchesTiles = true
    var minZoomLevel = 0.0
        private set
    var maxZoomLevel = 25.5
        private set

    private var debugActive = false
    private var targetBounds: LatLngBounds? = null
    private var styleLoads = 0
    private var infoWindowAdapter: InfoWindowAdapter? = null
    private var infoWindowClickListener: OnInfoWindowClickListener? = null
    private var fpsChangedListener: OnFpsChangedListener? = null
    private var lastFrame = 0L
    private val cameraMoveListeners = CopyOnWriteArrayList<OnCameraMoveListener>()
    private val mapClickListeners = CopyOnWriteArrayList<OnMapClickListener>()
    internal val moveListeners = CopyOnWriteArrayList<OnMoveListener>()
    private val markers = mutableListOf<Marker>()
    private var infoWindow: Pair<Marker, View>? = null

    /** A target or padding left null keeps the current one; the zoom and target stay in their limits. */
    var cameraPosition: CameraPosition = CameraPosition(LatLng(), 0.0, DoubleArray(4))
        set(value) {
            val target = value.target ?: field.target ?: LatLng()
            val bounds = targetBounds
            field = CameraPosition(
                if (bounds == null) target else LatLng(
                    target.latitude.coerceIn(bounds.latitudeSouth, bounds.latitudeNorth),
                    target.longitude.coerceIn(bounds.longitudeWest, bounds.longitudeEast),
                ),
                value.zoom.coerceIn(minZoomLevel, maxZoomLevel),
                value.padding ?: field.padding,
            )
            cameraMoveListeners.forEach { it.onCameraMove() }
            placeInfoWindow()
            view.scheduleFrame()
        }

    /**
     * Only the flag is stored here and nothing reads it, while the SDK draws debug overlays such
     * as tile borders.
     */
    fun setDebugActive(debugActive: Boolean) {
        this.debugActive = debugActive
    }

    /** The stand-in opens one info window at a time either way. */
    fun setAllowConcurrentMultipleOpenInfoWindows(allow: Boolean) = Unit

    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) {
        infoWindowAdapter = adapter
    }

    fun setMinZoomPreference(zoom: Double) {
        minZoomLevel = zoom
        cameraPosition = cameraPosition
    }

    fun setMaxZoomPreference(zoom: Double) {
        maxZoomLevel = zoom
        cameraPosition = cameraPosition
    }

    fun setLatLngBoundsForCameraTarget(bounds: LatLngBounds?) {
        targetBounds = bounds
        cameraPosition = cameraPosition
    }

    fun moveCamera(update: CameraUpdate) {
        update.getCameraPosition(this)?.let { cameraPosition = it }
    }

    /**
     * Both easeCamera and animateCamera jump to the new position at once here, with a single
     * onCameraMove call, where the SDK moves the camera over a duration and reports each step.
     */
    fun easeCamera(update: CameraUpdate) = moveCamera(update)

    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    internal fun scrollBy(distanceX: Float, distanceY: Float) {
        val center = projection.toScreenLocation(cameraPosition.target ?: LatLng())
        cameraPosition = CameraPosition.Builder(cameraPosition)
            .target(projection.fromScreenLocation(PointF(center.x + distanceX, center.y + distanceY)))
            .build()
    }

    fun addOnCameraMoveListener(listener: OnCameraMoveListener) = cameraMoveListeners.add(listener)
    fun removeOnCameraMoveListener(listener: OnCameraMoveListener) = cameraMoveListeners.remove(listener)
    fun addOnMapClickListener(listener: OnMapClickListener) = mapClickListeners.add(listener)
    fun removeOnMapClickListener(listener: OnMapClickListener) = mapClickListeners.remove(listener)
    fun addOnMoveListener(listener: OnMoveListener) = moveListeners.add(listener)

    fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener?) {
        infoWindowClickListener = listener
    }

    fun setOnFpsChangedListener(listener: OnFpsChangedListener?) {
        fpsChangedListener = listener
    }

    /** A tap on the map at [point] of the view. */
    internal fun click(point: PointF) {
        if (uiSettings.isDeselectMarkersOnTap) closeInfoWindow()
        val latLng = projection.fromScreenLocation(point)
        mapClickListeners.any { it.onMapClick(latLng) }
    }

    internal fun frameRendered() {
        val now = SystemClock.uptimeMillis()
        if (lastFrame > 0 && now > lastFrame) fpsChangedListener?.onFpsChanged(1000.0 / (now - lastFrame))
        lastFrame = now
    }

    fun setStyle(builder: Style.Builder) = setStyle(builder, null)

    fun setStyle(uri: String, callback: Style.OnStyleLoaded?) = setStyle(Style.Builder().fromUri(uri), callback)

    /** [callback] gets the style once loaded; before that nothing is called. */
    fun getStyle(callback: Style.OnStyleLoaded) {
        // A callback given before a style has loaded is dropped here, while the SDK keeps it and
        // calls it once the style finishes loading.
        style?.let(callback::onStyleLoaded)
    }

    /** The device location's puck on this map. */
    val locationComponent by lazy { com.mapbox.mapboxsdk.location.LocationComponent() }

    /**
     * Loads the style JSON at the builder's URI off the main thread (an `http(s)` URI is fetched;
     * any other, such as `mapbox://`, can't be reached here and loads as an empty style), then makes
     * it the map's style on the main thread and tells [callback] and the view's style listeners.
     * A later call replaces a load still running.
     */
    fun setStyle(builder: Style.Builder, callback: Style.OnStyleLoaded?) {
        val uri = builder.uri
        val load = ++styleLoads
        Thread {
            val json = runCatching {
                if (uri.startsWith("http://") || uri.startsWith("https://")) JsonParser.parseString(URL(uri).readText()).asJsonObject else null
            }
            Handler(Looper.getMainLooper()).post {
                if (load != styleLoads) return@post
                json.onSuccess { styleJson ->
                    val style = Style(uri, this)
                    styleJson?.let(style::load)
                    this.style = style
                    callback?.onStyleLoaded(style)
                    view.styleLoaded()
                    view.scheduleFrame()
                }.onFailure { view.styleFailed(it.message) }
            }
        }.start()
    }

    fun queryRenderedFeatures(point: PointF, vararg layerIds: String): List<Feature> =
        query(RectF(point.x, point.y, point.x, point.y), layerIds)

    fun queryRenderedFeatures(box: RectF, vararg layerIds: String): List<Feature> =
        query(RectF(minOf(box.left, box.right), minOf(box.top, box.bottom), maxOf(box.left, box.right), maxOf(box.top, box.bottom)), layerIds)

    /** The features under [box], topmost layer first. */
    private fun query(box: RectF, layerIds: Array<out String>): List<Feature> {
        val style = style ?: return emptyList()
        val zoom = cameraPosition.zoom
        return style.layers.asReversed()
            .filter { (layerIds.isEmpty() || it.id in layerIds) && it.visible && zoom >= it.minZoom && zoom < it.maxZoom }
            .flatMap { layer ->
                val source = layer.sourceId?.let { style.getSource(it) } as? GeoJsonSource
                source?.features.orEmpty().filter { (layer.filter?.matches(it, zoom) ?: true) && hits(layer, it.geometry(), box) }
            }
    }

    /**
     * Only symbol points and fill polygons can be hit here, so line, circle and background layers
     * and other geometries never match, while the SDK queries what is rendered on any layer.
     */
    private fun hits(layer: Layer, geometry: Geometry?, box: RectF): Boolean = when {
        layer is SymbolLayer && geometry is Point -> {
            val radius = SYMBOL_RADIUS_DP * view.resources.displayMetrics.density
            val at = screen(geometry)
            at.x >= box.left - radius && at.x <= box.right + radius && at.y >= box.top - radius && at.y <= box.bottom + radius
        }
        layer is FillLayer && geometry is Polygon -> {
            val ring = geometry.outer()?.coordinates().orEmpty().map(::screen)
            ring.any { it.x in box.left..box.right && it.y in box.top..box.bottom } || inside(ring, box.centerX(), box.centerY())
        }
        else -> false
    }

    private fun screen(point: Point): PointF = projection.toScreenLocation(LatLng(point.latitude(), point.longitude()))

    private fun inside(ring: List<PointF>, x: Float, y: Float): Boolean {
        var inside = false
        for (i in ring.indices) {
            val a = ring[i]
            val b = ring[(i + ring.size - 1) % ring.size]
            if ((a.y > y) != (b.y > y) && x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x) inside = !inside
        }
        return inside
    }

    /**
     * The marker is only kept in a list here, and a tap on the map never selects it, whereas the
     * SDK selects a tapped marker and shows its info window.
     */
    fun addMarker(options: MarkerOptions): Marker = Marker(options).also { markers += it }

    /** Opens the marker's info window (the adapter's view) over it in the map's view. */
    fun selectMarker(marker: Marker) {
        // With no adapter, or an adapter that returns null, no window opens here, where the SDK
        // falls back to its default info window with the title and snippet.
        val window = infoWindowAdapter?.getInfoWindow(marker) ?: return
        closeInfoWindow()
        (window.parent as? ViewGroup)?.removeView(window)
        window.setOnClickListener { infoWindowClickListener?.onInfoWindowClick(marker) }
        view.addView(window, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        infoWindow = marker to window
        placeInfoWindow()
    }

    fun removeAnnotation(marker: Marker) {
        markers -= marker
        if (infoWindow?.first == marker) closeInfoWindow()
    }

    fun removeAnnotations() {
        markers.clear()
        closeInfoWindow()
    }

    private fun closeInfoWindow() {
        infoWindow?.let { view.removeView(it.second) }
        infoWindow = null
    }

    private fun placeInfoWindow() {
        val (marker, window) = infoWindow ?: return
        val at = projection.toScreenLocation(marker.position ?: return)
        window.x = at.x - window.width / 2f
        window.y = at.y - window.height
    }

    fun interface InfoWindowAdapter {
        fun getInfoWindow(marker: Marker): View?
    }

    fun interface OnCameraMoveListener {
        fun onCameraMove()
    }

    fun interface OnMapClickListener {
        fun onMapClick(point: LatLng): Boolean
    }

    interface OnMoveListener {
        fun onMoveBegin(detector: MoveGestureDetector)
        fun onMove(detector: MoveGestureDetector)
        fun onMoveEnd(detector: MoveGestureDetector)
    }

    interface OnScaleListener {
        fun onScaleBegin(detector: StandardScaleGestureDetector)
        fun onScale(detector: StandardScaleGestureDetector)
        fun onScaleEnd(detector: StandardScaleGestureDetector)
    }

    fun interface OnInfoWindowClickListener {
        fun onInfoWindowClick(marker: Marker): Boolean
    }

    fun interface OnFpsChangedListener {
        fun onFpsChanged(fps: Double)
    }

    private companion object {
        const val SYMBOL_RADIUS_DP = 12f
    }
}
