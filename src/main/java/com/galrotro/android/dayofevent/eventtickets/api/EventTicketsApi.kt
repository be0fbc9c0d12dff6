package com.galrotro.android.dayofevent.eventtickets.api

import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The API's event tickets endpoint: one event's tickets for the signed-in user.
 */
interface EventTicketsApi {
    /**
     * The path is relative to the Retrofit base URL, and eventId fills it, so "42" asks for
     * me/events/42/tickets.
     */
    @GET("me/events/{event_id}/tickets")
    fun getEventTickets(@Path("event_id") eventId: String): Single<EventTicketsResponse>

    /** Each event tickets response as it comes, one an event. */
    fun onNextResponse(): Observable<EventTicketsResponse>
}
