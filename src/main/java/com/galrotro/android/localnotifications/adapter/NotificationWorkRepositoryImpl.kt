/*
 * Schedules notification and delayed geofence-activation work as unique one-time requests through
 * GalroTroWorkManager, and reads scheduled work back by tag. Both schedule overloads serialize
 * their payload to JSON under a worker-specific input key and pass it to the shared enqueue
 * helper, which sets the delay, tags and replace policy. Both queries fetch WorkInfo by tag on the
 * io scheduler, filter it by state and turn each entry into a ScheduledWork holding its id string
 * and tags, which cancel later parses back into a UUID.
 */
package com.galrotro.android.localnotifications.adapter

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.Worker
import com.galrotro.android.gson.GalroTroGson
import com.galrotro.android.localnotifications.core.adapter.NotificationWorkRepository
import com.galrotro.android.localnotifications.core.model.DelayedGeofenceActivationWorkPayload
import com.galrotro.android.localnotifications.core.model.NotificationWorkPayload
import com.galrotro.android.localnotifications.core.model.ScheduledWork
import com.galrotro.android.localnotifications.core.model.UniqueWork
import com.galrotro.android.localnotifications.worker.geofence_notification.GeofencedNotificationWorker
import com.galrotro.android.localnotifications.worker.notification.NotificationWorker
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.android.work.GalroTroWorkManager
import com.galrotro.android.work.UniqueOneTime
import io.reactivex.Completable
import io.reactivex.Single
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max

/**
 * Work is identified by UUID strings, so [NotificationWorkRepository.cancel] throws when it is not given a valid UUID.
 */
public class NotificationWorkRepositoryImpl @Inject constructor(
    private val galroTroWorkManager: GalroTroWorkManager,
    private val rxSchedulerFactory: RxSchedulerFactory2,
) : NotificationWorkRepository {
    /**
     * Keeps pending, running and succeeded work and drops cancelled and failed work. Succeeded
     * entries can appear because enqueue asks WorkManager to keep results for at least 24 hours.
     */
    override fun queryUnfinishedAndSuccessfulWorkByTag(tag: String): Single<List<ScheduledWork>> {
        return galroTroWorkManager.getWorkInfosByTag(tag)
            .map(::filterUnfinishedAndSuccessful)
            .mapToScheduledWork()
            .subscribeOn(rxSchedulerFactory.io())
    }

    private fun filterUnfinishedAndSuccessful(works: List<WorkInfo>): List<WorkInfo> {
        return works.filter { workInfo ->
            when (workInfo.state) {
                // The when lists every WorkInfo.State with no else branch, so a state added to the
                // enum would stop this from compiling rather than being silently filtered.
                WorkInfo.State.BLOCKED,
                WorkInfo.State.ENQUEUED,
                WorkInfo.State.RUNNING,
                WorkInfo.State.SUCCEEDED,
                -> true

                WorkInfo.State.CANCELLED,
                WorkInfo.State.FAILED,
                -> false
            }
        }
    }

    /**
     * Unlike the query above, this one also returns FAILED work; only CANCELLED entries are
     * removed.
     */
    override fun queryWorkByTag(tag: String): Single<List<ScheduledWork>> {
        return galroTroWorkManager.getWorkInfosByTag(tag)
            .map(::filterNotCancelled)
            .mapToScheduledWork()
            .subscribeOn(rxSchedulerFactory.io())
    }

    private fun filterNotCancelled(works: List<WorkInfo>): List<WorkInfo> {
        return works.filter { workInfo ->
            workInfo.state != WorkInfo.State.CANCELLED
        }
    }

    override fun schedule(notificationWorkPayload: NotificationWorkPayload): Completable {
        return enqueue<NotificationWorker>(
            uniqueWork = notificationWorkPayload,
            inputData = Data.Builder()
                .putString(
                    "notification_worker_payload",
                    serialize(notificationWorkPayload.payload),
                )
                .build(),
        ) {
            // The group name becomes an extra tag, so either query called with that name finds
            // every request in the group.
            it.addTag(notificationWorkPayload.groupName)
        }
    }

    override fun schedule(delayedGeofenceActivationWorkPayload: DelayedGeofenceActivationWorkPayload): Completable {
        return enqueue<GeofencedNotificationWorker>(
            uniqueWork = delayedGeofenceActivationWorkPayload,
            inputData = Data.Builder()
                .putString(
                    "geofenced_notification_worker_payload",
                    serialize(delayedGeofenceActivationWorkPayload.payload),
                )
                .build(),
        ) {
            // Same grouping tag as the notification overload, so geofence work is found by group
            // as well.
            it.addTag(delayedGeofenceActivationWorkPayload.groupName)
        }
    }

    /**
     * UUID.fromString throws IllegalArgumentException for a malformed id, and it does so while
     * cancel is called, before any Completable exists.
     */
    override fun cancel(workId: String): Completable {
        return galroTroWorkManager.cancelWorkById(UUID.fromString(workId))
    }

    private fun serialize(any: Any): String {
        return GalroTroGson.getStandardGson().toJson(any)
    }

    private inline fun <reified W : Worker> enqueue(
        uniqueWork: UniqueWork<*>,
        inputData: Data,
        applyToWorkRequest: (OneTimeWorkRequest.Builder) -> Unit,
    ): Completable {
        // Delay is the time left until scheduledAt. For example, a time 5000 ms ahead gives 5000
        // ms, while a past time gives a negative difference that max clamps to 0, so the work runs
        // at once.
        val workRequest = OneTimeWorkRequest.Builder(W::class.java)
            .setInputData(inputData)
            .setInitialDelay(
                max(uniqueWork.scheduledAt.time - System.currentTimeMillis(), 0L),
                TimeUnit.MILLISECONDS,
            )
            .keepResultsForAtLeast(24, TimeUnit.HOURS)
            .addTag(uniqueWork.uniqueName)
            .addTag(uniqueWork.sourceIdentifier)
            .apply(applyToWorkRequest)
            .build()

        // Under REPLACE, scheduling the same uniqueName again cancels the earlier request, so
        // rescheduling a payload leaves only the newest one.
        return galroTroWorkManager.enqueue(
            UniqueOneTime(
                name = uniqueWork.uniqueName,
                existingWorkPolicy = ExistingWorkPolicy.REPLACE,
                oneTimeWorkRequest = workRequest,
            ),
        )
    }

    /**
     * The UUID becomes a string id, which is the form cancel expects and parses back.
     */
    private fun Single<List<WorkInfo>>.mapToScheduledWork(): Single<List<ScheduledWork>> {
        return map { workInfoList ->
            workInfoList.map { info ->
                ScheduledWork(
                    id = info.id.toString(),
                    tags = info.tags,
                )
            }
        }
    }
}
