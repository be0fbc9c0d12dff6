package com.galrotro.android.dayofevent.calendar.data

import com.galrotro.android.dayofevent.api.model.core.Venue
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeParseException

/**
 * An event as the calendar gets it: its title, its start (in this device's time zone, from the
 * venue's local time) and its venue.
 */
data class CalendarEvent(
    val title: String,
    val startMillis: Long,
    val location: Venue?,
) {
    companion object {
        /**
         * The event of a tickets response; none while its date or time is not set (TBD) or can't be
         * read. The venue is the calendar link's.
         */
        fun from(response: EventTicketsResponse): CalendarEvent? {
            // With no schedule, or with the date or time still TBD, there is no calendar event.
            val schedule = response.schedule?.takeUnless { it.eventDateTbd || it.eventTimeTbd } ?: return null
            val start = try {
                // A missing start string also yields null. The string must be an ISO local
                // date-time with no offset, or the catch below returns null.
                LocalDateTime.parse(schedule.eventStartLocal ?: return null)
            } catch (e: DateTimeParseException) {
                return null
            }
            // shortTitle is used only when title is null. The title's primary and secondary parts
            // are joined by a space, and missing parts are dropped, so with both missing the title
            // is "".
            val title = response.displayInfo?.title ?: response.displayInfo?.shortTitle
            return CalendarEvent(
                title = listOfNotNull(title?.primary, title?.secondaryWithPrefix).joinToString(" "),
                startMillis = start.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                location = response.actions.firstOrNull { it.type == EventTicketsResponse.Action.Type.CALENDAR }?.meta?.location,
            )
        }
    }
}
