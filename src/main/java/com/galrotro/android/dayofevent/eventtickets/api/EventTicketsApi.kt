package com.galrotro.android.dayofevent.eventtickets.api

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * The API's event tickets endpoints: one event's tickets for the signed-in user, and the cancel of
 * a listing or transfer at the URL that its action names.
 */
interface EventTicketsApi {
    @GET("me/events/{event_id}/tickets")
    fun getEventTickets(@Path("event_id") eventId: String): Single<EventTicketsResponse>

    @DELETE
    fun cancel(@Url url: String): Completable
}
