package com.galrotro.android.localnotifications.dagger

import com.galrotro.android.localnotifications.receiver.GeofencedNotificationsTransitionReceiver
import com.galrotro.android.localnotifications.worker.geofence_notification.GeofencedNotificationWorker
import com.galrotro.android.localnotifications.worker.notification.NotificationWorker

/** Fills the fields of what the system makes: the workers and the transition receiver. */
interface NotificationsInjector {
    /**
     * Each method sets the fields of an instance the system made, which can't take constructor
     * arguments.
     */
    fun inject(receiver: GeofencedNotificationsTransitionReceiver)

    fun inject(worker: NotificationWorker)

    fun inject(worker: GeofencedNotificationWorker)
}
