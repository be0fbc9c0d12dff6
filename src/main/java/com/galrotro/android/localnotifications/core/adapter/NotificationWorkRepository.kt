/*
 * The work store through which the notification logic schedules and finds its work. The queries
 * return the scheduled work that carries a tag, the two schedule overloads take the two payload
 * kinds, and cancel takes a single work id.
 */
package com.galrotro.android.localnotifications.core.adapter

import com.galrotro.android.localnotifications.core.model.DelayedGeofenceActivationWorkPayload
import com.galrotro.android.localnotifications.core.model.NotificationWorkPayload
import com.galrotro.android.localnotifications.core.model.ScheduledWork
import io.reactivex.Completable
import io.reactivex.Single

/** The work that shows notifications and registers their geofences, found by its tags. */
interface NotificationWorkRepository {
    fun queryUnfinishedAndSuccessfulWorkByTag(tag: String): Single<List<ScheduledWork>>

    fun queryWorkByTag(tag: String): Single<List<ScheduledWork>>

    fun schedule(notificationWorkPayload: NotificationWorkPayload): Completable

    fun schedule(delayedGeofenceActivationWorkPayload: DelayedGeofenceActivationWorkPayload): Completable

    /**
     * The id is ScheduledWork.id, as returned by the queries above.
     */
    fun cancel(workId: String): Completable
}
