package com.galrotro.android.work

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest

/** A one-time work request enqueued as unique work under [name]. */
data class UniqueOneTime(
    val name: String,
    val existingWorkPolicy: ExistingWorkPolicy,
    val oneTimeWorkRequest: OneTimeWorkRequest,
)
