package com.galrotro.android.contract

import com.galrotro.api.model.checkout.PaymentMethod
import com.galrotro.domain.common.model.acknowledgements.Acknowledgement
import com.galrotro.domain.common.model.transfers.Transfer
import io.reactivex.Completable
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url
import rx.Single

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

    @DELETE("me/payment_methods/{token}")
    fun deletePaymentMethod(@Path("token") token: String): Completable

    @FormUrlEncoded
    @PUT("me/payment_methods/{token}")
    fun setDefaultPaymentMethod(@Path("token") token: String, @Field("is_default") isDefault: Boolean): io.reactivex.Single<PaymentMethod.Response>

    /** Caches a saved card's verification code again at the card vault. */
    @FormUrlEncoded
    @POST("me/payment_methods/{token}/recache")
    fun recachePaymentMethod(@Path("token") token: String, @Field("verification_value") verificationCode: String): io.reactivex.Single<PaymentMethod.Response>
}
