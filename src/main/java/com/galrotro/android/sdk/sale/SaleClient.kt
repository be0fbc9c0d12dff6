/*
 * Returns plain values rather than Observables. Unlike MarketplaceController, the prelist's
 * quantity, price and existing listing id are non-null here, and pricing takes the whole listing
 * and answers a listing.
 */
package com.galrotro.android.sdk.sale

import com.galrotro.api.model.sales.MarketplaceListing
import com.galrotro.api.model.sales.MarketplaceListingRequest
import com.galrotro.api.model.sales.PrelistInfo
import com.galrotro.api.model.sales.PricingStrategyRequest
import java.math.BigDecimal

/**
 * The SDK's blocking sale calls, for a host that sells without the SDK's screens.
 */
interface SaleClient {
    fun getPrelistInfo(
        ticketGroupId: String,
        quantity: Int,
        pricePerTicket: BigDecimal,
        existingListingId: String,
        payoutMethodId: String?,
    ): PrelistInfo

    /**
     * Answers the created listing.
     */
    fun listForSale(request: MarketplaceListingRequest): MarketplaceListing

    fun changeListingPricing(listing: MarketplaceListing, request: PricingStrategyRequest): MarketplaceListing

    fun closeListing(listingId: String): MarketplaceListing
}
