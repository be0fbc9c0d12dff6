/*
 * Turns a raw legacy listings response into one metadata object, delivered through a Single. A
 * single shared meta instance passes through the whole chain. First, markets are indexed by name,
 * and pretty seller names are attached to those indexed markets. Then each listing is linked to
 * its market and folded into price ranges, package groups and seat types. The order matters
 * because listings read the market lookup that the earlier steps filled.
 */
package com.galrotro.maps

import com.galrotro.android.contract.Logger
import com.galrotro.kotlin.extensions.isNotNullOrEmpty
import com.galrotro.maps.helper.LegacyListingHelper
import com.galrotro.maps.model.listing.LegacyListing
import com.galrotro.maps.model.listing.LegacyListingsResponseMeta
import com.galrotro.maps.model.listing.LegacyPackageMetaGroup
import com.galrotro.maps.model.listing.LegacySeatTypeMeta
import com.galrotro.maps.model.listing.toPackageMeta
import com.galrotro.maps.model.response.LegacyListingsResponse
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Locale

public class LegacyGalroTroApiListingsResponseConverterImpl(
    private val logger: Logger
) : LegacyGalroTroApiListingsResponseConverter {
    /**
     * Nothing runs until the returned Single is subscribed. The access code is stored on the meta
     * and also decides the access-code error flag.
     */
    override fun convertListingsResponse(
        listingsResponse: LegacyListingsResponse,
        accessCode: String?
    ): Single<LegacyListingsResponseMeta> {
        return Single.just(listingsResponse)
            .doOnSuccess {
                logger.v(
                    "ListingsResponseConverter",
                    String.format(
                        Locale.US,
                        "processing response, size: %d",
                        listingsResponse.listings?.size ?: 0
                    )
                )
            }
            .flatMap {
                // Each later collect supplies this same meta instance, so every step mutates it in
                // place rather than building a new result.
                Observable
                    .fromIterable(listingsResponse.allMarkets ?: emptyList())
                    .collect(
                        {
                            LegacyListingsResponseMeta(listingsResponse)
                                .also { meta ->
                                    meta.accessCode = accessCode
                                    // True only when a non-empty code was given and listings is a
                                    // non-null empty list: a code "ABC" with zero listings gives
                                    // true, while null listings give false.
                                    meta.accessCodeError = accessCode.isNotNullOrEmpty() && meta.response.listings?.isEmpty() == true
                                    // Holds the first mark named "is_verified", or null if there
                                    // is none; it is later assigned to listings flagged as
                                    // verified primary.
                                    meta.verifiedMark = listingsResponse.listingMarks?.firstOrNull {
                                        it.markName == "is_verified"
                                    }
                                    // These three flags are all false when the filter config is
                                    // absent.
                                    meta.primaryFilterEnabled = listingsResponse.primaryListingFilterConfig?.showPrimaryFilter == true
                                    meta.showingPrimarySecondaryDisambiguation = listingsResponse.primaryListingFilterConfig?.displayPrimarySecondaryDisambiguation == true
                                    meta.primaryFilterDefaultedOn = listingsResponse.primaryListingFilterConfig?.filterDefault == LegacyListingsResponse.PrimaryListingFilterConfig.PrimaryFilterDefault.PRIMARY_ONLY
                                }
                        },
                        { result, market ->
                            market.name?.let {
                                // The first market seen for a name wins; later markets with the
                                // same name, and markets without a name, are never indexed.
                                if (result.marketLookup[it] == null) {
                                    result.marketLookup[it] = market
                                }
                            }
                        }
                    )
            }
            .flatMap { result ->
                Observable
                    .fromIterable(listingsResponse.prettySellerNames?.entries ?: emptyList())
                    .collect(
                        { result },
                        { r, entry -> r.marketLookup[entry.key]?.prettySellerName = entry.value }
                    )
            }
            .flatMap { result ->
                Observable
                    .fromIterable(result.response.listings ?: emptyList())
                    .collect(
                        { result },
                        { r, listing ->
                            r.maxPrice = r.maxPrice.max(listing.basePrice)
                            // Every listing widens the running minimum and maximum, tracked
                            // separately for base price and for the fee-inclusive price.
                            r.minPrice = r.minPrice.min(listing.basePrice)
                            r.maxPriceWithFees = r.maxPriceWithFees.max(listing.pricePlusFeesAndShipping)
                            r.minPriceWithFees = r.minPriceWithFees.min(listing.pricePlusFeesAndShipping)
                            // Becomes null when the listing's market name is not in the lookup.
                            listing.market = r.marketLookup[listing.marketName]
                            listing.seatViews = LegacyListingHelper.getSeatViewUrl(
                                r.response.seatViews,
                                listing.sectionMapKey
                            )?.let {
                                // A found seat view URL becomes the map's only entry; without one,
                                // the listing gets an empty map.
                                mapOf("" to it)
                            } ?: emptyMap()
                            if (listing.isVerifiedPrimary) { listing.mark = result.verifiedMark }
                            // Both helpers run for each listing after its own fields are set,
                            // merging its package and seat-type data into the shared meta.
                            appendPackages(r, listing)
                            appendSeatTypes(r, listing)
                        }
                    )
            }
            .doOnSuccess { result ->
                logger.d(
                    "ListingsResponseConverter",
                    String.format(
                        Locale.US,
                        "response processed, size: %d",
                        result.response.listings?.size ?: 0
                    )
                )
            }
    }

    private fun appendPackages(
        listingsResponseMeta: LegacyListingsResponseMeta,
        listing: LegacyListing
    ) {
        // Listings without package meta leave the group unchanged. Otherwise the group is replaced
        // by a new one built over a set copy, so a package equal to one already present is not
        // added twice.
        listing.toPackageMeta()?.let { newPackageMeta ->
            listingsResponseMeta.packages = LegacyPackageMetaGroup(
                listingsResponseMeta.packages
                    .meta
                    .toMutableSet()
                    .apply {
                        add(newPackageMeta)
                    }
            )
        }
    }

    private fun appendSeatTypes(
        listingsResponseMeta: LegacyListingsResponseMeta,
        listing: LegacyListing
    ) {
        val isObstructedView = listing.obstructedView == true
        // Every ADA subtype becomes an Accessible entry with false as its second argument; a null
        // subtype list gives null here.
        val ADAMeta = listing.adaSubTypes?.map { LegacySeatTypeMeta.Accessible(it, false) }

        // Read before any update, so the obstructed-view entry is created once, by the first
        // obstructed listing, and kept afterwards.
        val shouldAddObstructedMetaData = (listingsResponseMeta.seatTypes.obstructedView == null && isObstructedView)

        if (ADAMeta.isNullOrEmpty()) {
            if ((listingsResponseMeta.seatTypes.obstructedView == null && isObstructedView)) {
                listingsResponseMeta.seatTypes = listingsResponseMeta.seatTypes.copy(
                    obstructedView = LegacySeatTypeMeta.ObstructedView()
                )
            }

            return
        }

        // For example, with no obstructed entry yet, an obstructed listing with one ADA subtype
        // adds that Accessible entry and sets ObstructedView in a single replacement.
        listingsResponseMeta.seatTypes.copy(
            adaSeatTypes = listingsResponseMeta.seatTypes.adaSeatTypes
                .toMutableSet()
                .apply {
                    addAll(ADAMeta)
                }
        ).let {
            listingsResponseMeta.seatTypes = if (shouldAddObstructedMetaData) {
                it.copy(
                    obstructedView = LegacySeatTypeMeta.ObstructedView()
                )
            } else {
                it
            }
        }
    }
}
