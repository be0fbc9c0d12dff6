package com.galrotro.android.localnotifications.core.logic

import com.galrotro.android.localnotifications.core.model.NotificationGroup
import io.reactivex.Completable

/** Brings the scheduled work of a group in line with the group's notifications. */
interface IngestNotificationGroupController {
    /**
     * Called again for every emission of a group's full current list.
     */
    fun ingestNotificationGroup(notificationGroup: NotificationGroup): Completable
}
