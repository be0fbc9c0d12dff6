package com.galrotro.android.localnotifications.core.logic

import com.galrotro.android.localnotifications.core.model.NotificationGroup
import io.reactivex.Completable

/** Cancels the group's work, and removes its geofences, for notifications the group no longer lists. */
interface CleanupUnusedGroupArtifacts {
    /**
     * Notifications the group still lists keep their work and geofences.
     */
    fun removeUnusedArtifacts(notificationGroup: NotificationGroup): Completable
}
