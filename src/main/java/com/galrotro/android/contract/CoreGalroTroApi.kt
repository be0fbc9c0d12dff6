package com.galrotro.android.contract

import com.galrotro.api.model.checkout.PaymentMethodsResponse
import com.galrotro.api.model.request.MarketplacesUpdateRequest
import com.galrotro.api.model.response.MarketplacesUpdateResponse
import com.galrotro.api.model.sales.MarketplaceListingRequest
import com.galrotro.api.model.sales.MarketplaceListingResponse
import com.galrotro.api.model.sales.PrelistInfoResponse
import com.galrotro.api.model.sales.PricingStrategy
import com.galrotro.api.model.sales.PricingStrategyRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Single
import java.math.BigDecimal

/**
 * The GalroTro API as the shared screens call it; the SDK's [com.galrotro.android.sdk.network.SdkApi] is one.
 */
interface CoreGalroTroApi {
    @GET("ticket_groups/{id}/prelist_info")
    fun prelistInfo(
        @Path("id") id: String,
        @Query("quantity") quantity: Int?,
        @Query("price_per_ticket") priceTicket: BigDecimal?,
        @Query("listing_id") listingId: String?,
        @Query("payout_method_id") payoutMethodId: String?,
    ): Single<PrelistInfoResponse>

    @POST("listings")
    fun createMarketplaceListing(@Body request: MarketplaceListingRequest): Single<MarketplaceListingResponse>

    @PUT("listings/{id}/pricing_strategy")
    fun changeMarketplaceListingPricing(@Path("id") listingId: String, @Body request: PricingStrategyRequest): Single<PricingStrategy>

    @POST("listings/{id}/close")
    fun closeMarketplaceListing(@Path("id") listingId: String): Single<MarketplaceListingResponse>

    @GET("me/payment_methods")
    fun paymentMethods(): io.reactivex.Single<PaymentMethodsResponse>

    @PUT("listings/{id}/marketplaces")
    fun updateListingMarketplaces(@Path("id") listingId: String, @Body request: MarketplacesUpdateRequest): Single<MarketplacesUpdateResponse>
}
