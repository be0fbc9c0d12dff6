package com.galrotro.android.dayofevent.eventtickets.api

import com.galrotro.android.dayofevent.notifications.api.NotificationResponse
import com.google.gson.annotations.SerializedName

/** An event's tickets response: the notifications the event asks the app to show. */
data class EventTicketsResponse(
    @SerializedName("event_id") val eventId: String,
    @SerializedName("notifications") val notifications: List<NotificationResponse>,
)
