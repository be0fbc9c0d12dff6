package com.galrotro.android.dayofevent.notifications.api

import com.google.gson.annotations.SerializedName

/** A notification the API asks the app to show for an event, under its [conditions]. */
data class NotificationResponse(
    @SerializedName("id") val id: String,
    @SerializedName("channel") val channel: ChannelResponse,
    @SerializedName("content") val content: NotificationContentResponse,
    @SerializedName("conditions") val conditions: List<ConditionResponse>,
)
