/*
 * Builds one Gson, on first access, for parsing legacy listing and map JSON. A single GsonBuilder
 * chain registers adapters and factories for booleans, warning codes, sections, rows, map points,
 * zones, sale modes, pill filters and listing responses. Pill filters are resolved to a subclass
 * by their "key" field through a polymorphic factory. Each ApiFilterKey constant is bound to one
 * ApiPillFilter class. Listing responses go through a model-mapper factory built from
 * ListingResponseModelMapper with ApiListingResponse as the serialized type and ListingsResponse
 * as the deserialized type.
 */
package com.galrotro.maps.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galrotro.android.api.listings.ListingResponseModelMapper
import com.galrotro.android.api.listings.model.ApiFilterKey
import com.galrotro.android.api.listings.model.ApiFilterKey.ACCESSIBILITY
import com.galrotro.android.api.listings.model.ApiFilterKey.ACCESS_CODE
import com.galrotro.android.api.listings.model.ApiFilterKey.BEST_SEATS_ADJUSTMENT
import com.galrotro.android.api.listings.model.ApiFilterKey.BUNDLE_PPT
import com.galrotro.android.api.listings.model.ApiFilterKey.PRICE_ADJUSTMENT
import com.galrotro.android.api.listings.model.ApiFilterKey.PRIME_PPT
import com.galrotro.android.api.listings.model.ApiFilterKey.QUANTITY_PROMPT
import com.galrotro.android.api.listings.model.ApiFilterKey.SHOW_OR_HIDE_RESALE
import com.galrotro.android.api.listings.model.ApiFilterKey.SPATIAL_COLLECTION
import com.galrotro.android.api.listings.model.ApiFilterKey.VIP_PPT
import com.galrotro.android.api.listings.model.ApiFilterKey.WITH_FEES_OPTION
import com.galrotro.android.api.listings.model.ApiListingResponse
import com.galrotro.android.api.listings.model.ApiPillFilter
import com.galrotro.android.api.listings.model.ListingsResponse
import com.galrotro.android.gson.adapter.ModelMapperTypeAdapterFactory
import com.galrotro.api.gson.ApiEnumTypeAdapter
import com.galrotro.api.gson.BooleanTypeAdapter
import com.galrotro.api.gson.FailsafeObjectTypeAdapterFactory
import com.galrotro.api.gson.PolymorphicTypeAdapterFactories
import com.galrotro.api.gson.PolymorphicTypeAdapterFactory
import com.galrotro.domain.common.model.event.LegacyEventSaleMode
import com.galrotro.maps.model.listing.LegacyListingWarningCode
import com.galrotro.maps.model.map.MapPoint
import com.galrotro.maps.model.map.Row
import com.galrotro.maps.model.map.Section
import kotlin.Pair

/**
 * Exposes the GSON instance suitable for parsing map data from json.
 */
public object MapsGson {
    /**
     * One adapter instance backs both the boxed and the primitive Boolean registrations below.
     */
    private val booleanTypeAdapter: BooleanTypeAdapter = BooleanTypeAdapter

