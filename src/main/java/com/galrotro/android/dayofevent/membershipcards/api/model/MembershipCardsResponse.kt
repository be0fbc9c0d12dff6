package com.galrotro.android.dayofevent.membershipcards.api.model

import com.google.gson.annotations.SerializedName

/** An event's membership cards as the API answers them; [Unknown] is an answer of a kind the app does not know. */
open class MembershipCardsResponse(@SerializedName("event_id") val eventId: String) {
    /**
     * Holds only the event id, so callers can still tell which event the answer was for.
     */
    class Unknown(eventId: String) : MembershipCardsResponse(eventId)
}
