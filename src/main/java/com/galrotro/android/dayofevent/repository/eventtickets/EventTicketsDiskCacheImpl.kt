package com.galrotro.android.dayofevent.repository.eventtickets

import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.repository.DayOfEventRepositoryFileManager
import com.galrotro.android.dayofevent.repository.shared.DayOfEventDiskCacheImpl
import com.google.gson.Gson
import io.reactivex.Scheduler
import java.io.File

/** Disk cache for event tickets responses, one file per event in the event tickets cache directory. */
class EventTicketsDiskCacheImpl(
    fileManager: DayOfEventRepositoryFileManager,
    writeScheduler: Scheduler,
    gson: Gson,
    crashReporter: CrashReporter,
) : DayOfEventDiskCacheImpl<EventTicketsResponse>(
    kClass = EventTicketsResponse::class,
    type = EventTicketsResponse::class.java,
    eventId = { it.eventId },
    allFiles = { fileManager.eventTicketsCacheDir.listFiles() ?: emptyArray() },
    getFile = { File(fileManager.eventTicketsCacheDir, "$it.json") },
    shouldCache = EventTicketsCacheFlag,
    writeScheduler = writeScheduler,
    gson = gson,
    crashReporter = crashReporter,
), EventTicketsDiskCache
