package com.galrotro.android.dayofevent.repository.eventtickets

import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse

/**
 * Whether the response's meta marks it for caching
 */
internal object EventTicketsCacheFlag : Function1<EventTicketsResponse, Boolean> {
    override fun invoke(response: EventTicketsResponse): Boolean {
        // A null meta or a null cache flag counts as not cacheable, so only an explicit true marks
        // it.
        return response.meta?.cache == true
    }
}
