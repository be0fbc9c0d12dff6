/*
 * Parcelable summary of an event tickets response for help-link analytics. Its from factory
 * flattens the title, takes the location from the calendar action and derives isElectronic from
 * the ticket groups' display modes.
 */
package com.galrotro.android.dayofevent.eventtickets.analytics

import android.os.Parcelable
import com.galrotro.android.dayofevent.api.model.core.Schedule
import com.galrotro.android.dayofevent.api.model.core.Venue
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup.DisplayMode
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroups
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse.Action.Type
import kotlinx.parcelize.Parcelize

@Parcelize
public data class HelpAnalyticsData(
    val id: Long,
    val ticketGroups: EventTicketGroups?,
    val title: String?,
    val isElectronic: Boolean,
    val location: Venue?,
    val schedule: Schedule?,
) : Parcelable {

    public companion object {
        public fun from(response: EventTicketsResponse): HelpAnalyticsData {
            val displayInfo = response.displayInfo
            // shortTitle is used only when title is null; a present title with all-null parts
            // still wins.
            val titleMetaData = displayInfo?.title ?: displayInfo?.shortTitle
            // Null parts are dropped before joining, so "A", null, "B" gives "A B", and all-null
            // parts give an empty title rather than null.
            val title = listOfNotNull(
                titleMetaData?.primary,
                titleMetaData?.secondaryPrefix,
                titleMetaData?.secondary,
            )
                .joinToString(separator = " ")
            // Only the first CALENDAR action counts; with no such action or no meta, location
            // stays null.
            val location = response
                .actions
                .find { it.type == Type.CALENDAR }
                ?.meta
                ?.location

            // A PDF or PLACEHOLDER group marks the event as not electronic. isElectronic is true
            // when none exist, including when ticketGroups or its data is null.
            val ticketTypes = response.ticketGroups?.data
                ?.filter {
                    it.displayMode == DisplayMode.PDF || it.displayMode == DisplayMode.PLACEHOLDER
                }

            return HelpAnalyticsData(
                id = response.eventId.toLongOrNull() ?: -1,
                ticketGroups = response.ticketGroups,
                title = title,
                location = location,
                isElectronic = ticketTypes.isNullOrEmpty(),
                schedule = response.schedule,
            )
        }
    }
}
