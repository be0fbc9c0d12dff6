/*
 * Turns each selling-related call on CoreGalroTroApi into a synchronous call. Every method maps
 * the response to a model, then blocks the calling thread on toBlocking().value() until the single
 * result arrives. Any error in the stream is thrown to the caller instead of being returned.
 */
package com.galrotro.android.sdk.sale

import com.galrotro.android.contract.CoreGalroTroApi
import com.galrotro.api.model.sales.MarketplaceListing
import com.galrotro.api.model.sales.MarketplaceListingRequest
import com.galrotro.api.model.sales.PrelistInfo
import com.galrotro.api.model.sales.PricingStrategyRequest
import java.math.BigDecimal
import javax.inject.Inject

class SaleClientImpl @Inject constructor(private val coreGalroTroApi: CoreGalroTroApi) : SaleClient {

    /**
     * payoutMethodId may be null and is forwarded as is. The !! throws NullPointerException if the
     * response carries no prelistInfo.
     */
    override fun getPrelistInfo(
        ticketGroupId: String,
        quantity: Int,
        pricePerTicket: BigDecimal,
        existingListingId: String,
        payoutMethodId: String?
    ): PrelistInfo = coreGalroTroApi.prelistInfo(
        id = ticketGroupId,
        quantity = quantity,
        priceTicket = pricePerTicket,
        listingId = existingListingId,
        payoutMethodId = payoutMethodId
    ).map { it.prelistInfo!! }
            .toBlocking()
            .value()

    /**
     * The !! throws if the created-listing response has no listing.
     */
    override fun listForSale(request: MarketplaceListingRequest): MarketplaceListing = coreGalroTroApi.createMarketplaceListing(request = request)
            .map { it.listing!! }
            .toBlocking()
            .value()

    /**
     * Requires listing.id to be non-null. The response body is ignored, and the caller's listing
     * object is returned unchanged.
     */
    override fun changeListingPricing(
        listing: MarketplaceListing,
        request: PricingStrategyRequest
    ): MarketplaceListing = coreGalroTroApi.changeMarketplaceListingPricing(
        listingId = listing.id!!,
        request = request
    ).map { listing }
            .toBlocking()
            .value()

    /**
     * The !! throws if the close response has no listing.
     */
    override fun closeListing(listingId: String): MarketplaceListing = coreGalroTroApi.closeMarketplaceListing(listingId = listingId)
            .map { it.listing!! }
            .toBlocking()
            .value()
}
