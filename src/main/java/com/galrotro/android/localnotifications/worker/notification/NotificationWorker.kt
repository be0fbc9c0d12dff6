/*
 * Posts a local notification as WorkManager work. doWork decodes the notification JSON from its
 * input, injects dependencies and makes sure the notification's channel exists. It then removes
 * any geofences tagged with the notification id before deciding whether to show anything. A
 * notification whose time window has already closed is dropped but still reported as success.
 * Otherwise it is built, with an optional large image, and posted under a fresh id from the
 * counting repository.
 */
package com.galrotro.android.localnotifications.worker.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.galrotro.android.contract.Logger
import com.galrotro.android.counting.CountingRepository
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.geofencing.logic.GeofenceRemovalController
import com.galrotro.android.gson.GalroTroGson
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.localnotifications.core.model.LocalNotification
import com.galrotro.android.localnotifications.dagger.NotificationsInjector
import java.util.Date
import javax.inject.Inject
import javax.inject.Named

class NotificationWorker(private val context: Context, private val params: WorkerParameters) : Worker(context, params) {

  @Inject
  @field:Named("notifications_counting_repository")
  lateinit var countingRepository: CountingRepository

  @Inject
  lateinit var logger: Logger

  @Inject
  lateinit var imageLoader: SgImageLoader

  @Inject
  lateinit var geofenceRemovalController: GeofenceRemovalController

  override fun doWork(): Result {
    val notificationJson = params.inputData.getString(NOTIFICATION_WORKER_PAYLOAD_KEY)

    val notification = GalroTroGson.standardGson.fromJson(
      notificationJson,
      LocalNotification::class.java
    )

    GalroTroDaggerUtils.getMainComponent<NotificationsInjector>(context).inject(this)

    createNotificationChannelIfNecessary(notification)

    // Geofences are removed even when the notification is later dropped as expired, so the area
    // stops triggering either way. blockingAwait rethrows any removal error.
    geofenceRemovalController.removeGeofencesByTag(notification.id).blockingAwait()

    val deliverBy = when (val condition = notification.condition) {
      is LocalNotification.Condition.GeofencedTimeWindow -> condition.deliverBy
      is LocalNotification.Condition.TimeWindow -> condition.deliverBy
      else -> null
    }

    // Example: with deliverBy at 10:00 and the work running at 10:05, nothing is posted and
    // success is returned, so WorkManager does not retry. Conditions without a deliverBy always
    // post.
    if (deliverBy != null && deliverBy < Date()) {
      return Result.success()
    }

    // A new id per call keeps earlier notifications from being replaced, since the manager
    // replaces a posted notification that has an equal id.
    NotificationManagerCompat.from(context).notify(countingRepository.getAndIncrement(), buildNotification(notification))

    return Result.success()
  }

  private fun buildNotification(data: LocalNotification): Notification {
    val notifyIntent = Intent(Intent.ACTION_VIEW, Uri.parse(data.url))
    // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK clears
    // the target task first.
    notifyIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

    // FLAG_IMMUTABLE keeps the wrapped intent from being altered by whoever sends it.
    val pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE)

    val notificationContent = NotificationCompat
      .Builder(context, data.channelId)
      .setSmallIcon(data.icon)
      .setContentTitle(data.channelName)
      .setContentText(data.body)
      .setContentIntent(pendingIntent)
      .setAutoCancel(true)

    val style = data.style
    if (style is LocalNotification.PresentationStyle.Standard) {
      try {
        // Image loading blocks on get(). Any failure is logged, and the notification is still
        // built without the large icon.
        style.largeImagePath?.let { imagePath ->
          val largeImage = imageLoader.load(imagePath).get()
          notificationContent.setLargeIcon(largeImage)
        }
      } catch (e: Throwable) {
        logger.e(this::class.java.simpleName, e.message, e)
      }
    }

    return notificationContent.build()
  }

  private fun createNotificationChannelIfNecessary(notification: LocalNotification) {
    // Notification channels exist only from Android O (API 26), so older versions skip this step.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return
    }

    val notificationManager = context.getSystemService(NotificationManager::class.java)

    // An existing channel is left untouched, so a changed importance, group or vibration setting
    // for the same channel id has no effect.
    if (notificationManager.getNotificationChannel(notification.channelId) == null) {
      val notificationChannel = NotificationChannel(
        notification.channelId,
        notification.channelName,
        notification.importance.mapImportance()
      ).apply {
        group = notification.channelGroupId
        enableVibration(notification.vibrate)
      }

      notificationManager.createNotificationChannel(notificationChannel)
    }
  }

  private fun LocalNotification.Importance.mapImportance(): Int {
    return when (this) {
      LocalNotification.Importance.High -> NotificationManager.IMPORTANCE_HIGH
      LocalNotification.Importance.Default -> NotificationManager.IMPORTANCE_DEFAULT
      LocalNotification.Importance.Low -> NotificationManager.IMPORTANCE_LOW
    }
  }

  companion object {
    const val NOTIFICATION_WORKER_PAYLOAD_KEY = "notification_worker_payload"
  }
}
