package com.galrotro.android.work

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import io.reactivex.Completable
import io.reactivex.Single
import java.util.UUID

/**
 * The SDK's way to WorkManager, as Rx: each call reaches the app's WorkManager when it runs, and
 * completes once WorkManager has taken the change.
 */
class GalroTroWorkManager(private val context: Context) {
    private val workManager: WorkManager get() = WorkManager.getInstance(context)

    fun getWorkInfosByTag(tag: String): Single<List<WorkInfo>> =
        Single.fromCallable { workManager.getWorkInfosByTag(tag).get() }

    fun enqueue(work: UniqueOneTime): Completable = Completable.fromAction {
        workManager.enqueueUniqueWork(work.name, work.existingWorkPolicy, work.oneTimeWorkRequest).result.get()
    }

    fun cancelWorkById(id: UUID): Completable = Completable.fromAction { workManager.cancelWorkById(id).result.get() }
}
