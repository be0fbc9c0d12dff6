/*
 * Takes a notification group, looks up the work stored under its workGroupId and tears down each
 * work item whose tags match none of the group's notification ids. It does this by cancelling the
 * work and removing the geofences tagged with that work's id.
 */
package com.galrotro.android.localnotifications.logic

import com.galrotro.android.geofencing.logic.GeofenceRemovalController
import com.galrotro.android.localnotifications.core.adapter.NotificationWorkRepository
import com.galrotro.android.localnotifications.core.logic.CleanupUnusedGroupArtifacts
import com.galrotro.android.localnotifications.core.model.NotificationGroup
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import io.reactivex.Completable
import javax.inject.Inject

class CleanupUnusedGroupArtifactsImpl @Inject constructor(
    private val geofenceRemovalController: GeofenceRemovalController,
    private val notificationWorkRepository: NotificationWorkRepository,
    private val rxSchedulerFactory: RxSchedulerFactory2
) : CleanupUnusedGroupArtifacts {

    override fun removeUnusedArtifacts(notificationGroup: NotificationGroup): Completable {
        // A work item is kept if any of its tags equals a notification id. With notifications "a"
        // and "b", work tagged {group, "a"} is kept and work tagged {group, "c"} is cancelled. All
        // cancels and geofence removals run merged, and a group with no notifications drops every
        // work item found.
        return notificationWorkRepository
            .queryWorkByTag(notificationGroup.workGroupId)
            .observeOn(rxSchedulerFactory.io())
            .map { works ->
                works
                    .filter { work ->
                        work.tags.none { workTag ->
                            notificationGroup.notifications.any { notification ->
                                notification.id == workTag
                            }
                        }
                    }
            }.flatMapCompletable { unscheduledWorks ->
                Completable.merge(
                    unscheduledWorks.flatMap { work ->
                        listOf(
                            notificationWorkRepository.cancel(work.id),
                            geofenceRemovalController.removeGeofencesByTag(work.id)
                        )
                    }
                )
            }
    }
}
