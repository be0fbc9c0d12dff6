/*
 * Shows a venue on a small Mapbox map and connects the user's position to it, either with a real
 * Mapbox route or with a dashed straight line, while reporting car, walking and transit travel
 * times to a listener. A host and listener are bound first, then the map view is set. The
 * controller observes the host lifecycle, forwards its events to the map, location layer and route
 * layer, and loads the map in onCreate through getMapAsync. Relays hold map, location and
 * readiness state, and subscribe() chains them so routes, camera moves and time fetches wait until
 * the map has settled and location permission has started the route layer. Fetched routes are
 * cached per transit type for one minute, and unbind ends every stream built with the autoDispose
 * helpers.
 */
package com.galrotro.android.dayofevent.widgets.directions

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.toOption
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineCallback
import com.mapbox.android.core.location.LocationEngineProvider
import com.mapbox.android.core.location.LocationEngineRequest
import com.mapbox.android.core.location.LocationEngineResult
import com.mapbox.api.directions.v5.DirectionsCriteria
import com.mapbox.geojson.Feature
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.style.layers.CircleLayer
import com.mapbox.mapboxsdk.style.layers.LineLayer
import com.mapbox.mapboxsdk.style.layers.Property
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconAllowOverlap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.iconImage
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineCap
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineColor
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineDasharray
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineJoin
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineOpacity
import com.mapbox.mapboxsdk.style.layers.PropertyFactory.lineWidth
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import com.mapbox.services.android.navigation.ui.v5.route.NavigationMapRoute
import com.galrotro.android.contract.NetworkStatusService
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.widgets.directions.location.MapWidgetLocationClient
import com.galrotro.android.mapbox.MapboxInitializer
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Acts both as the host's lifecycle observer and as the callback handed to getMapAsync in
 * onCreate, so onMapReady runs once the map view has loaded.
 */
