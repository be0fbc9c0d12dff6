/*
 * Defines the checkout navigation destination, which carries everything the checkout screen needs
 * in one parcelable Args bundle. Args holds the event, the chosen listing and its legacy form,
 * venue map data, filter state and deal-badge flags. Every parameter except event, listing and
 * legacyListing has a default. Two values are derived from venueConfig when Args is built and are
 * kept out of the parcel.
 */
package com.galrotro.contract.navigation.destination

import android.os.Parcelable
import com.galrotro.android.api.listings.model.DealQualityBucket
import com.galrotro.android.api.listings.model.Listing
import com.galrotro.domain.common.model.event.Event
import com.galrotro.domain.common.model.venue.config.MapConfig
import com.galrotro.domain.common.model.venue.config.VenueConfig
import com.galrotro.java.tracker.TsmEnumCheckoutListingsDisplayOrientation
import com.galrotro.java.tracker.TsmEnumCheckoutSortType
import com.galrotro.maps.helper.PricingOption
import com.galrotro.maps.model.listing.LegacyListing
import com.galrotro.maps.model.response.MapGeometryResponse
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

data class CheckoutNavDestination(
    val args: Args,
) : AppDestination {

    @Parcelize
    data class Args(
        val venueConfig: VenueConfig? = null,
        val mapGeometry: MapGeometryResponse? = null,
        val filterQuantity: Int = 0,
        val filterPricingOption: PricingOption = PricingOption.BASE,
        val seatViewUrl: String? = null,
        val sectionMapUrl: String? = null,
        val rowMapUrl: String? = null,
        val event: Event,
        val listing: Listing,
        @Deprecated("Only used in Legacy checkout")
        val legacyListing: LegacyListing,
        val accessCode: String? = null,
        val isBestDeal: Boolean = false,
        val isLowestPrice: Boolean = false,
        val isBestSeat: Boolean = false,
        val hasDealScore: Boolean = true,
        val displayOrientation: TsmEnumCheckoutListingsDisplayOrientation = TsmEnumCheckoutListingsDisplayOrientation.VERTICAL,
        val sortType: TsmEnumCheckoutSortType = TsmEnumCheckoutSortType.DEAL_SCORE,
        val dealQualityBucketLabels: Map<DealQualityBucket, String> = emptyMap(),
    ) : Parcelable {
        // Derived from venueConfig, so not written to the parcel
        @IgnoredOnParcel
        val venueConfigId: Long? = venueConfig?.id

        /**
         * Like venueConfigId, this is recomputed from venueConfig when the parcel is read back
         * through the constructor, and it is null whenever venueConfig is null.
         */
        @IgnoredOnParcel
        val mapConfig: MapConfig? = venueConfig?.mapConfig
    }
}
