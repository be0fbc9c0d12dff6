/*
 * Turns a local notification into one work payload chosen by its condition kind, and passes it to
 * the repository's matching schedule overload. The when over the sealed Condition is exhaustive,
 * so a new condition subtype fails to compile until it is handled here. Both payloads take their
 * fields from the notification in the same way.
 */
package com.galrotro.android.localnotifications.logic

import com.galrotro.android.localnotifications.core.adapter.NotificationWorkRepository
import com.galrotro.android.localnotifications.core.logic.NotificationSchedulingController
import com.galrotro.android.localnotifications.core.model.DelayedGeofenceActivationWorkPayload
import com.galrotro.android.localnotifications.core.model.LocalNotification
import com.galrotro.android.localnotifications.core.model.NotificationWorkPayload
import io.reactivex.Completable
import javax.inject.Inject

/**
 * NotificationsComponent calls this constructor directly and passes its shared repository.
 * scheduleAt is read through the abstract property, so every kind supplies a start. For example, a
 * GeofencedTimeWindow with scheduleAt T and deliverBy T+2h becomes work at T that registers its
 * geofence. The radius, the point and deliverBy travel only inside the payload. Reusing the
 * notification id as the unique name means scheduling it again replaces the earlier work,
 * whichever payload kind that work had.
 */
class NotificationSchedulingControllerImpl @Inject constructor(
    private val notificationWorkRepository: NotificationWorkRepository,
) : NotificationSchedulingController {

    /**
     * A time condition schedules the notification itself at its time; a geofenced one schedules,
     * at its time, the registration of its geofence, whose enter transition then schedules the
     * notification. Both work under the notification's id as unique name.
     */
    override fun schedule(notification: LocalNotification): Completable =
        when (notification.condition) {
            is LocalNotification.Condition.ExactTime,
            is LocalNotification.Condition.TimeWindow -> notificationWorkRepository.schedule(
                NotificationWorkPayload(
                    groupName = notification.workGroupId,
                    uniqueName = notification.id,
                    sourceIdentifier = notification.sourceIdentifier,
                    scheduledAt = notification.condition.scheduleAt,
                    payload = notification,
                )
            )
            is LocalNotification.Condition.GeofencedExactTime,
            is LocalNotification.Condition.GeofencedTimeWindow -> notificationWorkRepository.schedule(
                DelayedGeofenceActivationWorkPayload(
                    groupName = notification.workGroupId,
                    uniqueName = notification.id,
                    sourceIdentifier = notification.sourceIdentifier,
                    scheduledAt = notification.condition.scheduleAt,
                    payload = notification,
                )
            )
        }
}
