/*
 * Loads listings, venue config and map geometry for one event through reactive pipelines that
 * start when the object is constructed; each pipeline runs when a timestamp is pushed into its
 * request relay. Each pipeline writes its progress to a private request-state relay. initStreams
 * re-emits that state on publishScheduler into a second relay, and callers observe the second one.
 * Results go into BehaviorRelays, so late subscribers get the latest value. Listings need the
 * event id, query params, the current access code and the client id; geometry is driven by the map
 * config inside published venue configs. Each request's errors are logged, become an ERROR state
 * and end as an empty stream, so later requests still run.
 */
package com.galrotro.maps.mapbox.hybrid

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.Tuple4
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.galrotro.android.api.listings.ListingsApi
import com.galrotro.android.api.listings.model.ListingsResponse
import com.galrotro.android.contract.Logger
import com.galrotro.android.rx.util.toV2
import com.galrotro.api.contract.GalroTroApiServices
import com.galrotro.api.model.codes.AppliedCode
import com.galrotro.api.model.request.RequestState
import com.galrotro.domain.common.model.event.Event
import com.galrotro.domain.common.model.venue.config.MapConfig
import com.galrotro.domain.common.model.venue.config.VenueConfig
import com.galrotro.maps.AccessCodeProvider
import com.galrotro.maps.GalroTroApiMaps
import com.galrotro.maps.hybrid.HybridMapDataController
import com.galrotro.maps.model.response.MapGeometryResponse
import com.galrotro.maps.util.VenueConfigUtil
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single

/**
 * Constructing an instance subscribes to eventSource and starts every pipeline through
 * initStreams.
 */
