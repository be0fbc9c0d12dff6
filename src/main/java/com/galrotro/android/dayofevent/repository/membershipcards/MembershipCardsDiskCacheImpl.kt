package com.galrotro.android.dayofevent.repository.membershipcards

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.dayofevent.membershipcards.api.model.MembershipCardsResponse
import com.galrotro.android.dayofevent.repository.DayOfEventRepositoryFileManager
import com.galrotro.android.dayofevent.repository.shared.DayOfEventCache
import com.galrotro.android.dayofevent.repository.shared.DayOfEventDiskCacheImpl
import io.reactivex.Scheduler

/**
 * Disk cache for membership card responses, stored under the membership cards cache directory.
 * Responses the filter rejects are handled by the base class using MembershipCardsNotUnknown.
 */
class MembershipCardsDiskCacheImpl constructor(
    private val fileManager: DayOfEventRepositoryFileManager,
    @DayOfEventCache writeScheduler: Scheduler,
    override val gson: Gson,
    override val crashReporter: CrashReporter
) : DayOfEventDiskCacheImpl<MembershipCardsResponse>(
    itemClass = MembershipCardsResponse::class,
    itemType = object : TypeToken<MembershipCardsResponse>() {}.type,
    diskKeyFunction = MembershipCardsKeyFunction,
    cacheDirProvider = { fileManager.membershipCardsCacheDir.listFiles() ?: emptyArray() },
    deleteDelegate = MembershipCardsFileDelegate(fileManager),
    filter = MembershipCardsNotUnknown,
    writeScheduler = writeScheduler,
    gson = gson,
    crashReporter = crashReporter
), MembershipCardsDiskCache
