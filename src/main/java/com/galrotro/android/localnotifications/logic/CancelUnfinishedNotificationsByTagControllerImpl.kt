/*
 * Cancels every work item the repository returns for a tag and, at the same time, removes the
 * geofences registered under that tag. The returned Completable finishes once both parts finish,
 * and it fails if either part fails.
 */
package com.galrotro.android.localnotifications.logic

import com.galrotro.android.geofencing.logic.GeofenceRemovalController
import com.galrotro.android.localnotifications.core.adapter.NotificationWorkRepository
import com.galrotro.android.localnotifications.core.logic.CancelUnfinishedNotificationsByTagController
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import io.reactivex.Completable
import javax.inject.Inject

class CancelUnfinishedNotificationsByTagControllerImpl @Inject constructor(
    private val geofenceRemovalController: GeofenceRemovalController,
    private val notificationWorkRepository: NotificationWorkRepository,
    private val rxSchedulerFactory: RxSchedulerFactory2
) : CancelUnfinishedNotificationsByTagController {

    override fun cancelNotificationsByTag(tag: String): Completable {
        return notificationWorkRepository
            .queryWorkByTag(tag)
            .observeOn(rxSchedulerFactory.io())
            .flatMapCompletable {
                // Cancels all returned items in parallel. An empty list merges to a Completable
                // that completes at once, so a tag with no work only waits for the geofence
                // removal.
                Completable.merge(
                    it.map { unfinishedNotificationSchedule ->
                        notificationWorkRepository.cancel(unfinishedNotificationSchedule.id)
                    }
                )
            }
            .mergeWith(geofenceRemovalController.removeGeofencesByTag(tag))
    }
}
