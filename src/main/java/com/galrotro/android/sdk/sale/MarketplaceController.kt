/*
 * Declares the sale screens' listing calls, each answering an rx v1 Observable that carries its
 * result or its error.
 */
package com.galrotro.android.sdk.sale

import com.galrotro.api.model.request.MarketplacesUpdateRequest
import com.galrotro.api.model.response.MarketplacesUpdateResponse
import com.galrotro.api.model.sales.MarketplaceListing
import com.galrotro.api.model.sales.MarketplaceListingRequest
import com.galrotro.api.model.sales.PrelistInfo
import com.galrotro.api.model.sales.PricingStrategy
import com.galrotro.api.model.sales.PricingStrategyRequest
import rx.Observable
import java.math.BigDecimal

/**
 * The sale screens' marketplace calls: what a listing would be (prelist), making, repricing and
 * closing one, and the marketplaces it is on.
 */
interface MarketplaceController {
    /**
     * Quantity, price, existing listing and payout method are nullable, so a prelist may be asked
     * for before all of them are known.
     */
    fun prelistInfo(
        ticketGroupId: String,
        quantity: Int?,
        pricePerTicket: BigDecimal?,
        existingListingId: String?,
        payoutMethodId: String?,
    ): Observable<PrelistInfo>

    fun createListing(request: MarketplaceListingRequest): Observable<MarketplaceListing>

    /**
     * Takes the listing id and answers the new pricing, not the listing.
     */
    fun changeListingPricing(listingId: String, request: PricingStrategyRequest): Observable<PricingStrategy>

    fun closeListing(listingId: String): Observable<MarketplaceListing>

    /**
     * Unlike the others, its element type is nullable.
     */
    fun updateListingMarketplaces(listingId: String, request: MarketplacesUpdateRequest): Observable<MarketplacesUpdateResponse?>
}
