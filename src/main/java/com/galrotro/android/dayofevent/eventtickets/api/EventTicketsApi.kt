package com.galrotro.android.dayofevent.eventtickets.api

import io.reactivex.Observable

/** The signed-in user's event tickets, as the API hands them out. */
interface EventTicketsApi {
    /** Each event tickets response as it comes, one an event. */
    fun onNextResponse(): Observable<EventTicketsResponse>
}
