/*
 * Looks up an id among a response's ticket groups, then its passes, so a group wins a shared id;
 * absent lists are skipped and no match returns null.
 */
@file:JvmName("TicketsCarouselMvpKt")

package com.galrotro.android.dayofevent.ticketscarousel.mvp

import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse

fun EventTicketsResponse.ticketGroupOrPassWithId(id: String): EventTicketGroup? {
    this.ticketGroups?.data?.firstOrNull { it.id == id }?.let { return it }
    this.passes?.data?.firstOrNull { it.id == id }?.let { return it }

    return null
}
