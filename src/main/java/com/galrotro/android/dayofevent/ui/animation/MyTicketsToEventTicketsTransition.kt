package com.galrotro.android.dayofevent.ui.animation

/**
 * The shared-element names that pair an event's views in the My tickets feed with the same
 * views on its event tickets screen.
 */
object MyTicketsToEventTicketsTransition {
    fun header(eventId: String) = "my_tickets_header_$eventId"

    fun imageLogoSecondary(eventId: String) = "my_tickets_logo_secondary_$eventId"

    /**
     * viewId keeps several texts of one event apart: event "42", view 7 gives
     * "my_tickets_compact_text_42_7".
     */
    fun compactTextView(eventId: String, viewId: Int) = "my_tickets_compact_text_${eventId}_$viewId"
}
