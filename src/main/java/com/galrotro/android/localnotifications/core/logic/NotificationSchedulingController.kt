package com.galrotro.android.localnotifications.core.logic

import com.galrotro.android.localnotifications.core.model.LocalNotification
import io.reactivex.Completable

/** Schedules the work that shows a notification, or first registers its geofence. */
interface NotificationSchedulingController {
    /**
     * Scheduling again under the same notification id replaces earlier work.
     */
    fun schedule(notification: LocalNotification): Completable
}
