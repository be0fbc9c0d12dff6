package com.galrotro.android.localnotifications.core.logic

import com.galrotro.android.localnotifications.core.model.NotificationGroup
import io.reactivex.Single

/** Leaves out of a group the notifications that are already scheduled or shown. */
interface FilterAlreadyScheduledNotificationsController {
    /**
     * Yields one group or an error, even when every notification is left out.
     */
    fun filterAlreadyScheduledNotifications(notificationGroup: NotificationGroup): Single<NotificationGroup>
}
