package com.galrotro.android.localnotifications.core.model

import java.util.Date

/** Work that registers the geofence of [payload] at [scheduledAt]; its unique name is the notification's id. */
data class DelayedGeofenceActivationWorkPayload(
    val groupName: String,
    override val uniqueName: String,
    override val sourceIdentifier: String,
    override val scheduledAt: Date,
    override val payload: LocalNotification,
) : UniqueWork<LocalNotification>
