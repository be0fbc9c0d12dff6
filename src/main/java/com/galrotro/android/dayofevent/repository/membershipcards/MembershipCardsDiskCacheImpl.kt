/*
 * Passes everything specific to membership cards to the shared disk cache base: the response class
 * and Gson type, the key function, a listing of the cache directory, the file lookup, and, as
 * shouldCache, a predicate that rejects Unknown responses.
 */
package com.galrotro.android.dayofevent.repository.membershipcards

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.dayofevent.membershipcards.api.model.MembershipCardsResponse
import com.galrotro.android.dayofevent.repository.DayOfEventRepositoryFileManager
import com.galrotro.android.dayofevent.repository.shared.DayOfEventCache
import com.galrotro.android.dayofevent.repository.shared.DayOfEventDiskCacheImpl
import io.reactivex.Scheduler

class MembershipCardsDiskCacheImpl constructor(
    private val fileManager: DayOfEventRepositoryFileManager,
    @DayOfEventCache writeScheduler: Scheduler,
    gson: Gson,
    crashReporter: CrashReporter
) : DayOfEventDiskCacheImpl<MembershipCardsResponse>(
    kClass = MembershipCardsResponse::class,
    type = object : TypeToken<MembershipCardsResponse>() {}.type,
    eventId = MembershipCardsKeyFunction,
    allFiles = { fileManager.membershipCardsCacheDir.listFiles() ?: emptyArray() },
    getFile = MembershipCardsFileDelegate(fileManager),
    shouldCache = MembershipCardsNotUnknown,
    writeScheduler = writeScheduler,
    gson = gson,
    crashReporter = crashReporter
), MembershipCardsDiskCache
