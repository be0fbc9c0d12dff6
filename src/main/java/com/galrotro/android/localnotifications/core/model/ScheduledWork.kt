package com.galrotro.android.localnotifications.core.model

/** Work that was scheduled: its id (a UUID string) and its tags. */
data class ScheduledWork(
    val id: String,
    val tags: Set<String>,
)
