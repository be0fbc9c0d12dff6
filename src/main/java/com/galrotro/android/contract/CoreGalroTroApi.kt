package com.galrotro.android.contract

import com.galrotro.api.model.checkout.PaymentMethod
import com.galrotro.api.model.request.MarketplacesUpdateRequest
import com.galrotro.api.model.response.MarketplacesUpdateResponse
import com.galrotro.api.model.sales.MarketplaceListingRequest
import com.galrotro.api.model.sales.MarketplaceListingResponse
import com.galrotro.api.model.sales.PrelistInfoResponse
import com.galrotro.api.model.sales.PricingStrategy
import com.galrotro.api.model.sales.PricingStrategyRequest
import com.galrotro.domain.common.model.acknowledgements.Acknowledgement
import com.galrotro.domain.common.model.transfers.Transfer
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import rx.Single
import java.math.BigDecimal

/**
 * The GalroTro API as the shared screens call it; the SDK's [com.galrotro.android.sdk.network.SdkApi] is one.
 */
interface CoreGalroTroApi {
    /** Cancels a listing or an outgoing transfer at the URL that its cancel (or delist) action names. */
    @DELETE
    fun cancelListingTransfer(@Url url: String): Completable

    /** Accepts an incoming transfer; a paid one is paid with the saved card of [paymentMethodToken]. */
    @FormUrlEncoded
    @POST("transfers/{transfer_id}/accept")
    fun acceptTransfer(
        @Path("transfer_id") ticketTransferId: String,
        @Field("signature") signature: String?,
        @Field("payment_method_token") paymentMethodToken: String?,
        @Field("acknowledgements") acknowledgements: @JvmSuppressWildcards List<Acknowledgement>?,
    ): Single<Transfer.Response>

    /** The signed-in user's saved cards. */
    @GET("me/payment_methods")
    fun paymentMethods(): io.reactivex.Single<PaymentMethod.ListResponse>

    /**
     * Removes a saved card by its token. The call completes with no body.
     */
    @DELETE("me/payment_methods/{token}")
    fun deletePaymentMethod(@Path("token") token: String): Completable

    /**
     * Form-encoded PUT at the same path as updatePaymentMethod, sending only is_default. The
     * response is the card as saved.
     */
    @FormUrlEncoded
    @PUT("me/payment_methods/{token}")
    fun setDefaultPaymentMethod(@Path("token") token: String, @Field("is_default") isDefault: Boolean): io.reactivex.Single<PaymentMethod.Response>

    /**
     * Adds a card: its number and code go to the card vault, which keeps only the brand, last four
     * digits and expiry; the billing details are the card's.
     */
    @FormUrlEncoded
    @POST("me/payment_methods")
    fun addPaymentMethod(
        @Field("number") number: String,
        @Field("expiration_month") expirationMonth: Int,
        @Field("expiration_year") expirationYear: Int,
        @Field("verification_value") verificationCode: String,
        @Field("first_name") firstName: String?,
        @Field("last_name") lastName: String?,
        @Field("address1") address1: String?,
        @Field("address2") address2: String?,
        @Field("city") city: String?,
        @Field("state") state: String?,
        @Field("zip") zip: String?,
        @Field("country") country: String?,
        @Field("is_default") isDefault: Boolean,
    ): io.reactivex.Single<PaymentMethod.Response>

    /** Saves a saved card's billing details. */
    @FormUrlEncoded
    @PUT("me/payment_methods/{token}")
    fun updatePaymentMethod(
        @Path("token") token: String,
        @Field("first_name") firstName: String?,
        @Field("last_name") lastName: String?,
        @Field("address1") address1: String?,
        @Field("address2") address2: String?,
        @Field("city") city: String?,
        @Field("state") state: String?,
        @Field("zip") zip: String?,
        @Field("country") country: String?,
    ): io.reactivex.Single<PaymentMethod.Response>

    /** The billing address form of a country, or of the saved card of [paymentMethodToken] with its details. */
    @GET("me/billing_info")
    fun billingInfo(
        @Query("country") country: String?,
        @Query("payment_method_token") paymentMethodToken: String?,
    ): io.reactivex.Single<com.galrotro.api.model.response.BillingInfoResponse>

    /** Caches a saved card's verification code again at the card vault. */
    @FormUrlEncoded
    @POST("me/payment_methods/{token}/recache")
    fun recachePaymentMethod(@Path("token") token: String, @Field("verification_value") verificationCode: String): io.reactivex.Single<PaymentMethod.Response>

    /**
     * Returns an RxJava 1 Single from the rx import, unlike the io.reactivex card calls above.
     * Retrofit leaves null query values out of the URL, so each filter is optional. priceTicket is
     * a BigDecimal, so its exact decimal text goes in the query: 12.50 stays 12.50 rather than a
     * binary float value.
     */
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

    /**
     * Replaces one listing's pricing strategy. The response is the strategy as saved.
     */
    @PUT("listings/{id}/pricing_strategy")
    fun changeMarketplaceListingPricing(@Path("id") listingId: String, @Body request: PricingStrategyRequest): Single<PricingStrategy>

    /**
     * Closes the listing. The response carries the listing after closing.
     */
    @POST("listings/{id}/close")
    fun closeMarketplaceListing(@Path("id") listingId: String): Single<MarketplaceListingResponse>

    /**
     * Sets which marketplaces the listing is on, as the request names them.
     */
    @PUT("listings/{id}/marketplaces")
    fun updateListingMarketplaces(@Path("id") listingId: String, @Body request: MarketplacesUpdateRequest): Single<MarketplacesUpdateResponse>
}
