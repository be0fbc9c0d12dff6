package com.galrotro.android.localnotifications.core.logic

/** Ingests what every notification source emits, from the SDK's start on. */
interface NotificationSourcesObservingController {
    /**
     * Reached through NotificationsComponent.beginObservingSources when the SDK starts.
     */
    fun beginObservingSources()
}
