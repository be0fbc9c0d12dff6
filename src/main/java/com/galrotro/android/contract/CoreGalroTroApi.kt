package com.galrotro.android.contract

import io.reactivex.Completable
import retrofit2.http.DELETE
import retrofit2.http.Url

/**
 * The GalroTro API as the shared screens call it; the SDK's [com.galrotro.android.sdk.network.SdkApi] is one.
 */
interface CoreGalroTroApi {
    /** Cancels a listing or an outgoing transfer at the URL that its cancel (or delist) action names. */
    @DELETE
    fun cancelListingTransfer(@Url url: String): Completable
}
