/*
 * Serves the same data contract from a StaticMapDataBridge instead of the network. Each request
 * method takes the first item the bridge gives, logs any error at debug level, and pushes the item
 * into a BehaviorRelay that the matching accessor returns. Request states are fixed at COMPLETE
 * and there is no event id.
 */
package com.galrotro.maps.mapbox;

import android.util.Log;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.galrotro.android.contract.Logger;
import com.galrotro.api.model.request.RequestState;
import com.galrotro.domain.common.model.venue.config.MapConfig;
import com.galrotro.domain.common.model.venue.config.VenueConfig;
import com.galrotro.maps.LegacyMapDataController;
import com.galrotro.maps.model.listing.LegacyListingsResponseMeta;
import com.galrotro.maps.model.response.LegacyListingsResponse;
import com.galrotro.maps.model.response.MapGeometryResponse;

import io.reactivex.Observable;

import javax.inject.Inject;

public class StaticMapDataController implements LegacyMapDataController {

    public static final String TAG = "StaticMapDataController";

    private final StaticMapDataBridge dataBridge;
    private final Logger logger;

    /**
     * BehaviorRelays replay the latest value to late subscribers. Unlike the network controller,
     * map config has its own relay here instead of being derived from venue config.
     */
    private final BehaviorRelay<LegacyListingsResponseMeta> listingsResponse = BehaviorRelay.create();
    private final BehaviorRelay<VenueConfig> venueConfigResponse = BehaviorRelay.create();
    private final BehaviorRelay<MapConfig> mapConfigResponse = BehaviorRelay.create();
    private final BehaviorRelay<MapGeometryResponse> mapGeometryResponse = BehaviorRelay.create();

    @Inject
    public StaticMapDataController(
        StaticMapDataBridge dataBridge,
        Logger logger
    ) {
        this.dataBridge = dataBridge;
        this.logger = logger;
    }

    @Override
    public void refreshListings() {
        // The bridge supplies one listing, which is wrapped in a new, empty listings response.
        // take(1) means only the first listing the bridge emits is used per call.
        dataBridge.getListing()
            .map(listing -> {
                LegacyListingsResponseMeta listings = LegacyListingsResponseMeta.fromResponse(new LegacyListingsResponse());
                listings.getResponse().listings.add(listing);
                return listings;
            })
            .take(1)
            .doOnError(listingError -> logger.d(TAG, "Listings Error: " + listingError + "\n" + Log.getStackTraceString(listingError)))
            .subscribe(listingsResponse);
    }

    @Override
    public io.reactivex.Observable<LegacyListingsResponseMeta> legacyListings() {
        return listingsResponse;
    }

    @Override
    public io.reactivex.Observable<RequestState> listingRequestState() {
        // Constant COMPLETE, whether or not refreshListings has run or succeeded.
        return io.reactivex.Observable.just(RequestState.COMPLETE);
    }

    @Override
    public void requestVenueConfig() {
        // Only the first venue config per call is used. Nothing else in this class calls this
        // method.
        dataBridge.getVenueConfig()
            .take(1)
            .doOnError(venueConfigError -> logger.d(TAG, "VenueConfig Error: " + venueConfigError + "\n" + Log.getStackTraceString(venueConfigError)))
            .subscribe(venueConfigResponse);
    }

    @Override
    public io.reactivex.Observable<VenueConfig> venueConfig() {
        return venueConfigResponse;
    }

    @Override
    public void requestMapConfig() {
        // Read from the bridge separately rather than taken from venue config, so mapConfig and
        // venueConfig can come from different sources.
        dataBridge.getMapConfig()
            .take(1)
            .doOnError(mapConfigError -> logger.d(TAG, "MapConfig Error: " + mapConfigError + "\n" + Log.getStackTraceString(mapConfigError)))
            .subscribe(mapConfigResponse);
    }

    @Override
    public io.reactivex.Observable<MapConfig> mapConfig() {
        return mapConfigResponse;
    }

    @Override
    public io.reactivex.Observable<RequestState> mapConfigRequestState() {
        return io.reactivex.Observable.just(RequestState.COMPLETE);
    }

    @Override
    public void requestMapGeometry() {
        dataBridge.getMapGeometry()
            .take(1)
            .doOnError(mapGeometryError -> logger.d(TAG, "MapGeometry Error: " + mapGeometryError + "\n" + Log.getStackTraceString(mapGeometryError)))
            .subscribe(mapGeometryResponse);
    }

    @Override
    public io.reactivex.Observable<MapGeometryResponse> mapGeometry() {
        return mapGeometryResponse;
    }

    @Override
    public io.reactivex.Observable<RequestState> mapGeometryRequestState() {
        return io.reactivex.Observable.just(RequestState.COMPLETE);
    }

    @Override
    public void refreshAllData() {
        // Venue config is not requested here, so venueConfig() only gets a value after an explicit
        // requestVenueConfig call.
        refreshListings();
        requestMapConfig();
        requestMapGeometry();
    }

    @Override
    public String eventIdIfAvailable() {
        // There is no event in this mode, so callers always get null.
        return null;
    }
}
