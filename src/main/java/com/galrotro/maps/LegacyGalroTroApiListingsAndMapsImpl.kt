/*
 * Builds two Retrofit services, one for legacy listings and one for map geometry, each against its
 * own base URL, and exposes them through the LegacyGalroTroApiListings and GalroTroApiMaps
 * interfaces. Both services are created while the object is constructed, and they share the
 * caller's interceptors, extra converter factories and scheduler. OkHttpClients are cached by
 * endpoint, so equal URLs reuse one client. Listing responses pass through the supplied response
 * converter before they reach callers, while map calls are handed to CallMapper.
 */
package com.galrotro.maps

import com.galrotro.android.rx.CallMapper
import com.galrotro.maps.contract.GalroTroApiServiceLegacyListings
import com.galrotro.maps.contract.GalroTroApiServiceMaps
import com.galrotro.maps.gson.MapsGson
import com.galrotro.maps.model.listing.LegacyListingsResponseMeta
import com.galrotro.maps.model.response.LegacyListingsResponse
import com.galrotro.maps.model.response.MapGeometryResponse
import io.reactivex.Scheduler
import io.reactivex.Single
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.HashMap

/**
 * The constructor is private, so Builder is the only way to create an instance; the endpoints and
 * apiScheduler are used only during construction and are not kept as fields.
 */
