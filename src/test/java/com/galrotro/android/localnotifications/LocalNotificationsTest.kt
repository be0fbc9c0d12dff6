package com.galrotro.android.localnotifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.galrotro.android.dayofevent.mytickets.waitFor
import com.galrotro.android.localnotifications.dagger.NotificationsComponent
import com.galrotro.android.sdk.auth.GalroTroAccessToken
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.api.model.AuthUser
import com.galrotro.api.standin.GalroTroApiStandIn
import com.galrotro.domain.common.constraint.ProtectedString
import com.galrotro.domain.common.model.user.SgUser
import com.google.android.gms.location.Geofence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/**
 * The local notifications from the SDK's start: once the seed's user is signed in, the event's
 * notifications from the API become WorkManager work; the time notification is posted when its work
 * runs, the geofenced one registers its geofence, is scheduled on enter and cancelled on exit.
 */
@RunWith(RobolectricTestRunner::class)
class LocalNotificationsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so every test starts from a reset seed.
     */
    private val server = GalroTroApiStandIn.start().apply { reset() }
    private val workManager get() = WorkManager.getInstance(app)
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    private val geofencingClient get() = NotificationsComponent.of(SdkComponentManager.sdkComponent).geofencingClient

    @Before
    fun setUp() {
        // Synchronous executors run enqueuing on the calling thread. Delayed work then runs only
        // when the test driver says its delay is met.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).setTaskExecutor(SynchronousExecutor()).build(),
        )
    }

    @Test
    fun theEventsTimeNotificationIsScheduledFromTheStartAndPostedWhenItsWorkRuns() {
        val work = signInAndAwaitWork()
        // Runs the doors work now instead of at its scheduled time.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.getValue("9001-doors"))

        val posted = notifications.single()
        assertEquals("Doors open at 6:30 pm: your tickets are ready.", posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("Event reminders", posted.extras.getString(Notification.EXTRA_TITLE))
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, tap.action)
        // The tap opens the launcher deep link for the notification's event.
        assertEquals(Uri.parse("alliance://galrotro_launcher?event_id=9001"), tap.data)
    }

    @Test
    fun theGeofencedNotificationRegistersItsGeofenceAndIsPostedOnEnter() {
        // Its window stays open whenever the test runs: past its end the notification is dropped.
        server.data.getAsJsonArray("event_notifications")[0].asJsonObject.getAsJsonArray("notifications")[1].asJsonObject
            .getAsJsonArray("conditions")[0].asJsonObject.addProperty("end_time", "2999-01-01T00:00:00")
        // Running the arrival work registers its geofence rather than posting.
        val fence = registerArrivalGeofence()
        assertEquals(33.9533, fence.latitude, 1e-6)
        // The radius is in metres.
        assertEquals(300f, fence.radius)

        // Entering the fence enqueues unique work named after the notification.
        deliver(fence, Geofence.GEOFENCE_TRANSITION_ENTER)
        val shown = workManager.getWorkInfosForUniqueWork("9001-arrival").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, shown.state)
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(shown.id)

        assertEquals("Welcome to Riverside Arena: open your tickets at the gate.", notifications.single().extras.getString(Notification.EXTRA_TEXT))
        // The shown notification's geofence is removed, so it does not come again.
        assertTrue(geofencingClient.geofences.isEmpty())
    }

    @Test
    fun leavingTheGeofenceCancelsTheNotificationAndEventsNoLongerListedLoseTheirGeofence() {
        val fence = registerArrivalGeofence()
        deliver(fence, Geofence.GEOFENCE_TRANSITION_ENTER)
        // Leaving before that work runs cancels it, so nothing is posted.
        deliver(fence, Geofence.GEOFENCE_TRANSITION_EXIT)
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfosForUniqueWork("9001-arrival").get().single().state)
        assertTrue(geofencingClient.geofences.isEmpty())
        assertTrue(notifications.isEmpty())

        // Registered again, then the event lists only its time notification: the clean-up removes the geofence.
        val again = registerArrivalGeofence()
        assertEquals(setOf(again.requestId), geofencingClient.geofences.keys)
        // Drops the arrival notification, the second in event 9001's list.
        server.data.getAsJsonArray("event_notifications")[0].asJsonObject.getAsJsonArray("notifications").remove(1)
        signIn()
        waitFor { geofencingClient.geofences.isEmpty() }
    }

    /** Signs the seed's user in (anew: the API is asked again only when the user changes). */
    private fun signIn() {
        server.tokens["notifications-token"] = 4101
        // Logging out first makes the next sign-in a user change, so the notifications are fetched
        // again.
        SdkComponentManager.sdkComponent.sdkAuthController().logOut(false)
        SdkComponentManager.sdkComponent.sdkAuthController()
            .signIn(GalroTroAccessToken(ProtectedString("notifications-token")), SgUser(AuthUser(id = 4101)))
    }

    /** Signs the seed's user in; the work of each of event 9001's notifications, by notification id. */
    private fun signInAndAwaitWork(): Map<String, UUID> {
        var works = emptyList<WorkInfo>()
        signIn()
        waitFor {
            // Only enqueued work counts: each of event 9001's two notifications gets one work item
            // tagged with the event.
            works = workManager.getWorkInfosByTag("event_ticket_9001").get().filter { it.state == WorkInfo.State.ENQUEUED }
            works.size == 2
        }
        // Each work item carries exactly one "9001-" tag holding its notification id. single()
        // fails otherwise.
        return works.associate { info -> info.tags.single { it.startsWith("9001-") } to info.id }
    }

    private fun registerArrivalGeofence(): Geofence {
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(signInAndAwaitWork().getValue("9001-arrival"))
        // Exactly one geofence is expected to be registered.
        return geofencingClient.geofences.values.single()
    }

    private fun deliver(fence: Geofence, transition: Int) {
        geofencingClient.deliver(app, fence.requestId, transition)
        // Idles the main looper so the transition is fully handled before the test asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
