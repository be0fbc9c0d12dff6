/*
 * Reacts to geofence transitions for geofenced local notifications. Each call first injects its
 * dependencies, then decodes the JSON payload into a LocalNotification. Entering the area
 * schedules notification work keyed by the notification id. Leaving it cancels unfinished work
 * tagged with that same id, so the two paths pair up only while both use notification.id. Both
 * paths block until their Rx call completes.
 */
package com.galrotro.android.localnotifications.receiver

import android.content.Context
import com.galrotro.android.contract.Logger
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.geofencing.receiver.GeofenceTransitionReceiver
import com.galrotro.android.gson.GalroTroGson
import com.galrotro.android.localnotifications.core.adapter.NotificationWorkRepository
import com.galrotro.android.localnotifications.core.logic.CancelUnfinishedNotificationsByTagController
import com.galrotro.android.localnotifications.core.model.LocalNotification
import com.galrotro.android.localnotifications.core.model.NotificationWorkPayload
import com.galrotro.android.localnotifications.dagger.NotificationsInjector
import javax.inject.Inject

class GeofencedNotificationsTransitionReceiver : GeofenceTransitionReceiver() {

  @Inject
  lateinit var notificationWorkRepository: NotificationWorkRepository

  @Inject
  lateinit var cancelUnfinishedNotificationsByTagController: CancelUnfinishedNotificationsByTagController

  @Inject
  lateinit var logger: Logger

  override fun onTransitionReceived(context: Context, geofenceTransition: GeofenceTransition, payload: String?) {
    // Injection must run before any lateinit field is read, because reading one earlier throws.
    inject(context)

    // ENTER and EXIT need a non-null payload, since !! throws on null; any other transition is
    // ignored.
    when (geofenceTransition) {
      GeofenceTransition.ENTER -> scheduleNotification(notification = deserialize(payload!!))
      GeofenceTransition.EXIT -> cancelNotification(notification = deserialize(payload!!))
      else -> Unit
    }
  }

  override fun onError(context: Context, throwable: Throwable) {
    // This entry point can run without a prior transition call, so it injects on its own;
    // otherwise logger would be uninitialized.
    inject(context)

    logger.w(GeofencedNotificationsTransitionReceiver::class.simpleName!!, throwable.message)
  }

  private fun inject(context: Context) {
    GalroTroDaggerUtils.getMainComponent<NotificationsInjector>(context).inject(this)
  }

  private fun scheduleNotification(notification: LocalNotification) {
    // The unique name is the notification id, which is the same key EXIT later cancels by.
    // blockingAwait rethrows any scheduling error on this thread.
    notificationWorkRepository.schedule(
      NotificationWorkPayload(
        groupName = notification.workGroupId,
        uniqueName = notification.id,
        sourceIdentifier = notification.sourceIdentifier,
        scheduledAt = notification.condition.scheduleAt,
        payload = notification
      )
    ).blockingAwait()
  }

  private fun cancelNotification(notification: LocalNotification) {
    cancelUnfinishedNotificationsByTagController.cancelNotificationsByTag(notification.id).blockingAwait()
  }

  private fun deserialize(payload: String) = GalroTroGson.standardGson.fromJson(payload, LocalNotification::class.java)
}