    /**
     * Gson configured for parsing legacy listing and map data.
     */
    @Suppress("DEPRECATION")
    @Deprecated(message = "Moving away from this in favor of the new stuff with the Hybrid map UI")
    public val legacyListingsGson: Gson by lazy {
        // Kotlin's default lazy is synchronized, so the chain runs once and every caller shares
        // the result. Dates use the pattern with seconds precision and no zone offset or
        // fractional part. Boolean is registered twice because Gson matches java.lang.Boolean and
        // primitive boolean as distinct types, and either one left out would fall back to Gson's
        // default handling. MapPoint is wrapped in nullSafe, so a JSON null becomes a null point
        // without reaching readPoint. Unknown sale mode values map to LegacyEventSaleMode.UNKNOWN.
        GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .registerTypeAdapter(Boolean::class.javaObjectType, booleanTypeAdapter)
            .registerTypeAdapter(Boolean::class.java, booleanTypeAdapter)
            .registerTypeAdapter(
                LegacyListingWarningCode::class.java,
                LegacyWarningCodeTypeAdapter()
            )
            .registerTypeAdapterFactory(FailsafeObjectTypeAdapterFactory(Section::class.java))
            .registerTypeAdapterFactory(FailsafeObjectTypeAdapterFactory(Row::class.java))
            .registerTypeAdapter(MapPoint::class.java, MapPointTypeAdapter.nullSafe())
            .registerTypeAdapterFactory(ZoneTypeAdapterFactory)
            .registerTypeAdapter(
                LegacyEventSaleMode::class.java,
                ApiEnumTypeAdapter(
                    { value -> LegacyEventSaleMode.getEnumForValue(value) },
                    LegacyEventSaleMode.UNKNOWN
                )
            )
            .registerTypeAdapterFactory(
                PolymorphicTypeAdapterFactories
                    .of(
                        ApiPillFilter::class.java,
                        ApiFilterKey::class.java,
                        "key"
                    )
                    .registerDefaultSubtype(ApiPillFilter.Other::class.java)
                    .apply {
                        // Each filter key is mapped explicitly to its filter class
                        for (pair in ApiFilterKey.values().map {
                            // This when has no else branch, so it must cover every ApiFilterKey
                            // constant. Adding a constant to the enum stops compilation until it
                            // is mapped here. That way each key always ends up with a registered
                            // subtype.
                            when (it) {
                                ACCESSIBILITY ->
                                    Pair(ApiPillFilter.Accessibility::class.java, it)

                                ACCESS_CODE ->
                                    Pair(ApiPillFilter.AccessCode::class.java, it)

                                // Key and class names differ here, so this binding has to be
                                // stated explicitly. A best-seats adjustment key produces an
                                // ExpectedValueRange.
                                BEST_SEATS_ADJUSTMENT ->
                                    Pair(ApiPillFilter.ExpectedValueRange::class.java, it)

                                // A price adjustment key produces a PriceRange filter, not a class
                                // named after the key.
                                PRICE_ADJUSTMENT ->
                                    Pair(ApiPillFilter.PriceRange::class.java, it)

                                PRIME_PPT ->
                                    Pair(ApiPillFilter.Prime::class.java, it)

                                // This key and the two that follow all map to subclasses nested
                                // under ApiPillFilter.Prompt.
                                BUNDLE_PPT ->
                                    Pair(ApiPillFilter.Prompt.Bundle::class.java, it)

                                QUANTITY_PROMPT ->
                                    Pair(ApiPillFilter.Prompt.Quantity::class.java, it)

                                VIP_PPT ->
                                    Pair(ApiPillFilter.Prompt.Vip::class.java, it)

                                // A single key covers both showing and hiding resale, so one class
                                // handles both states.
                                SHOW_OR_HIDE_RESALE ->
                                    Pair(ApiPillFilter.ShowOrHideResale::class.java, it)

                                // A spatial collection key produces a SpatialCollection filter.
                                SPATIAL_COLLECTION ->
                                    Pair(ApiPillFilter.SpatialCollection::class.java, it)

                                // A with-fees option key produces a WithFees filter.
                                WITH_FEES_OPTION ->
                                    Pair(ApiPillFilter.WithFees::class.java, it)

                            }
                        }) {
                            // The pair holds the class first and the key second, matching the
                            // argument order of registerSubtype. values() yields each of the 11
                            // constants once, so there are 11 registrations with no duplicate key.
                            registerSubtype(pair.first, pair.second)
                        }
                    }
            )
            .registerTypeAdapterFactory(
                ModelMapperTypeAdapterFactory(
                    ListingResponseModelMapper,
                    serializedType = ApiListingResponse::class.java,
                    deserializeType = ListingsResponse::class.java
                )
            )
            .create()
    }
}
