package com.galrotro.android.sdk.network

import com.galrotro.android.contract.CoreGalroTroApi
import com.galrotro.android.sdk.auth.GalroTroAccessToken
import com.galrotro.android.support.api.SupportInfoApi
import com.galrotro.api.model.AuthUser
import com.galrotro.domain.common.model.user.SgUser
import io.reactivex.Single
import okhttp3.HttpUrl
import com.galrotro.domain.common.constraint.ProtectedString
import com.galrotro.api.model.sales.PayoutMethodRequest
import com.galrotro.api.model.sales.PayoutMethodResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The SDK's own API calls (Retrofit paths, relative to [baseUrl]).
 */
interface SdkApi : CoreGalroTroApi, SupportInfoApi {
    /**
     * Relative paths below resolve against this; Retrofit rejects a base URL whose path does not
     * end in '/'.
     */
    val baseUrl: HttpUrl

    @FormUrlEncoded
    @POST("oauth2/token")
    fun accessToken(
        @Field("grant_type") grantType: String,
        @Field("code") code: String,
        @Field("client_id") clientId: String,
        @Field("redirect_uri") redirectUri: String?,
    ): Single<GalroTroAccessToken>

    /** The user that [authorization] belongs to (asked before the token is kept). */
    @GET("me")
    fun user(@Header("Authorization") authorization: String): Single<AuthUser>

    /**
     * The Authorization header is passed per call, so this works before a token is kept.
     */
    @GET("me/accounts")
    fun userAccounts(@Header("Authorization") authorization: String): Single<SgUser.SgUserAccounts>

    /** Sends a new verification code to [phoneMobilePrefix], the user's mobile phone number. */
    @FormUrlEncoded
    @POST("me/mobile_phone/verification_code")
    fun resendVerifyPhone(@Field("mobile_phone") phoneMobilePrefix: String): rx.Single<Unit>

    /** Verifies the user's mobile phone number with the code that was sent to it; answers the updated user. */
    @FormUrlEncoded
    @POST("me/mobile_phone/verify")
    fun verifyPhone(
        @Field("mobile_phone") phoneMobilePrefix: String,
        @Field("verification_code") verificationCode: ProtectedString,
    ): rx.Single<AuthUser>

    /** Saves the signed-in user's payout method: the holder, the tax details and the bank account. */
    @POST("payout_methods")
    fun createPayoutMethod(@Body request: PayoutMethodRequest): Single<PayoutMethodResponse>

    @FormUrlEncoded
    @PUT("users/{id}")
    fun updateAccount(@Path("id") accountId: Long, @FieldMap params: @JvmSuppressWildcards MutableMap<String, String>): rx.Single<AuthUser>
}
