package com.galrotro.android.localnotifications.core.logic

import io.reactivex.Completable

/** Cancels the unfinished work, and removes the geofences, that carry a tag. */
interface CancelUnfinishedNotificationsByTagController {
    /**
     * Geofences are found by the same tag as the work.
     */
    fun cancelNotificationsByTag(tag: String): Completable
}