class MapWidgetController(
  private val interactor: MapWidgetInteractor,
  private val locationClient: MapWidgetLocationClient,
  private val networkStatusService: NetworkStatusService,
  private val rxSchedulerFactory: RxSchedulerFactory2,
) : LifecycleObserver, OnMapReadyCallback {

  /**
   * Loading and travel-time callbacks come from streams observed on the main scheduler.
   */
  interface Listener {

    fun onLoadingStart()

    fun onLoadingFinish()

    fun onTravelTimesUpdated(transitTimes: TransitTimes)

    /**
     * Also fires when the map view or map is not ready yet, because handleLocationPermissions
     * checks all three conditions together.
     */
    fun onRequiredPermissionsNotGranted()
  }

  /**
   * Read in onMapReady and onLocationFound, so it must be assigned before the map style finishes
   * loading, or Kotlin throws UninitializedPropertyAccessException.
   */
  lateinit var directions: WidgetsResponse.Widget.Directions.Data
  private var listener: Listener? = null
  /**
   * Several methods dereference host?.maybeContext with !!, so they need a bound host that has a
   * context.
   */
  private var host: MapWidgetControllerHost? = null
  private var mapRoute: NavigationMapRoute? = null
  private var locationEngine: LocationEngine? = null
  private var locationComponent: LocationComponent? = null
  private var destination: Point? = null
  private var currentLocation: Point? = null

  /**
   * These getters read the relays' current values: the map view relay starts at None, and the map
   * relay stays empty until a style has loaded, so both return null until then.
   */
  private val mapView: MapView? get() = mapViewRelay.value?.orNull()
  private val mapboxMap: MapboxMap? get() = mapboxMapRelay.value?.orNull()
  private val mapViewRelay = BehaviorRelay.createDefault<Option<MapView>>(None)
  private val mapboxMapRelay: BehaviorRelay<Option<MapboxMap>> = BehaviorRelay.create()

  /**
   * Each entry holds a route and the wall-clock millis at which it was stored; getRouteMaybe
   * compares that age against DIRECTIONS_CACHE_TIME.
   */
  private val transitDirectionsMap = ConcurrentHashMap<TransitType, Pair<MapRoute, Long>>()

  /**
   * Changed only by the debounced transit-type subscriber; the location-found stream reuses it to
   * redraw the route for the current choice.
   */
  var currentTransitType: TransitType = TransitType.CAR
    private set
  private val updateTransitTypeRequests: PublishRelay<TransitType> = PublishRelay.create()
  /**
   * None in the pair means the fetch failed, and the subscriber then falls back to the dashed
   * line.
   */
  private val navigateToRouteRequests: PublishRelay<Pair<Option<MapRoute>, TransitType>> = PublishRelay.create()
  private val bindCameraRequests: PublishRelay<Option<MapRoute>> = PublishRelay.create()
  /**
   * A BehaviorRelay, so a subscribe() that runs after permission was granted still sees the
   * signal; take(1) counts only the first one.
   */
  private val initNavigationRouteRequests: BehaviorRelay<Unit> = BehaviorRelay.create()
  /**
   * Starts false, and readyToNavigate lets a value through only when it changes to true.
   */
  private val mapSettled: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(false)
  private val hostUnbound: PublishRelay<Unit> = PublishRelay.create()
  private val locationChanges: BehaviorRelay<Location> = BehaviorRelay.create()
  private val locationFound: BehaviorRelay<Unit> = BehaviorRelay.create()

  /**
   * Starts with three empty slots, and each one is replaced through plus in updateTransitTimes as
   * results or errors arrive.
   */
  var transitTimes = TransitTimes(
    None,
    None,
    None
  )
    private set

  /**
   * Sets an update interval of 10000 ms and is used by both requestLocationUpdates calls.
   */
  private val locationEngineRequest = LocationEngineRequest.Builder(10000L)
    .setPriority(1)
    .build()

  /**
   * The same instance is registered and removed, so removeLocationUpdates in onPause and destroy
   * can detach it; null results and failures are ignored.
   */
  private val locationEngineCallback = object : LocationEngineCallback<LocationEngineResult> {
    override fun onSuccess(result: LocationEngineResult?) {
      val location = result?.lastLocation ?: return
      onLocationChanged(location)
    }

    override fun onFailure(exception: Exception) {}
  }

  /**
   * When a map view is already set, this re-registers as an observer, removing first so the
   * controller is never added twice. Adding an androidx observer replays the lifecycle events up
   * to the current state, so onCreate and getMapAsync run again. Each call builds a new set of
   * subscriptions that lasts until the next unbind.
   */
  fun bind(host: MapWidgetControllerHost, listener: Listener) {
    this.host = host
    this.listener = listener
    if (mapView != null) {
      this.host?.owner?.lifecycle?.removeObserver(this)
      this.host?.owner?.lifecycle?.addObserver(this)
    }

    subscribe()
  }

  /**
   * Does not detach the lifecycle observer; destroy does that. Emitting hostUnbound ends all
   * streams wrapped by autoDispose.
   */
  fun unbind() {
    host = null
    listener = null
    hostUnbound.accept(Unit)
  }

  fun subscribe() {
    // Emits once for each change from false to true, so a map that settles again re-triggers
    // navigation.
    val readyToNavigate = mapSettled.distinctUntilChanged()
      .filter { mapSettled -> mapSettled }

    val hasInitialisedRoute = initNavigationRouteRequests.take(1L)

    // Emits once the map has settled and the route layer has been requested, and creates the
    // NavigationMapRoute in doOnNext. share() lets that side effect run once per emission for all
    // four users.
    val bindNavigation = Observables
      .combineLatest(readyToNavigate, hasInitialisedRoute)
      .doOnNext { initMapRoute() }
      .share()

    // Distinct values are debounced, so quick taps collapse to the last one. For example, CAR,
    // WALKING, CAR within 250 ms emits only CAR. Types are dropped while location permission is
    // missing.
    val detectTransitTypeChanges = Observables
      .combineLatest(updateTransitTypeRequests, bindNavigation)
      .observeOn(WORK_SCHEDULER)
      .map { it.first }
      .filter { hasRequiredPermissions() }
      .distinctUntilChanged()
      .debounce(250L, TimeUnit.MILLISECONDS)
      .observeOn(rxSchedulerFactory.main())

    detectTransitTypeChanges.autoDispose()
      .subscribe { transitType ->
        listener?.onLoadingStart()
        currentTransitType = transitType
        navigateToRoute(transitType)
      }

    // Combining with bindNavigation replays the last request when the map settles again. switchMap
    // with a 300 ms delay cancels a pending request when a newer one arrives, so only the latest
    // is drawn.
    val navigateToRouteBounce = Observables
      .combineLatest(bindNavigation, navigateToRouteRequests)
      .observeOn(WORK_SCHEDULER)
      .map { it.second }
      .switchMap { Observable.just(it).delay(300L, TimeUnit.MILLISECONDS) }
      .observeOn(rxSchedulerFactory.main())

    navigateToRouteBounce.autoDispose()
      .subscribe { (route, transitType) ->
        fun showDottedLine() {
          val mapRoute = mapRoute!!
          mapRoute.updateRouteVisibilityTo(false)
          mapRoute.updateRouteArrowVisibilityTo(false)
          drawDottedLineToRoute()
        }

        listener?.onLoadingFinish()

        // Only a Mapbox car or walking route with a known distance below the limit is drawn;
        // transit, Google routes, unknown distances and failed fetches show the dashed line. For
        // example, 700000 m gives 700 km, which is not below 643, so the dashed line is shown;
        // 500400 m gives 500 km, so the route is drawn.
        if (route is Some) {
          when (val t = route.value) {
            is MapRoute.Mapbox -> when (transitType) {
              TransitType.PUBLIC_TRANS -> {
                showDottedLine()
              }

              TransitType.CAR, TransitType.WALKING -> {
                val kilometers = t.distanceMeters?.toKilometers()
                if (kilometers != null && kilometers < MAX_ROUTE_DISTANCE_KM) {
                  removeDottedLine()
                  mapRoute!!.addRoutes(listOf(t.data))
                } else {
                  showDottedLine()
                }
              }
            }

            is MapRoute.Google -> showDottedLine()
          }
        } else if (route is None) {
          showDottedLine()
        }

        // Runs for every outcome, so the camera is reframed even when a fetch fails.
        bindCameraToRoute(route)
      }

    // mapboxMap() emits once and completes, and combineLatest keeps that map for each later camera
    // request.
    val bindCameraBounce = Observables.combineLatest(bindNavigation, bindCameraRequests, mapboxMap().toObservable())
      .observeOn(rxSchedulerFactory.main())

    bindCameraBounce.autoDispose()
      .subscribe { (_, route, mapbox) ->
        mapView?.let {
          // The straight line between the user and the venue is passed along so the camera can
          // frame both points even when no route exists.
          MapCameraAnimator.bindCameraToRoute(
            it.context,
            mapbox,
            route,
            getStraightLineString()
          )
        }
      }

    // Locations are used only while a map view is set; setting a view re-emits the last known
    // location.
    val locationMonitor = Observables
      .combineLatest(locationChanges, mapViewRelay)
      .filter { it.second.isDefined() }
      .map { it.first }
      .observeOn(rxSchedulerFactory.main())

    // Stores the point, then onLocationFound sets the destination before locationFound fires, so
    // route fetches downstream have both ends.
    locationMonitor.autoDispose()
      .subscribe { location ->
        currentLocation = Point.fromLngLat(
          location.longitude,
          location.latitude
        )

        onLocationFound()

        locationFound.accept(Unit)
      }

    val networkConnected = networkStatusService.statusUpdates()
      .filter { it.isConnected }

    // Re-runs on each new location, each reconnection and each re-settle of the map. Car and
    // walking are always queried for their times, while transit times come only through
    // navigateToRoute when that type is current. Cached routes younger than one minute avoid a
    // network call.
    val locationFoundBounce = Observables
      .combineLatest(networkConnected, locationFound, bindNavigation)
      .observeOn(rxSchedulerFactory.main())

    locationFoundBounce.autoDispose()
      .subscribe {
        // Update points
        currentLocation?.let { navigateToRoute(currentTransitType) }

        // Update times
        findRoute(TransitType.CAR)
        findRoute(TransitType.WALKING)
      }
  }

  /**
   * Without a bound host, initMap returns early; bind later registers the observer because mapView
   * is then non-null.
   */
  fun setMapView(mapView: MapView) {
    mapViewRelay.accept(mapView.toOption())
    initMap()
  }

  fun updateTransitType(transitType: TransitType) {
    updateTransitTypeRequests.accept(transitType)
  }

  private fun initMap() {
    val host = host ?: return
    // Mapbox must be initialised before the map view receives onCreate from the lifecycle events
    // that follow.
    MapboxInitializer.init(host.maybeContext!!)
    host.owner.lifecycle.addObserver(this)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun onCreate() {
    // No saved state is passed, so the map view starts fresh on each creation.
    mapView?.onCreate(null)
    mapView?.getMapAsync(this)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onStart() {
    mapView?.onStart()
    locationComponent?.onStart()
    mapRoute?.onStart()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun onResume() {
    mapView?.onResume()
    // Re-checked on each resume so a permission granted outside the app starts the location
    // sequence.
    handleLocationPermissions()
    // Restores the updates removed in onPause; it does nothing until initLocationEngine has
    // created an engine.
    locationEngine?.requestLocationUpdates(locationEngineRequest, locationEngineCallback, null)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onPause() {
    mapView?.onPause()
    locationEngine?.removeLocationUpdates(locationEngineCallback)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onStop() {
    // Stops the layers drawn on the map before the map view itself, reversing the order used in
    // onStart.
    locationComponent?.onStop()
    mapRoute?.onStop()
    mapView?.onStop()
  }

  /**
   * Not tied to a lifecycle event, so the host must call it when its view is destroyed.
   */
  fun onDestroyView() {
    destroy()
  }

  /**
   * Resetting both relays to None makes the getters return null and makes mapboxMap() wait for a
   * new map. transitDirectionsMap is not cleared, so cached routes outlive the view.
   */
  private fun destroy() {
    host?.owner?.lifecycle?.removeObserver(this)

    locationComponent?.isLocationComponentEnabled = false
    locationEngine?.removeLocationUpdates(locationEngineCallback)

    locationEngine = null
    locationComponent = null

    mapRoute?.updateRouteVisibilityTo(false)
    mapRoute?.updateRouteArrowVisibilityTo(false)
    mapRoute = null

    mapView?.onDestroy()

    mapboxMapRelay.accept(None)
    mapViewRelay.accept(None)
  }

  fun onLowMemory() {
    mapView?.onLowMemory()
  }

  override fun onMapReady(mapboxMap: MapboxMap) {
    // The map is published only inside the style callback, so every mapboxMap() consumer can rely
    // on a loaded style.
    mapboxMap.setStyle("mapbox://styles/mapbox/streets-v11") {
      mapboxMapRelay.accept(mapboxMap.toOption())

      // Gestures are off, so the camera changes only through MapCameraAnimator and the code below.
      mapboxMap.uiSettings.setAllGesturesEnabled(false)

      val venueCoordinates = directions.mapboxLatLong()

      mapboxMap.cameraPosition = CameraPosition.Builder(mapboxMap.cameraPosition)
        .target(venueCoordinates)
        .zoom(DEFAULT_CAMERA_ZOOM)
        .build()

      setCurrentMarkerPosition(venueCoordinates)

      handleLocationPermissions()
    }
  }

  /**
   * Runs from onResume, where the map may still be loading, and from onMapReady, where it is
   * ready.
   */
  private fun handleLocationPermissions() {
    if (hasRequiredPermissions() && mapView != null && mapboxMap != null) {
      initLocationSequence()
    } else {
      listener?.onRequiredPermissionsNotGranted()
    }
  }

  fun requestPermissions() {
    host?.requestPermissions(
      arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
      REQUEST_ACCESS_FINE_LOCATION
    )
  }

  fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray, onPermissionGranted: () -> Unit) {
    // Any granted entry counts, and onPermissionGranted runs before the location sequence starts.
    val hasPermission = grantResults.contains(PackageManager.PERMISSION_GRANTED)

    if (requestCode == REQUEST_ACCESS_FINE_LOCATION && hasPermission) {
      onPermissionGranted()
      initLocationSequence()
    }
  }

  /**
   * Returns false when there is no host or the host has no context.
   */
  fun hasRequiredPermissions() =
    host?.maybeContext?.let { context ->
      PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    } ?: false

  /**
   * The engine is created first because the location layer passes it into its activation options;
   * the final signal unlocks bindNavigation in subscribe().
   */
  private fun initLocationSequence() {
    initLocationEngine()
    initLocationLayer()
    initNavigationRouteRequests.accept(Unit)
  }

  private fun initLocationEngine() {
    locationClient.permissionGranted()

    // This one-shot location is disposed on the host's ON_PAUSE and feeds the same locationChanges
    // relay as the engine.
    locationClient
      .lastLocation()
      .`as`(
        AutoDispose.autoDisposable<Location>(
          AndroidLifecycleScopeProvider.from(
            host?.owner,
            Lifecycle.Event.ON_PAUSE
          )
        )
      )
      .subscribe { location ->
        onLocationChanged(location)
      }

    // Creates and registers the engine only once; onResume re-requests updates on later resumes.
    if (locationEngine == null) {
      val context = host?.maybeContext!!
      val locationEngine = LocationEngineProvider.getBestLocationEngine(context)

      locationEngine.requestLocationUpdates(locationEngineRequest, locationEngineCallback, null)
      locationEngine.getLastLocation(object : LocationEngineCallback<LocationEngineResult> {
        override fun onSuccess(result: LocationEngineResult?) {
          result?.lastLocation?.let { location ->
            onLocationChanged(location)
            // Sets currentLocation directly as well, in addition to going through the relay.
            currentLocation = Point.fromLngLat(
              location.longitude,
              location.latitude
            )
          }
        }

        override fun onFailure(exception: Exception) {}
      })

      this.locationEngine = locationEngine
    }
  }

  /**
   * Waits for the first map. The field is assigned right away, while activation runs later in the
   * style callback, so repeated calls do not create a second component.
   */
  private fun initLocationLayer() = mapboxMap().subscribe { mapboxMap ->
    if (locationComponent == null && mapView != null) {
      val locationComponent = mapboxMap.locationComponent
      mapView?.context?.let { context ->
        val options = LocationComponentOptions
          .createFromAttributes(context, R.style.SgLocationComponent)

        mapboxMap.getStyle { style ->
          locationComponent.activateLocationComponent(
            LocationComponentActivationOptions.Builder(context, style)
              .locationEngine(locationEngine)
              .locationComponentOptions(options)
              .build()
          )

          locationComponent.isLocationComponentEnabled = true
        }
      }

      this.locationComponent = locationComponent
    }
  }

  /**
   * Builds the route layer once until destroy clears it; it is skipped while no map view is set.
   */
  private fun initMapRoute() = mapboxMap().subscribe { mapboxMap ->
    if (mapRoute == null) {
      mapView?.let { mapview ->
        mapRoute = NavigationMapRoute(mapview, mapboxMap)
      }
    }
  }

  private fun onLocationChanged(location: Location) {
    locationChanges.accept(location)
  }

  private fun onLocationFound() {
    // The destination is always the venue, recomputed on each location, and the pin is redrawn at
    // the same place.
    val venuePosition = directions.mapboxLatLong()
    destination = Point.fromLngLat(venuePosition.longitude, venuePosition.latitude)
    setCurrentMarkerPosition(venuePosition)
  }

  private fun setCurrentMarkerPosition(position: LatLng?) {
    position?.let { drawPin(it) }
  }

  private fun navigateToRoute(transitType: TransitType) {
    // Does nothing until the route layer exists. Results go through navigateToRouteRequests, and
    // an empty completion still ends the loading state.
    mapRoute?.let {
      findRoute(
        transitType,
        onRouteFound = { route -> navigateToRouteRequests.accept(Some(route) to transitType) },
        onError = { navigateToRouteRequests.accept(None to transitType) },
        onComplete = { listener?.onLoadingFinish() }
      )
    }
  }

  private fun findRoute(
    transitType: TransitType,
    onRouteFound: (MapRoute) -> Unit = {},
    onError: (Throwable) -> Unit = {},
    onComplete: () -> Unit = {},
  ) {
    getRouteMaybe(transitType)
      .subscribeOn(WORK_SCHEDULER)
      .observeOn(rxSchedulerFactory.main())
      .`as`(AutoDispose.autoDisposable<MapRoute>(AndroidLifecycleScopeProvider.from(host?.owner)))
      .subscribe(
        { route ->
          if (transitDirectionsMap[transitType]?.first !== route) {
            transitDirectionsMap[transitType] = route to System.currentTimeMillis()
          }

          // Routes without a duration leave the travel times unchanged.
          route.durationSeconds?.let { duration ->
            updateTransitTimes(
              data = TransitTimes.Data.Content(
                transitType,
                duration
              )
            )
          }

          onRouteFound(route)
        },
        { error ->
          updateTransitTimes(
            data = TransitTimes.Data.Error(transitType)
          )
          onError(error)
        },
        {
          onComplete()
        }
      )
  }

  private fun updateTransitTimes(data: TransitTimes.Data) {
    transitTimes = transitTimes.plus(data)
    listener?.onTravelTimesUpdated(transitTimes)
  }

  private fun getRouteMaybe(transitType: TransitType): Maybe<MapRoute> {
    // A cached route is reused while it is younger than 60000 ms. For example, a route stored at
    // 1000000 is reused at 1050000, which is 50000 ms old, but refetched at 1061000.
    // currentLocation and destination are passed as they are and may be null.
    return (transitDirectionsMap[transitType]?.takeIf { (_, timeCached) ->
      System.currentTimeMillis() - timeCached < DIRECTIONS_CACHE_TIME
    }?.let { (mapRoute, _) -> Maybe.just(mapRoute) }
      ?: interactor.getRoute(
        when (transitType) {
          TransitType.PUBLIC_TRANS -> MapWidgetInteractor.Source.GOOGLE
          TransitType.CAR, TransitType.WALKING -> MapWidgetInteractor.Source.MAPBOX
        },
        host?.maybeContext!!,
        transitType,
        currentLocation,
        destination
      ))
  }

  private fun bindCameraToRoute(route: Option<MapRoute>) {
    bindCameraRequests.accept(route)
  }

  /**
   * Called by the host; only a change to true advances readyToNavigate.
   */
  fun mapSettled(ready: Boolean) {
    mapSettled.accept(ready)
  }

  private fun drawPin(latLng: LatLng) = mapboxMap().autoDispose().subscribe { mapboxMap ->
    val targetLayer = mapboxMap.style?.layers?.lastOrNull { layer -> layer is CircleLayer }
    val point = Point.fromLngLat(latLng.longitude, latLng.latitude)
    (mapboxMap.style?.getSource(PIN_SOURCE) as GeoJsonSource?)?.let {
      it.setGeoJson(Feature.fromGeometry(point))
    } ?: mapboxMap.style?.addSource(GeoJsonSource(PIN_SOURCE).apply {
      setGeoJson(Feature.fromGeometry(point))
    })

    // The image and symbol layer are added only the first time, so later calls just move the point
    // in the source.
    if (mapboxMap.style?.getImage(MAP_PIN_IMAGE) == null) {
      mapboxMap.style?.addImage(MAP_PIN_IMAGE, pinBitmap())
      val circleLayer = SymbolLayer(PIN_LAYER, PIN_SOURCE).withProperties(
        iconImage(MAP_PIN_IMAGE),
        iconAllowOverlap(false)
      )

      if (targetLayer != null) {
        mapboxMap.style?.addLayerAbove(circleLayer, targetLayer.id)
      } else {
        mapboxMap.style?.addLayer(circleLayer)
      }
    }
  }

  /**
   * Rasterizes the drawable at its intrinsic size, which must be positive because createBitmap
   * rejects zero or negative dimensions.
   */
  private fun pinBitmap(): Bitmap {
    val context = host?.maybeContext!!
    val vectorDrawable = ContextCompat.getDrawable(context, R.drawable.sg_ic_pin)!!
    val bitmap = Bitmap.createBitmap(
      vectorDrawable.intrinsicWidth,
      vectorDrawable.intrinsicHeight,
      Bitmap.Config.ARGB_8888
    )

    val canvas = Canvas(bitmap)
    vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
    vectorDrawable.draw(canvas)

    return bitmap
  }

  private fun drawDottedLineToRoute() = mapboxMap().autoDispose().subscribe { mapboxMap ->
    val targetLayer = mapboxMap.style?.layers?.findLast { layer -> layer is CircleLayer }
    val stringLine = getStraightLineString()

    (mapboxMap.style?.getSource(DOTTED_LINE_SOURCE) as GeoJsonSource?)?.let {
      it.setGeoJson(Feature.fromGeometry(stringLine))
    } ?: mapboxMap.style?.addSource(GeoJsonSource(DOTTED_LINE_SOURCE).apply {
      setGeoJson(Feature.fromGeometry(stringLine))
    })

    // The layer is removed and added again on each call, so its paint properties are rebuilt each
    // time; dash lengths are in multiples of the line width.
    LineLayer(TRANSIT_ROUTE_LAYER, DOTTED_LINE_SOURCE)
      .apply {
        setProperties(
          lineColor(host?.maybeContext!!.getString(R.string.sg_dotted_line_color)),
          lineOpacity(1.0f),
          lineWidth(4.0f),
          lineDasharray(arrayOf(1.0f, 1.8f)),
          lineJoin(Property.LINE_JOIN_ROUND),
          lineCap(Property.LINE_CAP_ROUND)
        )
      }
      .also { layer ->
        mapboxMap.style?.removeLayer(TRANSIT_ROUTE_LAYER)

        if (targetLayer != null) {
          mapboxMap.style?.addLayerBelow(layer, targetLayer.id)
        } else {
          mapboxMap.style?.addLayer(layer)
        }
      }
  }

  private fun getStraightLineString(): LineString {
    // Point order is user first, then venue; the same line is used for the dashed overlay and for
    // camera framing.
    return LineString.fromLngLats(listOf(currentLocation, destination))
  }

  /**
   * Removes only the layer; the dashed source stays and is reused by the next
   * drawDottedLineToRoute.
   */
  private fun removeDottedLine() = mapboxMap().subscribe {
    it.style?.removeLayer(TRANSIT_ROUTE_LAYER)
  }

  //region RxJava Helpers
  private fun mapboxMap() = mapboxMapRelay
    .filter { it.isDefined() }
    .filter { mapboxMap != null }
    .map { mapboxMap!! }
    .firstElement()
    .autoDispose()

  /**
   * A Maybe ends at the first hostUnbound emission; only emissions after subscription count,
   * because the relay is a PublishRelay.
   */
  private fun <T> Maybe<T>.autoDispose() = takeUntil(hostUnbound.firstElement())

  private fun <T> Observable<T>.autoDispose() = takeUntil(hostUnbound)
  //endregion

  companion object {
    private const val DEFAULT_CAMERA_ZOOM = 12.0
    private const val MAX_ROUTE_DISTANCE_KM = 643 // 400mi
    private const val REQUEST_ACCESS_FINE_LOCATION = 0

    private const val PIN_LAYER = "pin_layer"
    private const val PIN_SOURCE = "pin_source"
    private const val DOTTED_LINE_SOURCE = "dotted_line"
    private const val MAP_PIN_IMAGE = "sg_map_pin"
    private const val TRANSIT_ROUTE_LAYER = "transit_route"

    // Lives in the companion, so every controller shares the same two worker threads.
    private val WORK_SCHEDULER = Schedulers.from(Executors.newFixedThreadPool(2))
    // Equal to 60000 ms.
    private val DIRECTIONS_CACHE_TIME = TimeUnit.MINUTES.toMillis(1)

    const val CAMERA_ANIMATION_DURATION = 500

    // LatLng takes latitude first, while Point.fromLngLat elsewhere takes longitude first.
    private fun WidgetsResponse.Widget.Directions.Data.mapboxLatLong(): LatLng {
      return location.coordinates.run { LatLng(lat, lon) }
    }

    fun TransitType.toDirectionsCriteria(): String? {
      return when (this) {
        TransitType.CAR -> DirectionsCriteria.PROFILE_DRIVING_TRAFFIC
        TransitType.WALKING -> DirectionsCriteria.PROFILE_WALKING
        // There is no Mapbox profile for transit, which getRouteMaybe sends to the Google source
        // instead.
        TransitType.PUBLIC_TRANS -> null
      }
    }

    // Integer division truncates, so 1999 m becomes 1 km and 643999 m becomes 643 km.
    private fun Long.toKilometers() = this / 1000
  }
}