open class LegacyGalroTroApiListingsAndMapsImpl private constructor(
    listingsEndpoint: HttpUrl,
    tilesEndpoint: HttpUrl,
    private val responseConverter: LegacyGalroTroApiListingsResponseConverter,
    private val interceptors: List<Interceptor>,
    private val networkInterceptors: List<Interceptor>,
    private val converterFactories: List<Converter.Factory>,
    apiScheduler: Scheduler
) : LegacyGalroTroApiListings, GalroTroApiMaps {

    /**
     * Declared above the service fields because property initializers run top to bottom, and the
     * service initializers already read this map and the lock.
     */
    private val clientMap: MutableMap<HttpUrl, OkHttpClient> = mutableMapOf()
    private val clientCreateLock: Any = Object()

    private val listingsServiceLegacy: GalroTroApiServiceLegacyListings =
        getLegacyListingsService(listingsEndpoint, apiScheduler)

    private val mapsService: GalroTroApiServiceMaps =
        getTilesContract(tilesEndpoint, apiScheduler)

    private fun getTilesContract(tilesEndpoint: HttpUrl, apiScheduler: Scheduler): GalroTroApiServiceMaps {
        val gsonConverterFactory = GsonConverterFactory.create(MapsGson.legacyListingsGson)
        return getRestAdapter(GalroTroApiServiceMaps::class.java, tilesEndpoint, gsonConverterFactory, apiScheduler)
    }

    private fun getLegacyListingsService(listingsEndpoint: HttpUrl, apiScheduler: Scheduler): GalroTroApiServiceLegacyListings {
        val gsonConverterFactory = GsonConverterFactory.create(MapsGson.legacyListingsGson)
        return getRestAdapter(GalroTroApiServiceLegacyListings::class.java, listingsEndpoint, gsonConverterFactory, apiScheduler)
    }

    private fun <T> getRestAdapter(
        clazz: Class<T>,
        endpoint: HttpUrl,
        converter: Converter.Factory,
        apiScheduler: Scheduler
    ): T {
        // The scheduler-bound call adapter makes each returned io.reactivex stream subscribe on
        // apiScheduler.
        val builder = Retrofit.Builder()
            .client(getClientForEndpoint(endpoint))
            .baseUrl(endpoint)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(apiScheduler))
            .addConverterFactory(converter)

        // Retrofit consults converter factories in the order they were added, so the Gson factory
        // is asked before any factory supplied through setConverterFactories.
        converterFactories.forEach {
            builder.addConverterFactory(it)
        }

        return builder.build().create(clazz)
    }

    // One client is cached per endpoint; creation is guarded by a lock
    private fun getClientForEndpoint(endpoint: HttpUrl): OkHttpClient {
        // A hit returns without locking; on a miss, getOrPut repeats the lookup under the lock, so
        // a caller that waited behind another one creating the same endpoint reuses that client
        // instead of building a second.
        return clientMap[endpoint] ?: synchronized(clientCreateLock) {
            clientMap.getOrPut(endpoint) {
                OkHttpClient.Builder().apply {
                    for (interceptor in interceptors) {
                        addInterceptor(interceptor)
                    }
                    for (networkInterceptor in networkInterceptors) {
                        addNetworkInterceptor(networkInterceptor)
                    }
                }.build()
            }
        }
    }

    override fun legacyListings(
        sevenpackClientId: String,
        eventId: Long,
        queryMap: Map<String, String>,
        accessCode: String?
    ): Single<LegacyListingsResponseMeta> {
        // The query map is copied into a mutable one, so the service always receives its own map.
        val newQueryMap: MutableMap<String, String> = HashMap(queryMap)
        // flatMap replaces the raw response with the Single returned by the converter, which gets
        // the same accessCode; if the service call fails, the error goes to the subscriber and the
        // converter is not called.
        return listingsServiceLegacy
            .listings(sevenpackClientId, eventId, newQueryMap, accessCode)
            .flatMap { listingsResponse -> responseConverter.convertListingsResponse(listingsResponse, accessCode) }
    }

    override fun map(mapId: String): rx.Single<MapGeometryResponse> {
        // The fixed 1 is sent with every request, and CallMapper.fromCallCompat turns the service
        // result into the RxJava 1 rx.Single that this interface declares.
        return CallMapper.fromCallCompat(mapsService.map(mapId, 1))
    }

    override fun mapByUrl(mapUrl: String): rx.Single<MapGeometryResponse> {
        // Same as map, but the caller supplies the map's URL instead of an id.
        return CallMapper.fromCallCompat(mapsService.mapByUrl(mapUrl, 1))
    }

    /**
     * Each list setter replaces the current contents rather than adding to them, so calling one
     * twice keeps only the second list.
     */
    class Builder {

        private var listingsEndpoint: HttpUrl? = null
        private var tilesEndpoint: HttpUrl? = null
        private var responseConverter: LegacyGalroTroApiListingsResponseConverter? = null

        private val interceptors: MutableList<Interceptor> = mutableListOf()
        private val networkInterceptors: MutableList<Interceptor> = mutableListOf()
        private val converterFactories: MutableList<Converter.Factory> = mutableListOf()

        private var apiScheduler: Scheduler? = null

        fun setListingsBaseUrl(listingsEndpoint: HttpUrl): Builder {
            this.listingsEndpoint = listingsEndpoint
            return this
        }

        fun setTilesBaseUrl(tilesEndpoint: HttpUrl): Builder {
            this.tilesEndpoint = tilesEndpoint
            return this
        }

        fun setResponseConverter(responseConverter: LegacyGalroTroApiListingsResponseConverter): Builder {
            this.responseConverter = responseConverter
            return this
        }

        fun setInterceptors(interceptors: List<Interceptor>): Builder {
            this.interceptors.clear()
            this.interceptors.addAll(interceptors)
            return this
        }

        fun setNetworkInterceptors(networkInterceptors: List<Interceptor>): Builder {
            this.networkInterceptors.clear()
            this.networkInterceptors.addAll(networkInterceptors)
            return this
        }

        fun setConverterFactories(converterFactories: List<Converter.Factory>): Builder {
            this.converterFactories.clear()
            this.converterFactories.addAll(converterFactories)
            return this
        }

        /**
         * Null is accepted here, but build() then throws.
         */
        fun setApiScheduler(apiScheduler: Scheduler?): Builder {
            this.apiScheduler = apiScheduler
            return this
        }

        /**
         * Each !! throws a NullPointerException if its setter was never called, so both base URLs,
         * the converter and a scheduler are required; the lists may stay empty.
         */
        fun build(): LegacyGalroTroApiListingsAndMapsImpl {
            return LegacyGalroTroApiListingsAndMapsImpl(
                listingsEndpoint!!,
                tilesEndpoint!!,
                responseConverter!!,
                interceptors,
                networkInterceptors,
                converterFactories,
                apiScheduler!!
            )
        }
    }
}
