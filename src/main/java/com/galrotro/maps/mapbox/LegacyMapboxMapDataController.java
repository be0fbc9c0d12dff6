/*
 * Fetches listings, venue config and map geometry through reactive pipelines that are built and
 * subscribed once, in the constructor. Each of the three has a request relay fed with timestamps.
 * Its pipeline runs the fetch on requestScheduler and pushes results into a BehaviorRelay on
 * publishScheduler, so late subscribers get the latest value. Each pipeline records PENDING,
 * IN_FLIGHT, COMPLETE, ERROR or NONE in a private state relay, which is mirrored onto
 * publishScheduler for callers. Listings and venue config wait for the event held in
 * eventResponse. Map geometry waits for the map config taken from venueConfigResponse, so it needs
 * a venue config request to succeed first.
 */
package com.galrotro.maps.mapbox;

import arrow.core.Option;
import arrow.core.Tuple4;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;
import com.galrotro.android.contract.Logger;
import com.galrotro.android.rx.util.KotlinRxUtilsKt;
import com.galrotro.api.contract.GalroTroApiV2;
import com.galrotro.api.model.codes.AppliedCode;
import com.galrotro.api.model.request.RequestState;
import com.galrotro.domain.common.model.event.Event;
import com.galrotro.domain.common.model.venue.config.MapConfig;
import com.galrotro.domain.common.model.venue.config.VenueConfig;
import com.galrotro.maps.AccessCodeProvider;
import com.galrotro.maps.LegacyMapDataController;
import com.galrotro.maps.LegacyGalroTroApiListings;
import com.galrotro.maps.GalroTroApiMaps;
import com.galrotro.maps.model.listing.LegacyListingsResponseMeta;
import com.galrotro.maps.model.response.MapGeometryResponse;
import com.galrotro.maps.util.VenueConfigUtil;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.util.Map;

import kotlin.Pair;

import static com.galrotro.api.model.request.RequestState.COMPLETE;
import static com.galrotro.api.model.request.RequestState.ERROR;
import static com.galrotro.api.model.request.RequestState.IN_FLIGHT;
import static com.galrotro.api.model.request.RequestState.NONE;
import static com.galrotro.api.model.request.RequestState.PENDING;
import static io.reactivex.BackpressureStrategy.LATEST;

public class LegacyMapboxMapDataController implements LegacyMapDataController {
    private static final String TAG = "MapboxMapDataController";
    private final LegacyGalroTroApiListings listingsApi;
    private final GalroTroApiMaps mapsApi;
    private final GalroTroApiV2 apiV2;
    private final Observable<String> sevenpackClientId;
    private final Scheduler requestScheduler;
    private final Scheduler publishScheduler;
    private final Logger logger;
    private final Single<Event> eventSource;
    /**
     * A Single, so the zip in listingStream subscribes to it again on every listing fetch.
     */
    private final Single<Map<String, String>> queryParamsSource;
    /**
     * Its access codes feed combineLatest in listingStream, so a new access code alone triggers a
     * listings fetch.
     */
    private final AccessCodeProvider accessCodeProvider;

    /**
     * The timestamps pushed here are never read downstream; each accept just triggers one pass
     * through the matching stream.
     */
    private final PublishRelay<Long> listingRequest = PublishRelay.create();
    private final PublishRelay<Long> venueConfigRequest = PublishRelay.create();
    private final PublishRelay<Long> mapGeometryRequest = PublishRelay.create();

    /**
     * Empty until eventSource succeeds. eventIdIfAvailable reads it directly, and the listing and
     * venue config streams wait on it.
     */
    private final BehaviorRelay<Event> eventResponse = BehaviorRelay.create();
    private final BehaviorRelay<LegacyListingsResponseMeta> listingsResponse = BehaviorRelay.create();
    private final BehaviorRelay<VenueConfig> venueConfigResponse = BehaviorRelay.create();
    private final BehaviorRelay<MapGeometryResponse> mapGeometryResponse = BehaviorRelay.create();

    /**
     * Written from whichever scheduler the pipeline step runs on. Its Publish twin re-emits the
     * same states on publishScheduler, and callers only ever get the Publish twin.
     */
    private final BehaviorRelay<RequestState> listingsRequestStatePrivate = BehaviorRelay.create();
    private final BehaviorRelay<RequestState> listingsRequestStatePublish = BehaviorRelay.create();

    private final BehaviorRelay<RequestState> venueConfigRequestStatePrivate = BehaviorRelay.create();
    private final BehaviorRelay<RequestState> venueConfigRequestStatePublish = BehaviorRelay.create();

    private final BehaviorRelay<RequestState> mapGeometryRequestStatePrivate = BehaviorRelay.create();
    private final BehaviorRelay<RequestState> mapGeometryRequestStatePublish = BehaviorRelay.create();

