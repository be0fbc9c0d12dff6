/*
 * Brings stored work in line with a newly received notification group. It first cancels work left
 * over from notifications that are no longer in the group, then removes the notifications that
 * already have unfinished or successful work, then schedules each remaining notification. The
 * whole chain is subscribed on the io scheduler.
 */
package com.galrotro.android.localnotifications.logic

import com.galrotro.android.localnotifications.core.logic.CleanupUnusedGroupArtifacts
import com.galrotro.android.localnotifications.core.logic.FilterAlreadyScheduledNotificationsController
import com.galrotro.android.localnotifications.core.logic.IngestNotificationGroupController
import com.galrotro.android.localnotifications.core.logic.NotificationSchedulingController
import com.galrotro.android.localnotifications.core.model.NotificationGroup
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

class IngestNotificationGroupControllerImpl @Inject constructor(
    private val filterAlreadyScheduledNotificationsController: FilterAlreadyScheduledNotificationsController,
    private val cleanupUnusedGroupArtifacts: CleanupUnusedGroupArtifacts,
    private val notificationSchedulingController: NotificationSchedulingController,
    private val rxSchedulerFactory: RxSchedulerFactory2
) : IngestNotificationGroupController {

    override fun ingestNotificationGroup(notificationGroup: NotificationGroup): Completable {
        // andThen subscribes to the filter only after cleanup completes, so the filter query runs
        // after those cancellations. A cleanup error stops the chain before anything is scheduled.
        return cleanupUnusedGroupArtifacts.removeUnusedArtifacts(notificationGroup)
            .andThen(filterAlreadyScheduledNotificationsController.filterAlreadyScheduledNotifications(notificationGroup))
            .flatMapObservable {
                Observable.fromIterable(it.notifications)
            }
            .flatMapCompletable { notification ->
                notificationSchedulingController.schedule(notification)
            }
            .subscribeOn(rxSchedulerFactory.io())
    }
}
