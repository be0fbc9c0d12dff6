package com.galrotro.android.dayofevent.eventtickets

import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup

/**
 * The ticket group is bound at construction so a shared lambda shape can open additional info for
 * it.
 */
internal class BarcodeSquareTicketsAdditionalInfoLambda(
    private val factory: EventTicketsEpoxyModelFactory,
    private val ticketGroup: EventTicketGroup
) : (EventTicketGroup) -> Unit {
    // Opens the captured ticket group, not the one passed in.
    override fun invoke(group: EventTicketGroup) {
        // The argument is ignored, so the captured group is opened even when a different group is
        // passed in.
        factory.listener.openAdditionalInfo(ticketGroup)
    }
}
