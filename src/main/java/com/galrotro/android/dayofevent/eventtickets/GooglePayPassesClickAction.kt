/*
 * Wraps the Listener as a function value, so holders of an Action can forward a Google Pay passes
 * tap.
 */
package com.galrotro.android.dayofevent.eventtickets

import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse

internal class GooglePayPassesClickAction(
    private val listener: EventTicketsEpoxyTransformer.Listener,
) : (EventTicketsResponse.Action) -> Unit {
    override fun invoke(action: EventTicketsResponse.Action) {
        listener.onGooglePayPassesClick(action)
    }
}
