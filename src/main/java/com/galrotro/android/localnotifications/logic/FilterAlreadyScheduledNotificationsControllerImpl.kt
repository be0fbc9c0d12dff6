/*
 * Narrows a notification group to the notifications that have no unfinished or successful work
 * yet. It reads that work under the group's workGroupId and returns a new group with the same id.
 */
package com.galrotro.android.localnotifications.logic

import com.galrotro.android.localnotifications.core.adapter.NotificationWorkRepository
import com.galrotro.android.localnotifications.core.logic.FilterAlreadyScheduledNotificationsController
import com.galrotro.android.localnotifications.core.model.NotificationGroup
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import io.reactivex.Single
import javax.inject.Inject

class FilterAlreadyScheduledNotificationsControllerImpl @Inject constructor(
    private val notificationWorkRepository: NotificationWorkRepository,
    private val rxSchedulerFactory: RxSchedulerFactory2
) : FilterAlreadyScheduledNotificationsController {

    override fun filterAlreadyScheduledNotifications(notificationGroup: NotificationGroup): Single<NotificationGroup> {
        return notificationWorkRepository
            .queryUnfinishedAndSuccessfulWorkByTag(notificationGroup.workGroupId)
            .observeOn(rxSchedulerFactory.io())
            .map { works ->
                NotificationGroup(
                    workGroupId = notificationGroup.workGroupId,
                    notifications = notificationGroup.notifications.filter { notification ->
                        works.none {
                            // A notification is dropped when its id is among the tags of any
                            // returned work; for example, work tagged {group, "a"} removes
                            // notification "a". If no work is returned, every notification is
                            // kept.
                            it.tags.contains(notification.id)
                        }
                    }
                )
            }
    }
}
