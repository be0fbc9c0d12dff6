package com.galrotro.android.dayofevent.repository.widgets

import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.repository.DayOfEventRepositoryFileManager
import com.galrotro.android.dayofevent.repository.shared.DayOfEventDiskCacheImpl
import com.google.gson.Gson
import io.reactivex.Scheduler
import java.io.File

/** Disk cache for widgets responses, one file per event in the widgets cache directory. */
class WidgetsDiskCacheImpl(
    fileManager: DayOfEventRepositoryFileManager,
    writeScheduler: Scheduler,
    gson: Gson,
    crashReporter: CrashReporter,
) : DayOfEventDiskCacheImpl<WidgetsResponse>(
    kClass = WidgetsResponse::class,
    type = WidgetsResponse::class.java,
    eventId = { it.eventId.orEmpty() },
    allFiles = { fileManager.widgetsCacheDir.listFiles() ?: emptyArray() },
    getFile = { File(fileManager.widgetsCacheDir, "$it.json") },
    shouldCache = WidgetsCacheFlag,
    writeScheduler = writeScheduler,
    gson = gson,
    crashReporter = crashReporter,
), WidgetsDiskCache
