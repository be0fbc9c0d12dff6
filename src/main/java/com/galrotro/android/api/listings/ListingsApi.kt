package com.galrotro.android.api.listings

import com.galrotro.android.api.listings.model.ListingsResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The listings API (v2): an event's listings, as the client of [sevenpackClientId] may see them,
 * with the access code applied when there is one.
 */
interface ListingsApi {
    /**
     * A null accessCode leaves that parameter out. queryParams entries are sent beside client_id,
     * and a repeated name is sent twice.
     */
    @GET("events/{event_id}/listings")
    fun getListingsV2(
        @Path("event_id") eventId: Long,
        @Query("client_id") sevenpackClientId: String,
        @QueryMap queryParams: Map<String, String>,
        @Query("access_code") accessCode: String?,
    ): Single<ListingsResponse>
}
