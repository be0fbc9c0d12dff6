/*
 * Runs as WorkManager work that turns a geofenced notification into a geofence registration. It
 * reads the notification JSON from its input, injects the add controller, builds a request from
 * the condition's centre and radius, and blocks until the registration finishes. The JSON is
 * passed on unchanged as the geofence payload, which a transition receiver can decode again later.
 * Only the two geofenced condition types are accepted, and any other condition fails the work.
 */
package com.galrotro.android.localnotifications.worker.geofence_notification

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.geofencing.data.GeofenceRequest
import com.galrotro.android.geofencing.logic.GeofenceAddController
import com.galrotro.android.gson.GalroTroGson
import com.galrotro.android.localnotifications.core.model.LocalNotification
import com.galrotro.android.localnotifications.dagger.NotificationsInjector
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Registers a geofence for a geofenced local notification.
 */
class GeofencedNotificationWorker(private val context: Context, private val params: WorkerParameters) : Worker(context, params) {

  @Inject
  lateinit var geofenceAddController: GeofenceAddController

  override fun doWork(): Result {
    val payloadJson = params.inputData.getString(GEOFENCED_NOTIFICATION_WORKER_PAYLOAD_KEY)

    val notification = GalroTroGson.standardGson.fromJson(
      payloadJson,
      LocalNotification::class.java
    )

    // geofenceAddController can only be read after this line.
    GalroTroDaggerUtils.getMainComponent<NotificationsInjector>(context).inject(this)

    val geofenceRequest = when (val condition = notification.condition) {
      is LocalNotification.Condition.GeofencedExactTime -> GeofenceRequest(
        radiusMeters = condition.radius,
        latitude = condition.latitude,
        longitude = condition.longitude,
        tags = params.tags + params.id.toString(),
        deliverBy = null,
        payload = payloadJson,
        null,
        notificationResponsivenessMillis = RESPONSIVENESS_MILLIS
      )
      is LocalNotification.Condition.GeofencedTimeWindow -> GeofenceRequest(
        radiusMeters = condition.radius,
        latitude = condition.latitude,
        longitude = condition.longitude,
        tags = params.tags + params.id.toString(),
        deliverBy = condition.deliverBy,
        payload = payloadJson,
        null,
        notificationResponsivenessMillis = RESPONSIVENESS_MILLIS
      )
      else -> return Result.failure()
    }

    // A non-null result is thrown, which fails the work. If nothing arrives within 10 seconds,
    // blockingGet rethrows the timeout error.
    geofenceAddController.addGeofence(geofenceRequest).timeout(10L, TimeUnit.SECONDS).blockingGet()?.let { throw it }

    return Result.success()
  }

  companion object {
    const val GEOFENCED_NOTIFICATION_WORKER_PAYLOAD_KEY = "geofenced_notification_worker_payload"
    /**
     * Equals 60,000 ms, which is one minute.
     */
    val RESPONSIVENESS_MILLIS = TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES)
  }
}
