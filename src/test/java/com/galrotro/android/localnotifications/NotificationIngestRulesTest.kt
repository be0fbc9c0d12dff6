/*
 * Builds the notification ingest pipeline over a test WorkManager and checks what a second ingest
 * of the same work group does to work that the first ingest enqueued. WorkManager is initialized
 * inside the first property's initializer, so it is ready before the repository wraps it. Every Rx
 * scheduler is the trampoline, so each ingest has finished on the test thread by the time
 * blockingAwait returns. The test ingests notifications "a" and "b", records the work id of "a",
 * then ingests the same group id listing only "a". It then looks up each notification's work by
 * using its id as the unique work name.
 */
package com.galrotro.android.localnotifications

import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.galrotro.android.geofencing.database.GeofencingDatabase
import com.galrotro.android.geofencing.logic.GeofenceRemovalControllerImpl
import com.galrotro.android.localnotifications.adapter.NotificationWorkRepositoryImpl
import com.galrotro.android.localnotifications.core.model.LocalNotification
import com.galrotro.android.localnotifications.core.model.NotificationGroup
import com.galrotro.android.localnotifications.logic.CleanupUnusedGroupArtifactsImpl
import com.galrotro.android.localnotifications.logic.FilterAlreadyScheduledNotificationsControllerImpl
import com.galrotro.android.localnotifications.logic.IngestNotificationGroupControllerImpl
import com.galrotro.android.localnotifications.logic.NotificationSchedulingControllerImpl
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.android.work.GalroTroWorkManager
import com.google.android.gms.location.GeofencingClientStandIn
import com.squareup.sqldelight.android.AndroidSqliteDriver
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * The rules of ingesting a group into work: a notification already scheduled keeps its work, one
 * the group no longer lists loses it.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationIngestRulesTest {
    /**
     * The test WorkManager must be initialized before anything calls WorkManager.getInstance, and
     * later properties read app, so this also block runs first. SynchronousExecutor for both work
     * and internal tasks means enqueue and cancel have settled when the lookups run.
     */
    private val app = RuntimeEnvironment.getApplication().also {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            it, Configuration.Builder().setExecutor(SynchronousExecutor()).setTaskExecutor(SynchronousExecutor()).build(),
        )
    }
    /**
     * The trampoline keeps every subscribeOn and observeOn hop on the calling thread, so the chain
     * runs to completion inside blockingAwait.
     */
    private val schedulers = object : RxSchedulerFactory2 {
        override fun io() = Schedulers.trampoline()
        override fun computation() = Schedulers.trampoline()
        override fun main() = Schedulers.trampoline()
        override fun api() = Schedulers.trampoline()
    }
    private val repository = NotificationWorkRepositoryImpl(GalroTroWorkManager(app), schedulers)
    /**
     * The filter, the cleanup and the scheduling step all share one repository, so the filter and
     * the cleanup see the work that scheduling enqueued. With a null name the SQLite driver opens
     * an in-memory geofencing database.
     */
    private val ingest = IngestNotificationGroupControllerImpl(
        FilterAlreadyScheduledNotificationsControllerImpl(repository, schedulers),
        CleanupUnusedGroupArtifactsImpl(
            GeofenceRemovalControllerImpl(GeofencingClientStandIn(), GeofencingDatabase(AndroidSqliteDriver(GeofencingDatabase.Schema, app, null))),
            repository,
            schedulers,
        ),
        NotificationSchedulingControllerImpl(repository),
        schedulers,
    )

    /**
     * Every notification shares workGroupId "event_1", which matches the group id passed to
     * ingest. Each is due 3,600,000 ms (one hour) from now, so its work is still enqueued when the
     * assertions run.
     */
    private fun notification(id: String) = LocalNotification(
        id = id, sourceIdentifier = "source", channelGroupId = "group", channelId = "channel", channelName = "Channel",
        channelDesc = null, workGroupId = "event_1", importance = LocalNotification.Importance.Default, body = "Body",
        url = "https://example.com", icon = 0, autoCancel = true, style = LocalNotification.PresentationStyle.Standard(null),
        condition = LocalNotification.Condition.ExactTime(Date(System.currentTimeMillis() + 3_600_000)),
    )

    /**
     * single() fails the test when the unique name holds no work entry or more than one.
     */
    private fun work(uniqueName: String) = WorkManager.getInstance(app).getWorkInfosForUniqueWork(uniqueName).get().single()

    @Test
    fun aScheduledNotificationIsNotScheduledTwiceAndOneNoLongerListedIsCancelled() {
        ingest.ingestNotificationGroup(NotificationGroup("event_1", listOf(notification("a"), notification("b")))).blockingAwait()
        val scheduled = work("a").id

        ingest.ingestNotificationGroup(NotificationGroup("event_1", listOf(notification("a")))).blockingAwait()
        // The same id after the second ingest shows that "a" kept its first work and was not
        // enqueued again.
        assertEquals(scheduled, work("a").id)
        assertEquals(WorkInfo.State.ENQUEUED, work("a").state)
        // "b" is missing from the second group, so its work is cancelled. Cancelled work can still
        // be queried by name, which is why its state can be read here.
        assertEquals(WorkInfo.State.CANCELLED, work("b").state)
    }
}