    public LegacyMapboxMapDataController(
        LegacyGalroTroApiListings listingsApi,
        GalroTroApiMaps mapsApi,
        Observable<String> sevenpackClientId,
        GalroTroApiV2 apiV2,
        Scheduler requestScheduler,
        Scheduler publishScheduler,
        Logger logger,
        Single<Event> eventSource,
        Single<Map<String, String>> queryParamsSource,
        AccessCodeProvider accessCodeProvider
    ) {
        this.listingsApi = listingsApi;
        this.mapsApi = mapsApi;
        this.apiV2 = apiV2;
        this.sevenpackClientId = sevenpackClientId;
        this.requestScheduler = requestScheduler;
        this.publishScheduler = publishScheduler;
        this.logger = logger;
        this.eventSource = eventSource;
        this.queryParamsSource = queryParamsSource;
        this.accessCodeProvider = accessCodeProvider;

        // The pipelines subscribe immediately, so request calls made before anyone observes the
        // results still run and their results are replayed by the BehaviorRelays.
        initStreams();
    }

    private void initStreams() {
        eventSource.subscribe(eventResponse);

        // The returned Disposables are not kept, and nothing here disposes these pipelines.
        listingStream().subscribe();
        venueConfigStream().subscribe();
        mapGeometryStream().subscribe();

        listingsRequestStatePrivate.observeOn(publishScheduler).subscribe(listingsRequestStatePublish);
        venueConfigRequestStatePrivate.observeOn(publishScheduler).subscribe(venueConfigRequestStatePublish);
        mapGeometryRequestStatePrivate.observeOn(publishScheduler).subscribe(mapGeometryRequestStatePublish);
    }

    @Override
    public void refreshListings() {
        listingRequest.accept(System.currentTimeMillis());
    }

    @Override
    public Observable<LegacyListingsResponseMeta> legacyListings() {
        return listingsResponse;
    }

    @Override
    public Observable<RequestState> listingRequestState() {
        return listingsRequestStatePublish;
    }

    @Override
    public void requestVenueConfig() {
        venueConfigRequest.accept(System.currentTimeMillis());
    }

    @Override
    public Observable<VenueConfig> venueConfig() {
        return venueConfigResponse;
    }

    @Override
    public void requestMapConfig() {
        // Map config is a field of venue config, so the request goes through the venue config
        // pipeline, and mapConfigRequestState reports that pipeline's state.
        requestVenueConfig();
    }

    @Override
    public Observable<MapConfig> mapConfig() {
        // Follows venueConfigResponse, so subscribers get the mapConfig of the latest venue config
        // straight away and again after each new one.
        return venueConfigResponse.map(venueConfig -> venueConfig.mapConfig);
    }

    @Override
    public Observable<RequestState> mapConfigRequestState() {
        return venueConfigRequestStatePublish;
    }

    @Override
    public void requestMapGeometry() {
        mapGeometryRequest.accept(System.currentTimeMillis());
    }

    @Override
    public Observable<MapGeometryResponse> mapGeometry() {
        return mapGeometryResponse;
    }

    @Override
    public Observable<RequestState> mapGeometryRequestState() {
        return mapGeometryRequestStatePublish;
    }

    @Override
    public void refreshAllData() {
        refreshListings();
        requestMapConfig();
        requestMapGeometry();
    }

    @Override
    public String eventIdIfAvailable() {
        // Null until eventSource has delivered an event, for example when this is called before
        // that Single completes.
        Event event = eventResponse.getValue();
        if (event == null) {
            return null;
        }

        return String.valueOf(event.id);
    }

    private Flowable<LegacyListingsResponseMeta> listingStream() {
        // Emits nothing until at least one refresh and one access code have both arrived. After
        // that, each new refresh or each new access code emits a pair. For example, a
        // refreshListings call made before the provider's first code is held until that code
        // arrives.
        Flowable<Pair<Long, Option<AppliedCode>>> fetchAuth = Flowable.combineLatest(
            listingRequest.toFlowable(LATEST),
            accessCodeProvider.accessCode().toFlowable(LATEST),
            Pair::new
        );

        // Each trigger sets PENDING. switchMap then drops any gather or fetch still running for an
        // older trigger. The zip waits for the first event id (replayed by eventResponse if
        // already present), the query params, and the first client id. The API is called with
        // client id (component4), event id (component1), params (component2), and the access code
        // folded to null when absent (component3).
        return fetchAuth
            .doOnNext(req -> listingsRequestStatePrivate.accept(PENDING))
            .onBackpressureLatest()
            .observeOn(requestScheduler)
            .map(Pair::getSecond)
            .switchMap(accessCode -> Single
                .zip(
                    eventResponse.take(1).map(event -> event.id).singleOrError(),
                    queryParamsSource,
                    Single.just(accessCode),
                    sevenpackClientId.take(1).singleOrError(),
                    Tuple4::new
                ).toFlowable()
            )
            .onBackpressureLatest()
            .observeOn(requestScheduler)
            .doOnNext(request -> listingsRequestStatePrivate.accept(IN_FLIGHT))
            .switchMap(request -> listingsApi
                .legacyListings(request.component4(), request.component1(), request.component2(), request.component3().fold(() -> null, AppliedCode::getCode))
                .toFlowable()
                .doOnNext(next -> listingsRequestStatePrivate.accept(COMPLETE))
                .doOnError(err -> {
                    // The error is recorded and logged, then swallowed by onErrorResumeNext. This
                    // keeps the outer pipeline alive for later refreshes while listingsResponse
                    // keeps its previous value.
                    listingsRequestStatePrivate.accept(ERROR);
                    logger.e(TAG, "Error fetching listings: ", err);
                })
                .onErrorResumeNext(Flowable.empty())
            )
            .onBackpressureLatest()
            .observeOn(publishScheduler)
            .doOnNext(listingsResponse);
    }

