/*
 * Builds one Retrofit client from the SDK's settings, and from it the graph's shared services: one
 * listings API, one access code provider, the preferences-backed controllers and the promo pinning
 * controller. For each event, mapDataController, filtersController and bucketMapper create fresh
 * objects that must be chained in that order. The filters read the map data's listings, and the
 * mapper reads the filters' output and the map data's geometry. The companion caches the graph for
 * the SDK component it was built over.
 */
package com.galrotro.maps

import android.content.Context
import com.galrotro.android.api.listings.ListingsApi
import com.galrotro.android.auth.AccessTokenInterceptor
import com.galrotro.android.sdk.dagger.SdkComponent
import com.galrotro.api.contract.GalroTroApiServices
import com.galrotro.domain.common.model.event.Event
import com.galrotro.maps.contract.GalroTroApiServiceMaps
import com.galrotro.maps.helper.PricingHelper
import com.galrotro.maps.hybrid.HybridListingFiltersController
import com.galrotro.maps.hybrid.HybridMapDataController
import com.galrotro.maps.mapbox.PromoCodeEligiblePinningController
import com.galrotro.maps.mapbox.PromoCodeEligiblePinningControllerImpl
import com.galrotro.maps.mapbox.hybrid.HybridGalroTroApiListingsAndMapsImpl
import com.galrotro.maps.mapbox.hybrid.HybridListingFiltersControllerImpl
import com.galrotro.maps.mapbox.hybrid.HybridListingSeatTypesControllerImpl
import com.galrotro.maps.mapbox.hybrid.HybridListingToBucketMapperImpl
import com.galrotro.maps.mapbox.hybrid.HybridListingsPackagesControllerImpl
import com.galrotro.maps.mapbox.hybrid.HybridMapDataControllerImpl
import com.galrotro.maps.mapbox.hybrid.UnavailableListingsController
import com.galrotro.maps.mapbox.hybrid.UnavailableListingsControllerImpl
import com.galrotro.maps.util.EventUserPreferences
import com.galrotro.maps.util.EventUserPreferencesImpl
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The seat map's graph, written by hand over the SDK's component like the My tickets feed's: the
 * listings, venue configuration and map APIs on the SDK's API client, the access code and
 * unavailable listings held once, and an event's map data controller, its listings' filters and bucket mapper.
 */
class SeatMapComponent private constructor(private val sdk: SdkComponent) {

    /**
     * Every API of the graph shares this client. It uses the SDK's base URL and Gson, an OkHttp
     * client whose interceptor is built on the SDK's access token provider, and Rx calls
     * subscribed on the SDK's api scheduler.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(sdk.sdkApi().baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(AccessTokenInterceptor(sdk.accessTokenProvider())).build())
        .addConverterFactory(GsonConverterFactory.create(sdk.gson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(sdk.rxSchedulerFactory2().api()))
        .build()

    /**
     * Shared by the access code provider and each map data controller, so codes are validated
     * against the same listings API that loads the listings.
     */
    val listingsApi: ListingsApi = retrofit.create(ListingsApi::class.java)

    /**
     * One provider per graph, so a code applied on one map stays applied for the next map built
     * from this graph until it is cleared.
     */
    val accessCodeProvider: AccessCodeProvider = AccessCodeProviderImpl(listingsApi, sdk.clientId(), sdk.rxSchedulerFactory2().api())

    /**
     * One private preferences file, named by PREFERENCES, backs both the unavailable listings and
     * the event user preferences.
     */
    private val preferences = sdk.context().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Constructed once here and handed to every map data controller of the graph.
     */
    val unavailableListingsController: UnavailableListingsController = UnavailableListingsControllerImpl(preferences)

    val eventUserPreferences: EventUserPreferences = EventUserPreferencesImpl(preferences)

    /**
     * Built on the SDK's auth controller and shared by every filters controller of the graph.
     */
    val promoCodeEligiblePinningController: PromoCodeEligiblePinningController = PromoCodeEligiblePinningControllerImpl(sdk.authController())

    /** The map data of [event]: its venue configuration, map geometry and listings, each on request. */
    fun mapDataController(event: Event): HybridMapDataController = HybridMapDataControllerImpl(
        listingsApi = listingsApi,
        mapsApi = HybridGalroTroApiListingsAndMapsImpl(retrofit.create(GalroTroApiServiceMaps::class.java)),
        sevenpackClientId = Observable.just(sdk.clientId()),
        venueConfigApi = retrofit.create(GalroTroApiServices.VenueConfigService::class.java),
        requestScheduler = sdk.rxSchedulerFactory2().io(),
        publishScheduler = sdk.rxSchedulerFactory2().main(),
        logger = sdk.logger(),
        eventSource = Single.just(event),
        queryParamsSource = Single.just(emptyMap()),
        accessCodeProvider = accessCodeProvider,
        unavailableListingsController = unavailableListingsController,
    )

    /** The listings of [mapData] as the user filters and sorts them, priced by [pricingHelper]. */
    fun filtersController(mapData: HybridMapDataController, pricingHelper: PricingHelper): HybridListingFiltersController =
        HybridListingFiltersControllerImpl(
            listingsSource = mapData.listings(),
            eventUserPreferences = eventUserPreferences,
            pricingHelper = pricingHelper,
            promoCodeEligiblePinningController = promoCodeEligiblePinningController,
            workScheduler = sdk.rxSchedulerFactory2().computation(),
            publishScheduler = sdk.rxSchedulerFactory2().main(),
            logger = sdk.logger(),
            listingsPackagesController = HybridListingsPackagesControllerImpl(accessCodeProvider, sdk.networkStatusService()),
            listingSeatTypesController = HybridListingSeatTypesControllerImpl(),
        )

    /** The filtered listings grouped into the buckets of [mapData]'s geometry. */
    fun bucketMapper(filters: HybridListingFiltersController, mapData: HybridMapDataController, pricingHelper: PricingHelper): HybridListingToBucketMapper =
        HybridListingToBucketMapperImpl(
            listings = filters.filteredListings(),
            geometry = mapData.mapGeometry(),
            workScheduler = sdk.rxSchedulerFactory2().computation(),
            publishScheduler = sdk.rxSchedulerFactory2().main(),
            pricingHelper = pricingHelper,
            logger = sdk.logger(),
        )

    companion object {
        private const val PREFERENCES = "galrotro_seat_map"
        // Holds only the last SDK component and its graph. of(a) twice returns the same graph,
        // of(b) replaces it, and a later of(a) builds a new one. Components are compared by
        // identity, not equality, and @Synchronized stops two threads from building two graphs at
        // once.
        private var component: Pair<SdkComponent, SeatMapComponent>? = null

        /** The graph over the SDK's component, made once for each SDK graph. */
        @Synchronized
        fun of(sdk: SdkComponent): SeatMapComponent = component?.takeIf { it.first === sdk }?.second
            ?: SeatMapComponent(sdk).also { component = sdk to it }
    }
}