class HybridMapDataControllerImpl(
    private val listingsApi: ListingsApi,
    private val mapsApi: GalroTroApiMaps,
    private val sevenpackClientId: Observable<String>,
    private val venueConfigApi: GalroTroApiServices.VenueConfigService,
    private val requestScheduler: Scheduler,
    private val publishScheduler: Scheduler,
    private val logger: Logger,
    private val eventSource: Single<Event>,
    private val queryParamsSource: Single<Map<String, String>>,
    private val accessCodeProvider: AccessCodeProvider,
    private val unavailableListingsController: UnavailableListingsController
) : HybridMapDataController {

    /**
     * Holds the last event from eventSource; listings and venue config read its id, and
     * eventIdIfAvailable returns null until it has a value.
     */
    private val eventResponse = BehaviorRelay.create<Event>()

    /**
     * The Long is only a trigger: the listings pipeline drops it through map(second).
     */
    private val listingRequest = PublishRelay.create<Long>()
    /**
     * Written from the request scheduler by the pipeline and forwarded on publishScheduler to
     * listingsRequestStatePublish, which listingRequestState returns; the venue config and
     * geometry pairs below follow the same scheme.
     */
    private val listingsRequestStatePrivate = BehaviorRelay.create<RequestState>()
    private val listingsRequestStatePublish = BehaviorRelay.create<RequestState>()
    private val listingsResponse = BehaviorRelay.create<ListingsResponse>()

    private val mapGeometryRequest = PublishRelay.create<Long>()
    private val mapGeometryRequestStatePrivate = BehaviorRelay.create<RequestState>()
    private val mapGeometryRequestStatePublish = BehaviorRelay.create<RequestState>()
    private val mapGeometryResponse = BehaviorRelay.create<MapGeometryResponse>()

    private val venueConfigRequest = PublishRelay.create<Long>()
    private val venueConfigRequestStatePrivate = BehaviorRelay.create<RequestState>()
    private val venueConfigRequestStatePublish = BehaviorRelay.create<RequestState>()
    private val venueConfigResponse = BehaviorRelay.create<VenueConfig>()

    init {
        initStreams()
    }

    private fun initStreams() {
        // If eventSource fails, eventResponse never gets a value, and listings and venue config
        // requests keep waiting on it.
        eventSource.subscribe(
            { event -> eventResponse.accept(event) },
            { throwable -> logger.e(TAG, "Error fetching event: ", throwable) }
        )
        // Each pipeline publishes through its final doOnNext, so subscribing with no handlers is
        // enough to make it run.
        listingStream().subscribe()
        venueConfigStream().subscribe()
        mapGeometryStream().subscribe()
        listingsRequestStatePrivate.observeOn(publishScheduler).subscribe(listingsRequestStatePublish)
        venueConfigRequestStatePrivate.observeOn(publishScheduler).subscribe(venueConfigRequestStatePublish)
        mapGeometryRequestStatePrivate.observeOn(publishScheduler).subscribe(mapGeometryRequestStatePublish)
    }

    override fun refreshListings() {
        // A new timestamp makes every call a distinct emission, so repeated refreshes are not
        // collapsed.
        listingRequest.accept(System.currentTimeMillis())
    }

    override fun listings(): Observable<ListingsResponse> {
        return listingsResponse
    }

    override fun listingRequestState(): Observable<RequestState> {
        return listingsRequestStatePublish
    }

    override fun requestVenueConfig() {
        venueConfigRequest.accept(System.currentTimeMillis())
    }

    override fun event(): Single<Event> {
        return eventSource
    }

    override fun venueConfig(): Observable<VenueConfig> {
        return venueConfigResponse
    }

    override fun requestMapConfig() {
        // Map config is part of the venue config, so it has no request of its own and shares venue
        // config's request state.
        requestVenueConfig()
    }

    override fun mapConfig(): Observable<MapConfig> {
        // The second component of VenueConfig is its MapConfig.
        return venueConfigResponse.map { (_, mapConfig) -> mapConfig }
    }

    override fun mapConfigRequestState(): Observable<RequestState> {
        return venueConfigRequestStatePublish
    }

    override fun requestMapGeometry() {
        mapGeometryRequest.accept(System.currentTimeMillis())
    }

    override fun mapGeometry(): Observable<MapGeometryResponse> {
        return mapGeometryResponse
    }

    override fun mapGeometryRequestState(): Observable<RequestState> {
        return mapGeometryRequestStatePublish
    }

    override fun refreshAllData() {
        // Geometry reads the map config already cached in venueConfigResponse and each later one,
        // so it does not wait for the config requested on the line above.
        refreshListings()
        requestMapConfig()
        requestMapGeometry()
    }

    override fun eventIdIfAvailable(): String? {
        return eventResponse.value?.id?.toString()
    }

    private fun listingStream(): Flowable<ListingsResponse> {
        // combineLatest emits nothing until there is at least one request and one access code;
        // after that, a new request or a new access code each trigger another load with the latest
        // of the other.
        return Flowable.combineLatest(
            listingRequest.toFlowable(BackpressureStrategy.LATEST),
            accessCodeProvider.accessCode().toFlowable(BackpressureStrategy.LATEST),
            { request: Long, accessCode: Option<AppliedCode> -> Pair(request, accessCode) }
        )
            .doOnNext { listingsRequestStatePrivate.accept(RequestState.PENDING) }
            .onBackpressureLatest()
            .observeOn(requestScheduler)
            .map(Pair<Long, Option<AppliedCode>>::second)
            .switchMap { accessCode ->
                eventResponse.take(1).map { it.id }.singleOrError().let { eventId ->
                    Single.zip(eventId, queryParamsSource, Single.just(accessCode),
                        sevenpackClientId.take(1).singleOrError(), { a, b, c, d -> Tuple4(a, b, c, d) }).toFlowable()
                }
                    .doOnError { throwable ->
                        listingsRequestStatePrivate.accept(RequestState.ERROR)
                        // Reached when the event id, query params or client id cannot be read; the
                        // request ends as ERROR and the pipeline waits for the next trigger.
                        // switchMap drops a preparation still pending when a newer trigger
                        // arrives.
                        logger.e(TAG, "Error preparing listings request: ", throwable)
                    }
                    .onErrorResumeNext(Flowable.empty())
            }
            .onBackpressureLatest()
            .observeOn(requestScheduler)
            .doOnNext { listingsRequestStatePrivate.accept(RequestState.IN_FLIGHT) }
            .switchMap { (eventId, queryParams, accessCode, sevenpackClientId) ->
                listingsApi.getListingsV2(eventId, sevenpackClientId, queryParams, when (accessCode) {
                    is None -> null
                    is Some -> accessCode.value.code
                }).toFlowable()
                    .doOnNext { listingsRequestStatePrivate.accept(RequestState.COMPLETE) }
                    .doOnNext { unavailableListingsController.clearUnavailableListings() }
                    .doOnError {
                        // The listings call itself failed; the access code was sent as null for
                        // None and as its code for Some. On success, switchMap keeps only the
                        // newest call, state becomes COMPLETE and unavailable listings are cleared
                        // before listingsResponse receives the value.
                        listingsRequestStatePrivate.accept(RequestState.ERROR)
                        logger.e(TAG, "Error fetching listings: ", it)
                    }
                    .onErrorResumeNext(Flowable.empty())
            }
            .onBackpressureLatest()
            .observeOn(publishScheduler)
            .doOnNext(listingsResponse)
    }

    /**
     * Each request subscribes to eventResponse and fetches config for the current event and every
     * later one; flatMap keeps overlapping fetches instead of cancelling them. IN_FLIGHT is set
     * before an event is known.
     */
    private fun venueConfigStream(): Flowable<VenueConfig> {
        return venueConfigRequest.toFlowable(BackpressureStrategy.LATEST)
            .doOnNext { venueConfigRequestStatePrivate.accept(RequestState.PENDING) }
            .observeOn(requestScheduler)
            .doOnNext { venueConfigRequestStatePrivate.accept(RequestState.IN_FLIGHT) }
            .flatMap { eventResponse.toFlowable(BackpressureStrategy.LATEST) }
            .onBackpressureLatest()
            .observeOn(requestScheduler)
            .flatMap { event ->
                venueConfigApi.venueConfig(event.id, null).toFlowable()
                    .doOnNext { venueConfigRequestStatePrivate.accept(RequestState.COMPLETE) }
                    .doOnError {
                        // After the error, the stream is empty, so the mapping and selection below
                        // are skipped.
                        venueConfigRequestStatePrivate.accept(RequestState.ERROR)
                        logger.e(TAG, "Error fetching venue config: ", it)
                    }
                    .onErrorResumeNext(Flowable.empty())
                    .map { (_, venueConfigs) -> venueConfigs }
                    .flatMap { venueConfigs ->
                        if (venueConfigs.isEmpty() || VenueConfigUtil.hasNoMapStyles(venueConfigs[0])) {
                            // An empty list, or a first config with no map styles, publishes
                            // nothing and replaces the COMPLETE state set just before with NONE.
                            noVenueConfig()
                        } else {
                            // Only the first config is used; any others are ignored.
                            Flowable.just(venueConfigs[0])
                        }
                    }
            }
            .onBackpressureLatest()
            .observeOn(publishScheduler)
            .doOnNext(venueConfigResponse)
    }

    /**
     * The empty Flowable completes at once, so doOnTerminate sets NONE as soon as it is
     * subscribed.
     */
    private fun noVenueConfig(): Flowable<VenueConfig> {
        return Flowable.empty<VenueConfig>()
            .doOnTerminate { venueConfigRequestStatePrivate.accept(RequestState.NONE) }
    }

    private fun mapGeometryStream(): Flowable<MapGeometryResponse> {
        return mapGeometryRequest.toFlowable(BackpressureStrategy.LATEST)
            .doOnNext { mapGeometryRequestStatePrivate.accept(RequestState.PENDING) }
            .flatMap {
                // Each request follows the cached map config and each later one, so a new venue
                // config can start another geometry load.
                mapConfig().toFlowable(BackpressureStrategy.LATEST)
                    .doOnError {
                        mapGeometryRequestStatePrivate.accept(RequestState.ERROR)
                        logger.e(TAG, "Error getting venue config for map geometry: ", it)
                    }
                    .onErrorResumeNext(Flowable.empty())
            }
            .onBackpressureLatest()
            .observeOn(requestScheduler)
            .doOnNext { mapGeometryRequestStatePrivate.accept(RequestState.IN_FLIGHT) }
            .flatMap { (mapSources) ->
                val retinaMapDataUrl = mapSources?.raster?.mapDataUrls?.retina ?: ""
                // If no retina raster URL is present, an empty string is passed to mapByUrl.
                mapsApi.mapByUrl(retinaMapDataUrl).toV2().toFlowable()
                    .flatMap {
                        // A geometry without a center is treated as a failure: state becomes
                        // ERROR, it is logged and nothing is published.
                        if (it.center == null) {
                            Flowable.error(RuntimeException("Bad maps geometry! null center"))
                        } else {
                            Flowable.just(it)
                        }
                    }
                    .doOnNext { mapGeometryRequestStatePrivate.accept(RequestState.COMPLETE) }
                    .doOnError {
                        mapGeometryRequestStatePrivate.accept(RequestState.ERROR)
                        logger.e(TAG, "Error fetching map geometry: ", it)
                    }
                    .onErrorResumeNext(Flowable.empty())
            }
            .onBackpressureLatest()
            .observeOn(publishScheduler)
            .doOnNext(mapGeometryResponse)
    }

    companion object {
        /**
         * Tag used for every log line from this controller.
         */
        private const val TAG = "MapboxMapDataController"
    }
}