    /**
     * Each request sets PENDING and IN_FLIGHT, then flatMaps into eventResponse, which replays the
     * current event at once or waits for it. Every event reaching this point fetches venue config
     * for its id. Only the first config in the response is published, and only if it has a vector
     * or raster style.
     */
    private Flowable<VenueConfig> venueConfigStream() {
        return venueConfigRequest.toFlowable(LATEST)
            .doOnNext(next -> venueConfigRequestStatePrivate.accept(PENDING))
            .observeOn(requestScheduler)
            .doOnNext(next -> venueConfigRequestStatePrivate.accept(IN_FLIGHT))
            .flatMap(next -> eventResponse.toFlowable(LATEST))
            .onBackpressureLatest()
            .observeOn(requestScheduler)
            .flatMap(event -> apiV2 .venueConfig(event.id, null)
                .toFlowable()
                .doOnNext(response -> venueConfigRequestStatePrivate.accept(COMPLETE))
                .doOnError(err -> {
                    // Swallowed so that a failed fetch does not end the pipeline; the state stays
                    // ERROR and no config is published.
                    venueConfigRequestStatePrivate.accept(ERROR);
                    logger.e(TAG, "Error fetching venue config: ", err);
                })
                .onErrorResumeNext(Flowable.empty())
                .map(response -> response.configs)
                .flatMap(venueConfigList -> {
                    // For example, with configs [A, B] where A has neither style, state goes
                    // COMPLETE and then NONE, nothing is published, and B is never looked at. An
                    // empty list gives the same result.
                    if (!venueConfigList.isEmpty() && !VenueConfigUtil.hasNeitherVectorNorRasterStyles(venueConfigList.get(0))) {
                        return Flowable.just(venueConfigList.get(0));
                    }

                    return noVenueConfig();
                })
            )
            .onBackpressureLatest()
            .observeOn(publishScheduler)
            .doOnNext(venueConfigResponse);
    }

    private Flowable<VenueConfig> noVenueConfig() {
        // The empty Flowable terminates as soon as it is subscribed, so NONE is set at once and
        // overwrites the COMPLETE set just before.
        return Flowable.<VenueConfig>empty().doOnTerminate(() -> venueConfigRequestStatePrivate.accept(NONE));
    }

    /**
     * Each request sets PENDING, then flatMaps into mapConfig(), so the geometry is fetched from
     * the retina raster URL for the current map config and for each later one. If no usable venue
     * config is ever published (the NONE case), the state stays PENDING and no geometry is
     * fetched.
     */
    private Flowable<MapGeometryResponse> mapGeometryStream() {
        return mapGeometryRequest
            .toFlowable(LATEST)
            .doOnNext(next -> mapGeometryRequestStatePrivate.accept(PENDING))
            .flatMap(next -> mapConfig().toFlowable(LATEST)
                .doOnError(err -> {
                    // Only covers errors raised while waiting for map config; fetch errors are
                    // handled further down.
                    mapGeometryRequestStatePrivate.accept(ERROR);
                    logger.e(TAG, "Error getting venue config for map geometry: ", err);
                })
                .onErrorResumeNext(Flowable.empty())
            )
            .onBackpressureLatest()
            .observeOn(requestScheduler)
            .doOnNext(next -> mapGeometryRequestStatePrivate.accept(IN_FLIGHT))
            .flatMap(next -> KotlinRxUtilsKt
                .toV2(mapsApi.mapByUrl(next.sources.raster.mapDataUrls.retina))
                .toFlowable()
                .flatMap(response -> response.getCenter() == null
                    ? Flowable.error(new RuntimeException("Bad maps geometry! null center"))
                    : Flowable.just(response)
                )
                .doOnNext(geometry -> mapGeometryRequestStatePrivate.accept(COMPLETE))
                .doOnError(err -> {
                    // Also receives the RuntimeException raised for a response with a null center,
                    // so that response is recorded as ERROR and never published.
                    mapGeometryRequestStatePrivate.accept(ERROR);
                    logger.e(TAG, "Error fetching map geometry: ", err);
                })
                .onErrorResumeNext(Flowable.empty())
            )
            .onBackpressureLatest()
            .observeOn(publishScheduler)
            .doOnNext(mapGeometryResponse);
    }
}
