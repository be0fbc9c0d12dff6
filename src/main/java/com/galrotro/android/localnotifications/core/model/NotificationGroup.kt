package com.galrotro.android.localnotifications.core.model

/**
 * All notifications a source wants for one group at this time: notifications of the group that
 * are no longer listed are cancelled.
 */
data class NotificationGroup(
    val workGroupId: String,
    val notifications: List<LocalNotification>,
)
