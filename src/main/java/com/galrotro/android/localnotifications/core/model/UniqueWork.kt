package com.galrotro.android.localnotifications.core.model

import java.util.Date

/**
 * Work that runs once at [scheduledAt]; scheduling it again under the same [uniqueName] replaces it.
 */
interface UniqueWork<T> {
    /**
     * Notification work uses the notification's id here.
     */
    val uniqueName: String
    val sourceIdentifier: String
    val scheduledAt: Date
    val payload: T
}
