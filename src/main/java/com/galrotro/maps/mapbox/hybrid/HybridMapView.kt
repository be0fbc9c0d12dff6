/*
 * Hosts a Mapbox MapView inside a FrameLayout and turns listing buckets from a data controller
 * into map markers, zone or section/row highlights, viewport-filtered listings and a
 * selected-marker tooltip. The host forwards lifecycle calls starting with onCreate and supplies
 * collaborators through setMapDataController. Once the view is attached, subscribeToMapData wires
 * the RxJava relays together. A map from getMapAsync enters mapboxMapPrivate when the default
 * style loads; setMapConfig then swaps in the configured style and publishes mapboxMap, and
 * renderedMap holds each map back until a fully rendered frame. Heavy work runs on one named
 * worker thread, results return to the Android main thread, and long-lived subscriptions sit in
 * mapDataDisposable, which detach and destroy clear.
 */
package com.galrotro.maps.mapbox.hybrid

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.Tuple4
import arrow.core.Tuple5
import arrow.core.toOption
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.StandardScaleGestureDetector
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.annotations.Marker
import com.mapbox.mapboxsdk.annotations.MarkerOptions
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.mapboxsdk.style.expressions.Expression.all
import com.mapbox.mapboxsdk.style.expressions.Expression.eq
import com.mapbox.mapboxsdk.style.expressions.Expression.literal
import com.mapbox.mapboxsdk.style.layers.BackgroundLayer
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.galrotro.android.api.listings.model.Listing
import com.galrotro.android.contract.Logger
import com.galrotro.android.rx.util.combineLatest
import com.galrotro.android.rx.util.filterSome
import com.galrotro.android.rx.util.hasDisposables
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.domain.common.model.event.Event
import com.galrotro.domain.common.model.venue.config.MapConfig
import com.galrotro.domain.common.model.venue.config.VenueConfig
import com.galrotro.kotlin.extensions.isNotNullOrEmpty
import com.galrotro.maps.R
import com.galrotro.maps.HybridListingToBucketMapper
import com.galrotro.maps.databinding.ViewGalrotroMapBinding
import com.galrotro.maps.helper.PricingHelper
import com.galrotro.maps.hybrid.HybridMapDataController
import com.galrotro.maps.hybrid.HybridSelectedMarkerListings
import com.galrotro.maps.mapbox.MapConstants
import com.galrotro.maps.mapbox.ZoneMapUtil
import com.galrotro.maps.mapbox.ZoomMode
import com.galrotro.maps.model.listing.MapDealQualityBucket.PACKAGE
import com.galrotro.maps.model.listing.MapDealQualityBucket.PRIME
import com.galrotro.maps.model.map.HybridListingBucketMeta
import com.galrotro.maps.model.response.MapGeometryResponse
import com.galrotro.maps.model.util.hybrid.HybridSeatingChartType
import com.galrotro.maps.util.HybridMapViewUtils
import com.galrotro.maps.util.MapStats
import com.galrotro.maps.util.MapViewUtils
import com.galrotro.maps.util.MapsMathUtil
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observables.ConnectableObservable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.combineLatest
import io.reactivex.rxkotlin.toFlowable
import io.reactivex.schedulers.Schedulers
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

/**
 * The host must forward each Activity or Fragment lifecycle call to the matching method here,
 * because the inner MapView needs them, while attach and detach start and stop the data
 * subscriptions.
 */
