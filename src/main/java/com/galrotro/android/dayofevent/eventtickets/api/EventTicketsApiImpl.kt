package com.galrotro.android.dayofevent.eventtickets.api

import com.galrotro.android.contract.AuthController
import com.google.gson.annotations.SerializedName
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Asks for the user's event tickets each time a user signs in (or is signed in at the start), and
 * hands on the response of each event.
 */
class EventTicketsApiImpl(
    private val service: Service,
    private val authController: AuthController,
) : EventTicketsApi {

    interface Service {
        @GET("me/events/notifications")
        fun eventNotifications(): Single<Page>

        @GET("me/events/{event_id}/tickets")
        fun getEventTickets(@Path("event_id") eventId: String): Single<EventTicketsResponse>
    }

    /**
     * One page of the notifications call; onNextResponse emits its event_tickets list one entry at
     * a time.
     */
    data class Page(@SerializedName("event_tickets") val eventTickets: List<EventTicketsResponse>)

    override fun getEventTickets(eventId: String): Single<EventTicketsResponse> = service.getEventTickets(eventId)

    /**
     * Only signed-in updates pass. switchMap drops a request still running when the user changes,
     * so an earlier user's tickets never arrive after a later sign-in.
     */
    override fun onNextResponse(): Observable<EventTicketsResponse> =
        authController.authUserUpdates()
            .filter { it.isSome() }
            .switchMap { service.eventNotifications().flattenAsObservable { page -> page.eventTickets } }
}