@Suppress("TooManyFunctions", "LargeClass", "UnusedPrivateMember")
class HybridMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Maps a MapConfig to the style URI handed to Mapbox; setMapConfig calls it and turns any
     * thrown exception into an empty URL.
     */
    interface MapStyleSelectorDelegate {
        fun mapStyleFrom(config: MapConfig): String
    }

    /**
     * Emits the map paired with the style's "listings" GeoJSON source, only after setMapConfig
     * finds that source; it emits again on each style switch, and most rendering streams start
     * from it or from renderedMap.
     */
    val mapboxMap = BehaviorRelay.create<MapAndGeoJsonSource>()

    // Map emissions that have completed at least one fully rendered frame.
    internal val renderedMap = BehaviorRelay.create<MapAndGeoJsonSource>()
    /**
     * Raw map, emitted once the default style set in onCreate finishes loading; combining it with
     * the controller's map config is what drives setMapConfig.
     */
    private val mapboxMapPrivate = BehaviorRelay.create<MapboxMap>()
    /**
     * True once a map with a listings source is published, set back to false in onDestroy;
     * onMapClick waits for true and abandons a pending tap when it turns false.
     */
    private val runtimeStylingAvailable = BehaviorRelay.createDefault(false)
    /**
     * Fed only by the camera-move listener, so it stays empty until the camera first moves;
     * zoomMode is derived from it.
     */
    private val cameraPosition = BehaviorRelay.create<CameraPosition>()
    private val initialZoom = BehaviorRelay.create<Double>()
    /**
     * Pulses once per fully rendered frame; it gates renderedMap and paces the viewport queries.
     */
    private val fullyRenderedFrame = BehaviorRelay.create<Unit>()
    private val highlightedListing = BehaviorRelay.create<Option<Listing>>()
    /**
     * Latest marker lookup, keyed by the "mk" string property that marker features carry;
     * showMarkers publishes it after the features are set on the source.
     */
    private val bucketLookup = BehaviorRelay.create<Map<String, HybridListingBucketMeta>>()
    /**
     * Features chosen by the last tap; an empty list means no selection and leads to
     * clearSelectedMarkerListings.
     */
    private val selectedFeatures = BehaviorRelay.create<List<Feature>>()
    /**
     * Turns true the first time a viewport query yields a non-empty bucket map, which ends the
     * start-up frame pacing in viewportBuckets.
     */
    private val bucketEmitted = BehaviorRelay.create<Boolean>()
    private val styleLoadFailed = BehaviorRelay.create<Unit>()
    /**
     * Buckets of markers drawn inside regionRect, keyed by the row map key, section key or zone
     * key of each bucket.
     */
    private val viewportBuckets = BehaviorRelay.create<Map<String, HybridListingBucketMeta>>()
    private val viewportListings = BehaviorRelay.create<HybridMappedListings>()
    private val selectedMarkerListings = BehaviorRelay.create<HybridSelectedMarkerListings>()
    /**
     * Defaults to true; init overrides it from the hmv_allowTouch attribute, and each value
     * reaches the map only after mapboxMapPrivate has emitted.
     */
    private val allowTouch = BehaviorRelay.createDefault(true)
    private val activeVenueConfig = BehaviorRelay.create<VenueConfig>()
    internal val activeMapConfig = BehaviorRelay.create<MapConfig>()
    private val activeMapGeometry = BehaviorRelay.create<MapGeometryResponse>()
    private val fps = BehaviorRelay.create<Double>()
    private val seatingChartType = BehaviorRelay.create<HybridSeatingChartType>()
    /**
     * Marker collection and lookup for zone charts; markers() routes section/row data to
     * sectionFeatures instead.
     */
    private val zoneFeatures = BehaviorRelay.create<Pair<FeatureCollection, Map<String, HybridListingBucketMeta>>>()
    private val sectionFeatures = BehaviorRelay.create<Pair<FeatureCollection, Map<String, HybridListingBucketMeta>>>()
    /**
     * Starts as an empty Rect; the mapPadding setter pushes each new value, and subscribeToMapData
     * eases the camera to it.
     */
    internal val mapPaddingRelay = BehaviorRelay.createDefault(Rect())
    /**
     * A publish relay, so a resetCamera() call made before subscribeToMapData runs is not
     * replayed.
     */
    private val resetCameraRelay = PublishRelay.create<Unit>()
    /**
     * Holds the long-lived subscriptions; cleared on detach and destroy, and onAttachedToWindow
     * checks it with hasDisposables before subscribing again.
     */
    private val mapDataDisposable = CompositeDisposable()
    private lateinit var mapModelConverter: HybridMapModelConverter

    /**
     * Receives CLICK and MOVE from interactionListener and SCALE from the custom scale gesture
     * listener set up in onCreate.
     */
    val interactions = BehaviorRelay.create<InteractionType>()
    private val binding = ViewGalrotroMapBinding.inflate(
        layoutInflater(),
        this
    )

    private var styleSelectorDelegate: MapStyleSelectorDelegate =
        object : MapStyleSelectorDelegate {
            override fun mapStyleFrom(config: MapConfig): String {
                // Prefers the vector style URL: when it is non-empty, a sprite_version query
                // parameter is appended and the result is logged. Otherwise the raster URL is
                // returned unchanged, and if neither exists the method throws, which setMapConfig
                // catches.
                val rawUrl = config.sources
                    ?.mapboxgl
                    ?.styleUrls
                    ?.vector
                    .takeIf(String?::isNotNullOrEmpty)
                    ?.let { Uri.parse(it) }
                    ?.buildUpon()
                    ?.appendQueryParameter("sprite_version", "5")
                    ?.build()
                    ?.toString()
                    ?.also { url ->
                        logDebug("Map style loading from: $url")
                    }
                    ?: config.sources
                        ?.mapboxgl
                        ?.styleUrls
                        ?.raster
                    ?: throw IllegalArgumentException("Map config did not have a valid map style URL")

                return rawUrl
            }
        }

    private var mapBackgroundColor = 0

    init {
        // Reads the two custom XML attributes; touch defaults to allowed and the background fill
        // to white when the layout leaves them out.
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.HybridMapView,
            defStyleAttr,
            0
        )

        val touch = styledAttributes.getBoolean(R.styleable.HybridMapView_hmv_allowTouch, true)
        val backgroundColor = styledAttributes.getColor(R.styleable.HybridMapView_hmv_mapBackgroundColor, Color.WHITE)

        mapBackgroundColor = backgroundColor

        // The TypedArray must be recycled once its values are copied out; nothing reads it
        // afterwards.
        styledAttributes.recycle()

        // Goes through the relay so the setting reaches the map only once the map exists.
        setAllowTouch(touch)
    }

    /**
     * Supplies the lateinit collaborators that subscribeToMapData reads, so it has to be called
     * before the view is first attached; when called while already attached it subscribes right
     * away.
     */
    fun setMapDataController(
        mapDataController: HybridMapDataController,
        bucketMapper: HybridListingToBucketMapper,
        pricingHelper: PricingHelper,
        mapModelConverter: HybridMapModelConverter,
        eventRelay: BehaviorRelay<Event>
    ) {
        this.mapDataController = mapDataController
        this.bucketMapper = bucketMapper
        this.pricingHelper = pricingHelper
        this.mapModelConverter = mapModelConverter
        this.eventRelay = eventRelay

        if (ViewCompat.isAttachedToWindow(this@HybridMapView)) {
            subscribeToMapData()
        }
    }

    fun listings(): Observable<HybridMappedListings> {
        return viewportListings
    }

    fun selectedMarkerListings(): Observable<HybridSelectedMarkerListings> {
        return selectedMarkerListings
    }

    /**
     * Emits once for the first map that has a fully rendered frame behind it; later style switches
     * do not emit again.
     */
    fun firstFrameWithStyleLoaded(): Observable<Unit> {
        return renderedMap
            .map { Unit }
            .take(1)
    }

    /**
     * Some(listing) asks highlightListing() to draw that listing's highlight, and None clears it;
     * highlightListing() drops repeats of the same value through distinctUntilChanged.
     */
    fun highlightListing(listing: Option<Listing>) {
        highlightedListing.accept(listing)
    }

    private fun setAllowTouch(allowTouch: Boolean) {
        this.allowTouch.accept(allowTouch)
    }

    /**
     * All three getters return null while a load failure is simulated, whatever the relays hold.
     */
    val venueConfig: VenueConfig?
        get() {
            if (simulateMapLoadFailure) {
                return null
            }
            return activeVenueConfig.value
        }

    val mapConfig: MapConfig?
        get() {
            if (simulateMapLoadFailure) {
                return null
            }
            return activeMapConfig.value
        }

    val mapGeometry: MapGeometryResponse?
        get() {
            if (simulateMapLoadFailure) {
                return null
            }
            return activeMapGeometry.value
        }

    /**
     * Turns debug mode on, applies it to the map once the map exists, and streams half-second FPS
     * summaries into the overlay text; that FPS subscription lives in mapDataDisposable with the
     * others.
     */
    fun showFps() {
        binding.fpsView.visibility = View.VISIBLE
        debugEnabled = true
        mapboxMapPrivate.take(1).subscribe(::updateMapDebugState)
        mapDataDisposable.add(normalizedFps().subscribe(::setFps))
    }

    /**
     * The flag is also read by dispatchTouchEvent and the config getters. The layer toggle waits
     * for the first map with a listings source, and subscribeToMapData applies the flag again
     * after the first rendered frame.
     */
    fun simulateMapLoadFailure(simulate: Boolean) {
        simulateMapLoadFailure = simulate

        mapboxMap.take(1).subscribe { mapAndGeoJsonSource ->
            val map = mapAndGeoJsonSource.map
            MapViewUtils.hideOrShowLayers(simulate, map)

            if (simulate) {
                clearTooltip(map)
            }
        }
    }

    /**
     * updateMapDebugState removes the map's FPS listener, so the fps relay gets no further
     * samples.
     */
    fun hideFps() {
        binding.fpsView.visibility = View.GONE
        debugEnabled = false
        mapboxMapPrivate.take(1).subscribe(::updateMapDebugState)
    }

    /**
     * Must be the first lifecycle call. The failure and frame listeners are registered on the view
     * right away, while the rest of the setup waits for the async map callback.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        logDebug("onCreate()")

        binding.mapView.onCreate(savedInstanceState)
        // Runs once the native map is ready and returns early if onDestroy already ran. Native
        // gestures except scrolling are turned off, and the custom handler replaces them for pinch
        // input.
        binding.mapView.getMapAsync { mapboxMap ->
            if (destroyed) return@getMapAsync

            // Configure intial map behavior
            mapboxMap.setDebugActive(false)
            mapboxMap.setAllowConcurrentMultipleOpenInfoWindows(false)
            mapboxMap.setInfoWindowAdapter(infoWindowAdapter)

            // Configure map UI settings
            with(mapboxMap.uiSettings) {
                isDeselectMarkersOnTap = false
                isAttributionEnabled = false
                isCompassEnabled = false
                isLogoEnabled = false

                // Disable all native MapBox gestures except for scrolling
                isRotateGesturesEnabled = false
                isTiltGesturesEnabled = false
                isZoomGesturesEnabled = false
                isDoubleTapGesturesEnabled = false
                setAllVelocityAnimationsEnabled(false) // scroll gestures can still occur, this sets the velocity to zero
            }

            // Constrain map detail and positioning
            mapboxMap.setMinZoomPreference(2.0)
            // Zoom is held between 2.0 and 8.0; addBundlesMarkerLayers splits section and row
            // markers at zoom 5 inside this range.
            mapboxMap.setMaxZoomPreference(8.0)

            // Setup custom MapBox gestures
            val customGestureHandler = HybridMapViewGestureHandler(context, mapboxMap)
            // The handler receives raw touches from dispatchTouchEvent, but it is stored in
            // gestureHandler only at the end of this callback, so touches before that skip it.
            mapboxMap.prefetchesTiles = true

            // Setup default zoom behavior
            resetCamera(mapboxMap, false)

            // Ensure the correct debug state is applied
            updateMapDebugState(mapboxMap)

            // Listen for map gestures/interactions
            cameraMoveListener = MapboxMap.OnCameraMoveListener { onCameraUpdate() }
            // Every camera move republishes the camera position, which feeds zoomMode and so
            // filteredBucketLookup.
            mapboxMap.addOnCameraMoveListener(cameraMoveListener)
            mapClickListener = MapboxMap.OnMapClickListener {
                onMapClick(it)
                false // allow default controls
            }
            // Two click listeners: mapClickListener resolves tapped features and
            // interactionListener reports CLICK; both return false, so neither stops the other.
            mapboxMap.addOnMapClickListener(mapClickListener)
            mapboxMap.addOnMapClickListener(interactionListener)
            mapboxMap.addOnMoveListener(interactionListener)
            customGestureHandler.scaleGestureListener =
                object : HybridMapViewScaleGestureDetector.OnScaleGestureListener() {
                    override fun onScaleBegin(detector: HybridMapViewScaleGestureDetector): Boolean {
                        interactions.accept(InteractionType.SCALE)
                        return true
                    }

                    override fun onScale(detector: HybridMapViewScaleGestureDetector): Boolean = true

                    override fun onScaleEnd(detector: HybridMapViewScaleGestureDetector) = Unit
                }
            mapboxMap.setOnInfoWindowClickListener { true } // consume all infowindow clicks

            // The bundled default style only brings the map into mapboxMapPrivate; setMapConfig
            // replaces it with the configured style once the controller emits a map config.
            mapboxMap.setStyle(Style.Builder().fromUri(context.getString(R.string.default_map_style_url))) {
                this@HybridMapView.mapboxMapPrivate.accept(mapboxMap)
            }

            gestureHandler = customGestureHandler
        }
        binding.mapView.addOnDidFailLoadingMapListener(onDidFailLoadingMapListener)
        binding.mapView.addOnDidFinishRenderingFrameListener(onDidFinishRenderingFrameListener)
    }

    fun onStart() {
        logDebug("onStart()")
        binding.mapView.onStart()
    }

    fun onResume() {
        logDebug("onResume()")
        binding.mapView.onResume()
    }

    fun onPause() {
        logDebug("onPause()")
        binding.mapView.onPause()
    }

    fun onStop() {
        logDebug("onStop()")
        binding.mapView.onStop()
    }

    fun onSaveInstanceState(outState: Bundle) {
        logDebug("onSaveInstanceState()")
        binding.mapView.onSaveInstanceState(outState)
    }

    fun onLowMemory() {
        logDebug("onLowMemory()")
        binding.mapView.onLowMemory()
    }

    /**
     * Listeners are removed before mapView.onDestroy. Setting runtimeStylingAvailable to false
     * ends any tap still waiting in onMapClick, and the destroyed flag stops a late getMapAsync
     * callback from setting up a destroyed map.
     */
    fun onDestroy() {
        logDebug("onDestroy()")

        mapboxMap.value?.also {
            val map = it.map

            map?.also {
                map.removeOnCameraMoveListener(cameraMoveListener)
                map.removeOnMapClickListener(mapClickListener)
                map.setOnInfoWindowClickListener(null)
            }
        }

        binding.mapView.removeOnDidFailLoadingMapListener(onDidFailLoadingMapListener)
        binding.mapView.removeOnDidFinishRenderingFrameListener(onDidFinishRenderingFrameListener)
        binding.mapView.setOnTouchListener(null)
        mapDataDisposable.clear()
        runtimeStylingAvailable.accept(false)
        binding.mapView.onDestroy()
        destroyed = true
    }

    override fun onAttachedToWindow() {
        logDebug("onAttachedToWindow()")
        super.onAttachedToWindow()
        // Restarts the subscriptions after a detach and reattach, since onDetachedFromWindow
        // clears them; skipped in the layout editor, where no controller is set.
        if (!mapDataDisposable.hasDisposables() && !isInEditMode) {
            subscribeToMapData()
        }
    }

    /**
     * The custom gesture handler sees every event before the normal view dispatch, and the event
     * counts as handled if either of them consumed it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (simulateMapLoadFailure) {
            // Consume all touches while a map load failure is simulated
            return true
        }

        val gestureDispatched = gestureHandler?.dispatchTouchEvent(ev) ?: false

        return super.dispatchTouchEvent(ev) || gestureDispatched
    }

    override fun onDetachedFromWindow() {
        logDebug("onDetachedFromWindow()")
        mapDataDisposable.clear()
        super.onDetachedFromWindow()
    }

    /**
     * Publishes the camera position from the current raw map, or from the first one if the style
     * has not loaded yet.
     */
    private fun onCameraUpdate() {
        mapboxMapPrivate.take(1).subscribe { mapbox ->
            cameraPosition.accept(mapbox.cameraPosition)
        }
    }

    /**
     * Waits until a map with runtime styling exists and touch is allowed, then handles the tap
     * once. Features rendered exactly under the tap win, and if there are none, a box around the
     * point is queried. The result, even an empty list, goes to selectedFeatures, and errors are
     * swallowed by onErrorComplete.
     */
    private fun onMapClick(point: LatLng) {
        logDebug("Map click, point: $point")

        Observable.combineLatest(
            mapboxMap,
            runtimeStylingAvailable,
            allowTouch,
            seatingChartType,
        ) { mapAndGeoJson: MapAndGeoJsonSource, stylingAvailable: Boolean, touchAllowed: Boolean, chartType: HybridSeatingChartType ->
            Tuple4(mapAndGeoJson, stylingAvailable, touchAllowed, chartType)
        }
            .filter { it.second && it.third }
            .take(1)
            .takeUntil(runtimeStylingAvailable.filter { !it })
            .map { bucketMapTuple ->
                val map = bucketMapTuple.first.map
                // The layers queried depend on the chart type, so zone maps and section/row maps
                // hit different marker layers.
                val screenPoint = map.projection.toScreenLocation(point)
                val chartType = bucketMapTuple.fourth
                map.queryRenderedFeatures(
                    screenPoint,
                    *HybridMapViewUtils.getActiveMarkerLayersClick(map, chartType),
                )
                    .takeIf { it.isNotEmpty() }
                    ?: getNearbyFeatures(point, map, chartType)
            }
            .doOnNext { selectedFeatures.accept(it) }
            .ignoreElements()
            .onErrorComplete()
            .subscribe()
    }

    /**
     * Searches a box spanning 0.5 degrees on each side of the tap: a tap at (40.0, -74.0) projects
     * the corners (39.5, -74.5) and (40.5, -73.5) to screen points and queries the marker layers
     * between them.
     */
    private fun getNearbyFeatures(
        point: LatLng,
        map: MapboxMap,
        seatingChartType: HybridSeatingChartType,
    ): List<Feature> {
        val lowerCorner = map.projection.toScreenLocation(
            LatLng(point.latitude - 0.5, point.longitude - 0.5),
        )
        val upperCorner = map.projection.toScreenLocation(
            LatLng(point.latitude + 0.5, point.longitude + 0.5),
        )
        val searchArea = RectF(lowerCorner.x, lowerCorner.y, upperCorner.x, upperCorner.y)
        return map.queryRenderedFeatures(
            searchArea,
            *HybridMapViewUtils.getActiveMarkerLayersClick(map, seatingChartType),
        )
    }

    /**
     * Uses only the first feature that carries an "mk" key: that key is paired with the current
     * lookup, and firstOrError stops after one pair. On a SECTION_ROW chart a Row bucket gives ROW
     * zoom and any other bucket gives SECTION; any other chart type gives ZONE. A key missing from
     * the lookup yields empty listings with that zoom.
     */
    private fun onFeatureSelected(features: List<Feature>) {
        val mapLocalFeatures = Observable.fromIterable(features)
        val keys = mapLocalFeatures.mapNotNull { it.getStringProperty("mk") }
        @Suppress("UNCHECKED_CAST")
        Observable.combineLatest(
            listOf(
                keys,
                bucketLookup,
            ),
        ) { array ->
            array[0] as String to array[1] as Map<String, HybridListingBucketMeta>
        }
            .map {
                val key = it.first
                val lookup = it.second
                lookup[key].toOption()
            }
            .firstOrError()
            .toFlowable()
            .withLatestFrom(
                seatingChartType.toFlowable(BackpressureStrategy.LATEST),
            ) { bucketMeta, chartType ->
                bucketMeta to chartType
            }
            .map { (bucketMeta, chartType) ->
                val zoom = if (chartType == HybridSeatingChartType.SECTION_ROW) {
                    if (bucketMeta.orNull() is HybridListingBucketMeta.Row) {
                        ZoomMode.ROW
                    } else {
                        ZoomMode.SECTION
                    }
                } else {
                    ZoomMode.ZONE
                }
                // Example: a Section bucket with three listings on a SECTION_ROW chart produces
                // those three listings with ZoomMode.SECTION.
                val listings = bucketMeta.orNull()?.listings.orEmpty()
                HybridSelectedMarkerListings(listings, zoom)
            }
            .doOnNext(::publishSelectedMarkerListings)
            .doOnNext(::highlightZoneListings)
            .toObservable()
            .subscribe()
    }

    private fun publishSelectedMarkerListings(selectedMarkerListings: HybridSelectedMarkerListings) {
        this.selectedMarkerListings.accept(selectedMarkerListings)
    }

    /**
     * Only zone selections highlight a listing automatically, and only the first one.
     */
    private fun highlightZoneListings(selectedMarkerListings: HybridSelectedMarkerListings) {
        if (selectedMarkerListings.zoom == ZoomMode.ZONE && selectedMarkerListings.listings.isNotNullOrEmpty()) {
            // Highlight first listing
            highlightListing(selectedMarkerListings.listings[0].toOption())
        }
    }

    /**
     * Wires every long-lived stream, and each registerDisposable adds its subscription to
     * mapDataDisposable so detach or destroy tears it down. Many streams read relays that other
     * streams here fill, so each one starts emitting once its inputs have values, not in the order
     * written.
     */
    private fun subscribeToMapData() {
        logDebug("Subscribing to map data")

        registerDisposable {
            mapDataController.venueConfig().subscribe { config ->
                setVenueConfig(config)
            }
        }
        // Each map config, and each new raw map, goes to setMapConfig, which may load a different
        // style.
        registerDisposable {
            mapboxMapPrivate
                .combineLatest(
                    mapDataController.mapConfig(),
                )
                .subscribe { mapAndMapConfigTuple ->
                    setMapConfig(mapAndMapConfigTuple)
                }
        }
        registerDisposable {
            mapDataController.mapGeometry().subscribe { geometry ->
                setMapGeometry(geometry)
            }
        }
        // Each marker rebuild, and each newly rendered map, pushes the full marker collection into
        // the listings source.
        registerDisposable {
            markersAndMap().subscribe { markers ->
                showMarkers(markers)
            }
        }
        // Zone charts: redraws zone highlights whenever the zone features or the rendered map
        // change, always with unavailable zones hidden.
        registerDisposable {
            zoneFeatures
                .combineLatest(
                    renderedMap,
                )
                .map {
                    val geoJson = it.first
                    val mapAndGeoJson = it.second

                    val hideUnavailable = true
                    val seatingMapType = HybridSeatingChartType.ZONE

                    Tuple5(
                        mapAndGeoJson,
                        geoJson.first,
                        geoJson.second,
                        hideUnavailable,
                        seatingMapType,
                    )
                }
                .subscribe { tuple ->
                    highlightZones(tuple)
                }
        }
        // Section/row counterpart of the zone stream above, handed to HybridSectionRowMapUtil.
        registerDisposable {
            sectionFeatures
                .combineLatest(
                    renderedMap,
                )
                .map {
                    val geoJson = it.first
                    val mapAndGeoJson = it.second

                    val hideUnavailable = true
                    val seatingMapType = HybridSeatingChartType.SECTION_ROW

                    Tuple5(
                        mapAndGeoJson,
                        geoJson.first,
                        geoJson.second,
                        hideUnavailable,
                        seatingMapType,
                    )
                }
                .subscribe { tuple ->
                    HybridSectionRowMapUtil.showSectionFeatures(tuple)
                }
        }
        // One shared stream of highlight data, split by chart type into three handlers. It is
        // published so the upstream chain runs once, and connect is called only after all three
        // handlers have subscribed, so none of them misses an emission; mapDataDisposable keeps
        // the connect handle here.
        registerDisposable {
            highlightListing()
                .combineLatest(
                    seatingChart(),
                )
                .map { SectionRowData(it.first, it.second) }
                .publish()
                .let { relay ->
                    subscribeToSectionRowData(relay)
                    subscribeToZoneData(relay)
                    subscribeToClearMapSources(relay)
                    relay.connect()
                }
        }
        // Feeds the viewportBuckets relay from the query pipeline of the same name;
        // viewportListings and highlightListing read that relay.
        registerDisposable {
            viewportBuckets().subscribe(viewportBuckets)
        }
        registerDisposable {
            viewportListings().subscribe(viewportListings)
        }
        // Both layer setups rerun for every map emission and check for existing layers first, so a
        // new style gets its layers and the same style gets no duplicates.
        registerDisposable {
            mapboxMap.map { it.map }.subscribe { map: MapboxMap ->
                addBackgroundLayer(map)
            }
        }
        registerDisposable {
            mapboxMap.map { it.map }.subscribe { map: MapboxMap ->
                addBundlesMarkerLayers(map)
            }
        }
        registerDisposable {
            renderedMap().subscribe(renderedMap)
        }
        // Only the first rendered map sets the initial zoom; later style switches keep the camera
        // where it is.
        registerDisposable {
            renderedMap
                .take(1)
                .subscribe {
                    setInitialZoom(it.map)
                }
        }
        // Applies the touch settings again whenever the flag or the raw map changes.
        registerDisposable {
            allowTouch
                .combineLatest(
                    mapboxMapPrivate,
                )
                .subscribe { pairTuple ->
                    setAllowTouch(pairTuple)
                }
        }
        registerDisposable {
            firstFrameWithStyleLoaded()
                .subscribe {
                    simulateMapLoadFailure(simulateMapLoadFailure)
                }
        }
        // distinctUntilChanged compares Rect values, so assigning an equal padding does not ease
        // the camera again.
        registerDisposable {
            mapboxMapPrivate
                .combineLatest(
                    mapPaddingRelay.distinctUntilChanged(),
                )
                .subscribe { mapPaddingTuple ->
                    updateMapCameraPadding(mapPaddingTuple.first, mapPaddingTuple.second)
                }
        }
        // Each public resetCamera() call animates back to the full bounds once the raw map exists;
        // after both relays have emitted, a new raw map also runs the reset again.
        registerDisposable {
            mapboxMapPrivate
                .combineLatest(
                    resetCameraRelay,
                )
                .map { it.first }
                .subscribe { mapboxMap ->
                    resetCamera(mapboxMap, true)
                }
        }
        // Pairs tap results with the latest viewport listings: an empty selection clears the
        // selection state, and otherwise onFeatureSelected resolves the tapped marker on the main
        // thread.
        registerDisposable {
            selectedFeatures
                .combineLatest(
                    viewportListings,
                )
                .subscribeOn(MAP_WORK_SCHEDULER)
                .observeOn(MAP_PUBLISH_SCHEDULER)
                .subscribe {
                    if (it.first.isEmpty()) {
                        clearSelectedMarkerListings()
                    } else {
                        onFeatureSelected(it.first)
                    }
                }
        }
    }

    private fun registerDisposable(disposableCreator: () -> Disposable): Disposable {
        val disposable = disposableCreator()
        mapDataDisposable.add(disposable)

        return disposable
    }

    /**
     * Keeps the current target and zoom and changes only the padding, easing the camera to the new
     * framing.
     */
    private fun updateMapCameraPadding(map: MapboxMap, mapPadding: Rect) {
        map.easeCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.Builder(map.cameraPosition)
                    .padding(mapPadding.left.toDouble(), mapPadding.top.toDouble(), mapPadding.right.toDouble(), mapPadding.bottom.toDouble())
                    .build()
            )
        )
    }

    fun resetCamera() {
        resetCameraRelay.accept(Unit)
    }

    /**
     * Limits the camera target to MAP_BOUNDS, then fits those bounds inside the current
     * mapPadding, easing when animated and jumping otherwise. The target depends only on the
     * constant bounds and the padding, so repeated calls with the same padding land on the same
     * position.
     */
    internal fun resetCamera(map: MapboxMap, animated: Boolean) {
        map.setLatLngBoundsForCameraTarget(MapConstants.MAP_BOUNDS)

        val idempotentTarget = CameraUpdateFactory.newLatLngBounds(
            MapConstants.MAP_BOUNDS,
            mapPadding.left,
            mapPadding.top,
            mapPadding.right,
            mapPadding.bottom,
        )

        if (animated) {
            map.easeCamera(idempotentTarget)
        } else {
            map.moveCamera(idempotentTarget)
        }
    }

    /**
     * Section/row branch of the highlight stream; the select and clear subscribers share one
     * published source that is connected after both have subscribed.
     */
    private fun subscribeToSectionRowData(highlightListingObservable: ConnectableObservable<SectionRowData>) {
        val sectionRowMarkerSelected = highlightListingObservable
            .filter {
                it.seatingChartType == HybridSeatingChartType.SECTION_ROW
            }
            // Verify that sections/rows are being displayed. The map updates might be faster than
            // the section and row data getting set up by [showMarkers()] so an NPE might occur without
            // verifying that the source exists. A simpler workaround would be to wait until the markers
            // are displayed, then the view is emitted, but this allows the marker to be selected before
            // any clicks occur.
            .filter {
                it.markerOptionsTriple.mapAndGeoJson.map.style?.getSourceAs<GeoJsonSource>("selected-marker") != null
            }
            .publish()

        // The `!!` reads below rely on the two filters above, which ensure a highlighted feature
        // and the selected-marker source both exist.
        val selectSectionRowMarker =
            sectionRowMarkerSelected
                .filter { it.markerOptionsTriple.highlightedFeature != null }
                .subscribe {
                    val highlightedFeature = it.markerOptionsTriple.highlightedFeature!!
                    val sectionMarkerOptions = highlightedFeature.markerOptions
                    val sectionFeature = highlightedFeature.feature
                    val shape = highlightedFeature.shape
                    val map = it.markerOptionsTriple.mapAndGeoJson.map
                    val geoJsonSource =
                        map.style!!.getSourceAs<GeoJsonSource>("selected-marker")!!

                    highlightSectionRow(map, sectionFeature, shape, sectionMarkerOptions, geoJsonSource)
                }

        // A null feature means nothing is highlighted, so the selected source and any tooltip
        // marker are cleared.
        val clearSectionRowMarker = sectionRowMarkerSelected
            .filter { it.markerOptionsTriple.highlightedFeature == null }
            .map { it.markerOptionsTriple.mapAndGeoJson.map }
            .subscribe { map ->
                clearSelectedSourceAndTooltip(map)
            }

        mapDataDisposable.addAll(selectSectionRowMarker, clearSectionRowMarker, sectionRowMarkerSelected.connect())
    }

    internal fun clearSelectedSourceAndTooltip(it: MapboxMap) {
        MapViewUtils.clearSelectedSource(it)
        clearTooltip(it)
    }

    /**
     * Zone branch: a highlighted feature has its shape drawn with a callback that clears the
     * selection, and no tooltip marker is added here; a null feature clears the selection.
     */
    private fun subscribeToZoneData(highlightListingObservable: ConnectableObservable<SectionRowData>) {
        val zoneMarkerSelected = highlightListingObservable
            .filter {
                it.seatingChartType == HybridSeatingChartType.ZONE
            }.publish()

        val clearZoneTooltip = zoneMarkerSelected
            .filter { it.markerOptionsTriple.highlightedFeature == null }
            .map { it.markerOptionsTriple.mapAndGeoJson.map }
            .subscribe { map ->
                clearSelectedSourceAndTooltip(map)
            }

        // Highlight zoneMapPolygon that is clicked
        val zoneFeatureSelected = zoneMarkerSelected
            .filter { it.markerOptionsTriple.highlightedFeature != null }
            .subscribe {
                val mapGeometryResponse = it.markerOptionsTriple.mapGeometry
                val zoneFeature = it.markerOptionsTriple.highlightedFeature!!
                val shape = zoneFeature.shape
                val map = it.markerOptionsTriple.mapAndGeoJson.map

                MapViewUtils.highlightSectionRowFeature(
                    context,
                    map, shape, {},
                    { clearSelectedSourceAndTooltip(map) },
                )
            }

        mapDataDisposable.addAll(clearZoneTooltip, zoneFeatureSelected, zoneMarkerSelected.connect())
    }

    /**
     * Mainly for zone maps to clear all of the map sources since markers are not used when not in
     * section/row mode.
     */
    private fun subscribeToClearMapSources(highlightListingObservable: ConnectableObservable<SectionRowData>) {
        val clearMapSources = highlightListingObservable
            .filter {
                it.seatingChartType == HybridSeatingChartType.NONE
            }
            .subscribe {
                val map = it.markerOptionsTriple.mapAndGeoJson.map
                clearTooltip(map)
                MapViewUtils.clearSources(map)
            }

        mapDataDisposable.add(clearMapSources)
    }

    /**
     * Each map/source emission is published once a fully rendered frame has been drawn: the first
     * waits for one, and as the relay keeps the latest frame, a later map follows at once.
     */
    private fun renderedMap(): Observable<MapAndGeoJsonSource> {
        return mapboxMap
            .switchMap { mapAndGeoJson ->
                fullyRenderedFrame.take(1).map { frame -> Pair(mapAndGeoJson, frame) }
            }
            .map {
                it.first
            }
    }

    private fun setVenueConfig(venueConfig: VenueConfig) {
        this.activeVenueConfig.accept(venueConfig)
    }

    /**
     * Resolves the style URL for the config and compares it with the loaded style's URI. A
     * different URI reloads the style and holds publishing back until that style finishes loading,
     * while an equal URI publishes the config and map at once. In both branches mapboxMap emits
     * only with a "listings" GeoJSON source.
     */
    private fun setMapConfig(mapMapConfigTuple: Pair<MapboxMap, MapConfig>) {
        val mapStyleUrl = try {
            styleSelectorDelegate.mapStyleFrom(mapMapConfigTuple.second)
        } catch (e: Throwable) {
            logError("Failed to get style URL due to an exception", e)
            ""
        }
        val mapboxMap = mapMapConfigTuple.first
        // The raw map emits only after a style has loaded in onCreate, so a style is expected
        // here.
        val style = mapboxMap.style!!

        if (style.uri != mapStyleUrl) {
            logDebug("Setting map styleUrl: $mapStyleUrl")

            // Always setup the style before accepting/setting values on the available data
            // streams since everything is setup, in a single-threaded manner, in reaction
            // to style changes/availability.
            mapboxMap.setStyle(Style.Builder().fromUri(mapStyleUrl))

            // The listener waits for this style (an earlier one may still finish loading) and then
            // removes itself, so a later style load does not run it again.
            binding.mapView.addOnDidFinishLoadingStyleListener(object : MapView.OnDidFinishLoadingStyleListener {
                override fun onDidFinishLoadingStyle() {
                if (mapboxMap.style?.uri != mapStyleUrl) return
                binding.mapView.removeOnDidFinishLoadingStyleListener(this)
                activeMapConfig.accept(mapMapConfigTuple.second)

                val style = mapboxMap.style!!

                // Without a listings source nothing is published, so marker rendering, taps and
                // viewport queries stay idle for this style.
                val geoJsonSource = style.getSource("listings") as? GeoJsonSource
                if (geoJsonSource != null) {
                    this@HybridMapView.mapboxMap.accept(MapAndGeoJsonSource(mapboxMap, geoJsonSource))
                    runtimeStylingAvailable.accept(true)
                }
                }
            })
        } else {
            logDebug("Using existing map styleUrl: ${style.uri}")

            activeMapConfig.accept(mapMapConfigTuple.second)

            // This branch expects the loaded style to hold the listings source already, since the
            // cast has no fallback.
            val geoJsonSource = style.getSource("listings") as GeoJsonSource
            this.mapboxMap.accept(MapAndGeoJsonSource(mapboxMap, geoJsonSource))
            runtimeStylingAvailable.accept(true)
        }
    }

    private fun setMapGeometry(mapGeometryResponse: MapGeometryResponse) {
        activeMapGeometry.accept(mapGeometryResponse)
    }

    /**
     * Pairs each marker build with the latest rendered map, so a build made before the first full
     * frame waits for it, and reorders the values into the shape showMarkers takes.
     */
    private fun markersAndMap(): Observable<Triple<MapAndGeoJsonSource, FeatureCollection, Map<String, HybridListingBucketMeta>>> {
        return markers()
            .combineLatest(
                renderedMap,
            )
            .map { (markerTriple, map) ->
                Triple(
                    map,
                    markerTriple.second,
                    markerTriple.third,
                )
            }
    }

    /**
     * Builds the marker GeoJSON on the worker thread, keeps only the latest build if the main
     * thread falls behind, and publishes on the main thread. Chart types other than ZONE and
     * SECTION_ROW only update seatingChartType and publish no features.
     */
    private fun markers(): Observable<Triple<HybridSeatingChartType, FeatureCollection, Map<String, HybridListingBucketMeta>>> {
        return bucketMapper.buckets()
            .observeOn(MAP_WORK_SCHEDULER)
            .map {
                HybridListingGeojsonHelper.buildMarkers(
                    it,
                    mapModelConverter,
                )
            }
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(MAP_PUBLISH_SCHEDULER)
            .doOnNext {
                val type = it.first
                val markerGeojsonPair = Pair(
                    it.second,
                    it.third,
                )

                // Set the CHART ON FIRST, even before it ever renders anything!
                seatingChartType.accept(type)

                when (type) {
                    HybridSeatingChartType.ZONE -> {
                        zoneFeatures.accept(markerGeojsonPair)
                    }
                    HybridSeatingChartType.SECTION_ROW -> {
                        sectionFeatures.accept(markerGeojsonPair)
                    }
                    else -> Unit // noop
                }
            }
            .toObservable()
    }

    /**
     * Rebuilds the highlight whenever the viewport buckets, the highlighted listing or the chart
     * type change. None results when no listing is highlighted or when its bucket is not among the
     * viewport buckets, and that clears the highlight downstream. withLatestFrom drops emissions
     * until a rendered map and a map geometry both exist.
     */
    private fun highlightListing(): Observable<MarkerOptionsTriple> {
        val highlightedListingObservable = highlightedListing.distinctUntilChanged()

        return Observable.combineLatest(
            viewportBuckets,
            highlightedListingObservable.toFlowable(BackpressureStrategy.LATEST).toObservable(),
            seatingChart(),
            ::Triple,
        )
            .map {
                val bucketLookupMap = it.first
                val selectedListing = it.second
                val chartType = it.third

                return@map when (selectedListing) {
                    is None -> None
                    is Some -> {
                        val listing = selectedListing.value
                        val bucketForListing = HybridMapViewUtils.getBucketForListing(listing, bucketLookupMap, chartType)
                        if (bucketForListing != null) {
                            // Example: a listing with id 42 gets the key "highlighted:42".
                            val mapKey = "highlighted:${listing.id}"
                            Some(
                                HybridMapViewUtils.getMarkerAndFeatures(
                                    listing,
                                    mapKey,
                                    bucketForListing,
                                    context,
                                    mapModelConverter,
                                    pricingHelper,
                                ),
                            )
                        } else {
                            None
                        }
                    }
                }
            }.withLatestFrom(
                renderedMap,
                activeMapGeometry,
            ) { highlightedFeature, mapAndGeoJson, mapGeometry ->
                MarkerOptionsTriple(
                    highlightedFeature = highlightedFeature.orNull(),
                    mapAndGeoJson = mapAndGeoJson,
                    mapGeometry = mapGeometry,
                )
            }
    }

    private fun seatingChart(): Observable<HybridSeatingChartType> {
        return this.seatingChartType
    }

    /**
     * Produces the bucket map for markers visible in regionRect and recomputes it after rendering
     * settles; the stages below pace, retry and collect the query.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun viewportBuckets(): Observable<Map<String, HybridListingBucketMeta>> {
        // Until a non-empty bucket map appears, startWith relays frames straight from
        // fullyRenderedFrame and the main frame stream is not subscribed yet. Once bucketEmitted
        // holds a value, takeUntil completes as soon as it is subscribed, because the relay
        // replays that value, so only the main stream is used.
        val withMinimumMapStabilityRender = fullyRenderedFrame.map { Unit }
            .startWith(fullyRenderedFrame.map { Unit }.takeUntil(bucketEmitted))
            .toFlowable(BackpressureStrategy.LATEST)
        val mapRenders = renderedMap.toFlowable(BackpressureStrategy.LATEST)

        // Frame and map pairs are debounced by 250 ms so queries run only once rendering settles,
        // and switchMap drops a pending query when a newer pair arrives.
        return withMinimumMapStabilityRender.combineLatest(mapRenders)
            .debounce(250L, TimeUnit.MILLISECONDS)
            .switchMap { frameMap ->
                val readyRenderedFeatureChecks = visibleRegionMarkerFeatures(frameMap.second)
                    .switchMap { list ->
                        if (list.isEmpty()) {
                            // An empty query may mean the markers are not drawn yet: query once
                            // more after whichever comes first, the next rendered map or 100 ms,
                            // and accept that second result even if it is empty.
                            val nextRender = mapRenders
                                .skip(1)
                                .observeOn(MAP_WORK_SCHEDULER)
                            val oneHundredMillisecondWait =
                                Flowable.timer(100L, TimeUnit.MILLISECONDS).observeOn(MAP_WORK_SCHEDULER)
                            Flowable.merge(nextRender, oneHundredMillisecondWait)
                                .take(1)
                                .flatMap {
                                    visibleRegionMarkerFeatures(frameMap.second)
                                }
                        } else {
                            Flowable.just(list)
                        }
                    }

                // The feature side emits a single list, so zip yields one pair: the current lookup
                // and the visible features.
                Flowable.zip(
                    bucketLookup.toFlowable(BackpressureStrategy.LATEST),
                    readyRenderedFeatureChecks,
                    ::Pair,
                )
            }
            .onBackpressureLatest()
            .observeOn(MAP_WORK_SCHEDULER)
            .switchMapSingle<Map<String, HybridListingBucketMeta>> {
                val lookup = it.first
                val visibleFeatures = it.second

                // Visible features with no "mk" property, or with a key missing from the lookup,
                // are dropped, and the rest are keyed by their bucket's own key. Example: two
                // markers belonging to the same Row bucket both map to its mapKey and collapse
                // into one entry.
                Flowable.fromIterable(visibleFeatures)
                    .map { geometry ->
                        val markerKey = geometry.getStringProperty("mk")
                        val bundleLookupKey = markerKey?.let { lookup[it] }
                        bundleLookupKey.toOption()
                    }
                    .ofType(Some::class.java)
                    .map { it.value as HybridListingBucketMeta }
                    .collect(
                        { HashMap<String, HybridListingBucketMeta>(visibleFeatures.size) },
                        { collection: HashMap<String, HybridListingBucketMeta>, bundleLookupKey: HybridListingBucketMeta ->
                            val key = when (bundleLookupKey) {
                                is HybridListingBucketMeta.Row -> {
                                    bundleLookupKey.mapKey
                                }
                                is HybridListingBucketMeta.Section -> {
                                    bundleLookupKey.sectionKey
                                }
                                is HybridListingBucketMeta.Zone -> {
                                    bundleLookupKey.zoneKey
                                }
                            }

                            collection[key] = bundleLookupKey
                        },
                    )
                    .doOnSuccess {
                        // An empty result leaves bucketEmitted untouched, so the start-up frame
                        // pacing stays in place.
                        if (it.isNotEmpty()) {
                            bucketEmitted.accept(true)
                        }
                    }
            }
            .distinctUntilChanged()
            .onBackpressureLatest()
            .observeOn(MAP_PUBLISH_SCHEDULER)
            .toObservable()
    }

    /**
     * Runs the rendered-feature query on the main thread inside regionRect, limited to the marker
     * layers for the current chart type; a failing query yields an empty list, which
     * viewportBuckets treats like markers not yet drawn.
     */
    private fun visibleRegionMarkerFeatures(mapAndGeoJsonSource: MapAndGeoJsonSource): Flowable<List<Feature>> {
        return Flowable.just(Unit)
            .observeOn(MAP_PUBLISH_SCHEDULER)
            .flatMap {
                Flowable.fromCallable {
                    val map = mapAndGeoJsonSource.map
                    val regionRect = regionRect()
                    val activeMarkerLayers = HybridMapViewUtils.getActiveMarkerLayers(mapAndGeoJsonSource.map, seatingChartType.value)
                    map.queryRenderedFeatures(
                        regionRect,
                        *activeMarkerLayers,
                    )
                }
                    .onErrorReturn {
                        emptyList()
                    }
            }
    }

    private var cachedRegionRect: RectF? = null
    /**
     * Visible region in view pixels: the view bounds minus padding and feature insets on each
     * side. Example: a 1080×1920 view with padding (16, 100, 16, 200) and no insets gives (16,
     * 100, 1064, 1720). The result is cached until padding, insets or layout change.
     */
    private fun regionRect(): RectF {
        return cachedRegionRect ?: RectF(
            0 + (mapPadding.left + mapFeatureInsets.left) + 0f,
            0 + (mapPadding.top + mapFeatureInsets.top) + 0f,
            width - (mapPadding.right + mapFeatureInsets.right) + 0f,
            height - (mapPadding.bottom + mapFeatureInsets.bottom) + 0f,
        ).also {
            cachedRegionRect = it
        }
    }

    /**
     * Publishes the full source list with isDefault = true unless viewport filtering is enabled
     * for the current event's taxonomy and the visible buckets miss some bucket of the current
     * zoom level. In that case only listings from visible buckets go out, deduplicated by id, with
     * isDefault = false. Example: filtered buckets {A, B, C} and visible {A, B} give only the
     * listings of A and B.
     */
    private fun viewportListings(): Flowable<HybridMappedListings> {
        return viewportBuckets
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(MAP_WORK_SCHEDULER)
            .flatMapSingle { buckets ->
                Singles.zip(
                    Single.just(buckets),
                    filteredBucketLookup(),
                )
            }
            .switchMap { (viewportBucketMap, filteredBuckets) ->
                val viewportBuckets = viewportBucketMap.values.toSet()

                // A missing event or taxonomy counts as filtering disabled.
                if (eventRelay.value?.taxonomyType?.viewportFilteringEnabled == true &&
                    viewportBuckets.containsAll(filteredBuckets).not()
                ) {
                    Flowable.just(viewportBuckets)
                        .subscribeOn(MAP_WORK_SCHEDULER)
                        .flatMap { buckets ->
                            buckets.map { it.listings }.flatten().toFlowable()
                        }
                        .distinct { it.id }
                        .toList()
                        .toFlowable()
                        .map { HybridMappedListings(it, isDefault = false) }
                        .onBackpressureLatest()
                        .observeOn(MAP_PUBLISH_SCHEDULER)
                } else {
                    bucketMapper.sourceListings()
                        .map { HybridMappedListings(it, isDefault = true) }
                        .toFlowable(BackpressureStrategy.LATEST)
                }
            }
    }

    /**
     * Keeps Row buckets when the zoom mode is ROW and every other bucket type otherwise: from {a:
     * Row, b: Section}, ROW gives {a} and SECTION gives {b}. It waits until both a lookup and a
     * zoom mode exist.
     */
    private fun filteredBucketLookup(): Single<Set<HybridListingBucketMeta>> =
        Flowable.zip(
            this.bucketLookup.toFlowable(BackpressureStrategy.LATEST),
            this.zoomMode().toFlowable(BackpressureStrategy.LATEST),
            ::Pair,
        )
            .map { (bucketLookupMap, zoomMode) ->
                bucketLookupMap.values
                    .filter { (it is HybridListingBucketMeta.Row) == (zoomMode == ZoomMode.ROW) }
                    .toSet()
            }
            .firstOrError()

    /**
     * Emits only on camera moves, pairs the zoom with the latest chart type and skips repeats;
     * nothing comes out before the first camera move or before a chart type is known.
     */
    private fun zoomMode(): Observable<ZoomMode> {
        return this.cameraPosition
            .withLatestFrom(
                this.seatingChartType,
                ::Pair,
            )
            .map { (position, chartType) ->
                HybridMapViewUtils.zoomModeFromSeatingChart(
                    position.zoom,
                    chartType,
                )
            }
            .distinctUntilChanged()
    }

    /**
     * Replaces the whole listings source, makes the section layers visible again, then publishes
     * the lookup, so viewport queries and taps read a lookup that matches the features already on
     * the source. The `!!` expects the built collection to always carry a feature list.
     */
    private fun showMarkers(mapMarkersAndLookup: Triple<MapAndGeoJsonSource, FeatureCollection, Map<String, HybridListingBucketMeta>>) {
        val map = mapMarkersAndLookup.first.map
        val geoJsonSource = mapMarkersAndLookup.first.geoJsonSource
        val markers = mapMarkersAndLookup.second.features()!!
        logDebug("Setting markers, count: ${markers.size}")

        geoJsonSource.setGeoJson(mapMarkersAndLookup.second)

        // Display initial section/row layers
        HybridSectionRowMapUtil.setAllSectionLayersVisible(map)

        bucketLookup.accept(mapMarkersAndLookup.third)
    }

    private fun highlightZones(tuple5: Tuple5<MapAndGeoJsonSource, FeatureCollection, Map<String, HybridListingBucketMeta>, Boolean, HybridSeatingChartType>) {
        ZoneMapUtil.highlightZonesHybrid(
            context,
            tuple5,
            {},
        )
    }

    /**
     * Both callbacks of highlightSectionRowFeature end in the same marker swap, so the tooltip and
     * point marker appear whichever callback that helper runs.
     */
    private fun highlightSectionRow(
        map: MapboxMap,
        pointFeature: Feature,
        listingShape: Feature?,
        markerOptions: MarkerOptions,
        selectedMarkerSource: GeoJsonSource,
    ) {
        logDebug("Selecting marker with map key: ${markerOptions.title}")

        MapViewUtils.highlightSectionRowFeature(
            context,
            map,
            listingShape,
            {
                clearThenSelectNewSectionRowMarker(map, pointFeature, markerOptions, selectedMarkerSource)
            },
            {
                clearThenSelectNewSectionRowMarker(map, pointFeature, markerOptions, selectedMarkerSource)
            },
        )
    }

    /**
     * The old tooltip marker is removed before the new one is added and selected, so pointMarker
     * always refers to the marker that clearTooltip has to remove. The point feature alone becomes
     * the content of the selected-marker source, which the selected-marker symbol layers draw.
     */
    private fun clearThenSelectNewSectionRowMarker(
        map: MapboxMap,
        pointFeature: Feature,
        markerOptions: MarkerOptions,
        selectedMarkerSource: GeoJsonSource,
    ) {
        clearTooltip(map)
        // Add the marker to the map
        val marker = map.addMarker(markerOptions)
        map.selectMarker(marker)
        this.pointMarker = marker
        // Display marker on the in-drawn image
        val selectedMarkerCollection = FeatureCollection.fromFeatures(listOf(pointFeature))
        selectedMarkerSource.setGeoJson(selectedMarkerCollection)
    }

    /**
     * Does nothing when no marker is shown; otherwise it removes the annotation and drops the
     * reference, so a second call does nothing.
     */
    private fun clearTooltip(map: MapboxMap) {
        pointMarker?.also {
            logDebug("Clearing marker with map key: ${it.title}")

            map.removeAnnotation(it)
            pointMarker = null
        }
    }

    /**
     * Adds the background fill at index 0, beneath every other layer, only for styles that contain
     * outline-shadow and lack background-fill; running again on the same style changes nothing.
     */
    private fun addBackgroundLayer(map: MapboxMap) {
        val style = map.style!!
        val outlineShadowLayer = style.getLayer("outline-shadow")
        val fillBackgroundLayer = style.getLayer("background-fill")

        // Add the background fill layer if it does not already exist
        if (outlineShadowLayer != null && fillBackgroundLayer == null) {
            val newBackgroundLayer = BackgroundLayer("background-fill")
            newBackgroundLayer.setProperties(
                PropertyFactory.backgroundColor(mapBackgroundColor),
            )
            style.addLayerAt(newBackgroundLayer, 0)
        }
    }

    /**
     * Adds six symbol layers, each stacked directly above its base layer or the layer added before
     * it. Section layers have maxZoom 5 and row layers minZoom 5, so zooming to 5 or more switches
     * from section markers to row markers. The method returns early when a base layer is missing
     * or section-markers-bundles already exists, which prevents duplicates on the same style.
     */
    private fun addBundlesMarkerLayers(map: MapboxMap) {
        val style = map.style!!
        val layers = style.layers

        val sectionBaseLayer = layers.firstOrNull {
            it.id == HybridSectionRowMapUtil.BASE_SECTION_MARKER_LAYERS.lastOrNull()
        }
        val rowBaseLayer = layers.firstOrNull {
            it.id == HybridSectionRowMapUtil.BASE_ROW_MARKER_LAYERS.lastOrNull()
        }
        val selectedMarkerBaseLayer = layers.firstOrNull {
            it.id == "selected-marker"
        }

        if (sectionBaseLayer == null || rowBaseLayer == null || selectedMarkerBaseLayer == null ||
            style.getLayer("section-markers-bundles") != null
        ) {
            return
        }

        SymbolLayer("section-markers-bundles", "listings")
            .withProperties(
                PropertyFactory.iconImage("package-normal"),
                PropertyFactory.iconAllowOverlap(true),
            )
            .withFilter(
                Expression.all(
                    Expression.eq(Expression.literal("detail"), "section"),
                    Expression.eq(Expression.literal("bucket"), PACKAGE.ordinal),
                ),
            )
            .also {
                it.maxZoom = 5f
                style.addLayerAbove(it, sectionBaseLayer.id)
            }

        SymbolLayer("section-markers-prime", "listings")
            .withProperties(
                iconImage("prime-normal"),
                iconAllowOverlap(true),
            )
            .withFilter(
                all(
                    eq(literal("detail"), "section"),
                    eq(literal("bucket"), PRIME.ordinal),
                ),
            )
            .also {
                it.maxZoom = 5f
                style.addLayerAbove(it, "section-markers-bundles")
            }

        SymbolLayer("row-markers-bundles", "listings")
            .withProperties(
                iconImage("package-normal"),
                iconAllowOverlap(true),
            )
            .withFilter(
                all(
                    eq(literal("detail"), "row"),
                    eq(literal("bucket"), PACKAGE.ordinal),
                ),
            )
            .also {
                it.minZoom = 5f
                style.addLayerAbove(it, rowBaseLayer.id)
            }

        SymbolLayer("row-markers-prime", "listings")
            .withProperties(
                iconImage("prime-normal"),
                iconAllowOverlap(true),
            )
            .withFilter(
                all(
                    eq(literal("detail"), "row"),
                    eq(literal("bucket"), PRIME.ordinal),
                ),
            )
            .also {
                it.minZoom = 5f
                style.addLayerAbove(it, "row-markers-bundles")
            }

        // The two selected-marker layers set no zoom limits, so they show at every zoom.
        SymbolLayer("selected-marker-prime", "selected-marker")
            .withProperties(
                iconImage("prime-selected"),
                iconAllowOverlap(true),
            )
            .withFilter(
                all(
                    eq(literal("bucket"), PRIME.ordinal),
                ),
            )
            .also {
                style.addLayerAbove(it, selectedMarkerBaseLayer.id)
            }

        SymbolLayer("selected-marker-bundle", "selected-marker")
            .withProperties(
                iconImage("package-selected"),
                iconAllowOverlap(true),
            )
            .withFilter(
                all(
                    eq(literal("bucket"), PACKAGE.ordinal),
                ),
            )
            .also {
                style.addLayerAbove(it, "selected-marker-prime")
            }
    }

    /**
     * Computes the zoom that fitting MAP_BOUNDS inside the padding would give, stores it in
     * initialZoom, then animates there; getCameraPosition must return a position for the current
     * map size.
     */
    internal fun setInitialZoom(mapboxMap: MapboxMap) {
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
            MapConstants.MAP_BOUNDS,
            mapPadding.left,
            mapPadding.top,
            mapPadding.right,
            mapPadding.bottom,
        )

        val cameraPosition = cameraUpdate.getCameraPosition(mapboxMap)!!

        initialZoom.accept(cameraPosition.zoom)

        mapboxMap.animateCamera(cameraUpdate)
    }

    /**
     * The emptiness check matters: clearing selectedFeatures makes the selection stream call this
     * method again, and without the check every call would emit another empty list. Once a map
     * exists, listeners of selectedMarkerListings receive (null, NONE).
     */
    fun clearSelectedMarkerListings() {
        if (selectedFeatures.value.isNotNullOrEmpty()) {
            selectedFeatures.accept(emptyList())
        }

        mapboxMap
            .take(1)
            .subscribe {
                val mapboxMap = it.map
                clearSelectedSourceAndTooltip(mapboxMap)

                selectedMarkerListings.accept(HybridSelectedMarkerListings(null, ZoomMode.NONE))
            }
    }

    private var infoWindowAdapter: MapboxMap.InfoWindowAdapter = HybridMapboxInfoWindowAdapter(this)

    /**
     * Setting the padding notifies the camera-padding stream and drops the cached region;
     * resetCamera and setInitialZoom read the current value directly.
     */
    var mapPadding: Rect by Delegates.observable(Rect(0, 0, 0, 0)) { _, _, newPadding ->
        mapPaddingRelay.accept(newPadding)
        cachedRegionRect = null
    }

    /**
     * Extra inset beyond the padding that shrinks the region viewport queries search; a change
     * only drops the cached region.
     */
    var mapFeatureInsets: RectF by Delegates.observable(RectF(0F, 0F, 0F, 0F)) { _, _, _ ->
        cachedRegionRect = null
    }

    private val interactionListener = OnMapInteractionListener(interactions::accept)

    private var simulateMapLoadFailure: Boolean = false

    private lateinit var cameraMoveListener: MapboxMap.OnCameraMoveListener

    private lateinit var mapClickListener: MapboxMap.OnMapClickListener

    /**
     * The single tooltip marker currently on the map, or null.
     */
    private var pointMarker: Marker? = null

    private lateinit var mapDataController: HybridMapDataController
    private lateinit var bucketMapper: HybridListingToBucketMapper
    private lateinit var pricingHelper: PricingHelper
    private lateinit var eventRelay: BehaviorRelay<Event>

    private var destroyed: Boolean = false

    /**
     * Only fully rendered frames count; the listener ignores frames reported as not fully
     * rendered.
     */
    private val onDidFinishRenderingFrameListener =
        MapView.OnDidFinishRenderingFrameListener { fully ->
            if (fully) fullyRenderedFrame.accept(Unit)
        }

    private val onDidFailLoadingMapListener = MapView.OnDidFailLoadingMapListener {
        styleLoadFailed.accept(Unit)
    }

    /**
     * Null until the async map callback in onCreate finishes; touches and allowTouch changes
     * before then skip it.
     */
    private var gestureHandler: HybridMapViewGestureHandler? = null

    var logger: Logger? = null

    private var debugEnabled: Boolean = false

    private fun logDebug(message: String) {
        logger?.d(TAG, message)
    }

    private fun logError(message: String, error: Throwable) {
        logger?.e(TAG, message, error)
    }

    enum class InteractionType {
        CLICK,
        MOVE,
        SCALE,
    }

    /**
     * Reports interaction kinds without consuming them: the click returns false, and only the
     * start of a move is reported, so a drag produces one MOVE.
     */
    private class OnMapInteractionListener(private val callback: (InteractionType) -> Unit) : MapboxMap.OnMapClickListener, MapboxMap.OnMoveListener, MapboxMap.OnScaleListener {
        override fun onMapClick(point: LatLng): Boolean {
            callback(InteractionType.CLICK)
            return false
        }

        override fun onMoveBegin(detector: MoveGestureDetector) = callback(InteractionType.MOVE)
        override fun onMove(detector: MoveGestureDetector) = Unit
        override fun onMoveEnd(detector: MoveGestureDetector) = Unit

        override fun onScale(detector: StandardScaleGestureDetector) = Unit
        override fun onScaleBegin(detector: StandardScaleGestureDetector) = Unit
        override fun onScaleEnd(detector: StandardScaleGestureDetector) = Unit
    }

    companion object {
        private const val TAG = "HybridMapView"

        /**
         * US locale and at most two fraction digits, so 59.876 formats as "59.88".
         */
        private val FPS_FORMAT: NumberFormat = NumberFormat.getInstance(Locale.US).apply {
            maximumFractionDigits = 2
        }

        /**
         * Each scheduler made here owns one named thread, so work scheduled on it runs strictly
         * one task after another.
         */
        private fun singleThreadedScheduler(name: String): Scheduler =
            Schedulers.from(
                Executors.newSingleThreadScheduledExecutor { r ->
                    Thread(r, name)
                },
            )

        /**
         * In the companion object, so every instance of the view shares this one worker thread.
         */
        private val MAP_WORK_SCHEDULER =
            singleThreadedScheduler("MapWorkScheduler")

        private val MAP_PUBLISH_SCHEDULER =
            AndroidSchedulers.mainThread()
    }

    @Suppress("MagicCharacter")
    private fun normalizedFps(): Flowable<MapStats> {
        return fps
            .buffer(500L, TimeUnit.MILLISECONDS)
            .flatMapSingle { reportedFpsValues ->
                val initialValue = MapStats()
                Observable.fromIterable(reportedFpsValues)
                    .collect(
                        { initialValue },
                        { statsObject, bufferedFPS ->
                            statsObject.maxFps = statsObject.maxFps.coerceAtLeast(bufferedFPS)
                            statsObject.minFps = statsObject.minFps.coerceAtMost(bufferedFPS)
                            statsObject.meanFps = MapsMathUtil.avg(statsObject.meanFps, bufferedFPS)
                        },
                    )
            }
            .map { normalized ->
                normalized.apply {
                    minFps = clampFps(minFps)
                    maxFps = clampFps(maxFps)
                    meanFps = clampFps(meanFps)
                }
            }
            .distinctUntilChanged()
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(MAP_PUBLISH_SCHEDULER)
    }

    /**
     * Example: 350.0 becomes 300.0, -1.0 becomes 0.0, and 59.9 stays as it is.
     */
    private fun clampFps(value: Double): Double = MapsMathUtil.clamp(0.0, value, 300.0)

    /**
     * Applies debugEnabled to the map and removes every annotation on it. When enabled, the
     * overlay shows and the map's FPS callback feeds the fps relay; when disabled, the overlay is
     * hidden, given the current padding and region, and the callback is removed.
     */
    private fun updateMapDebugState(mapboxMap: MapboxMap) {
        mapboxMap.setDebugActive(debugEnabled)

        mapboxMap.removeAnnotations()

        if (debugEnabled) {
            binding.debugOverlay.visibility = View.VISIBLE
            mapboxMap.setOnFpsChangedListener(fps::accept)
        } else {
            binding.debugOverlay.visibility = View.GONE
            binding.debugOverlay.setMapPadding(RectF(mapPadding))
            binding.debugOverlay.setRegion(regionRect())
            mapboxMap.setOnFpsChangedListener(null)
        }
    }

    /**
     * Example: min 30, max 60.5 and mean 45.25 give the title followed by three lines, with %n as
     * the platform line break.
     */
    private fun setFps(fps: MapStats) {
        binding.fpsView.text = String.format(
            Locale.US,
            "FPS Stats:%nmin: %s%nmax: %s%navg: %s",
            FPS_FORMAT.format(fps.minFps),
            FPS_FORMAT.format(fps.maxFps),
            FPS_FORMAT.format(fps.meanFps),
        )
    }

    /**
     * Scrolling is the only native gesture left enabled in onCreate, so it is toggled on the map,
     * while pinch input goes through the custom handler, which is skipped while it is still null.
     */
    private fun setAllowTouch(allowTouchMapTuple: Pair<Boolean, MapboxMap>) {
        val allowTouch = allowTouchMapTuple.first
        val mapboxMap = allowTouchMapTuple.second

        // scrolling
        mapboxMap.uiSettings.isScrollGesturesEnabled = allowTouch

        // 2-fingered gestures
        gestureHandler?.enabled = allowTouch
    }

    /**
     * Width and height feed regionRect, so each layout pass forces it to be recomputed.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        cachedRegionRect = null
    }
}

/**
 * Maps each item with [mapper] and drops the items for which it returns null.
 */
private fun <T : Any, R : Any> Observable<T>.mapNotNull(mapper: (T) -> R?): Observable<R> {
    return this.map { Option.fromNullable(mapper(it)) }.filterSome()
}
