package com.galrotro.android.dayofevent.repository.shared

import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import io.reactivex.Single

/**
 * An event-keyed store of day-of-event responses on disk: [updates] holds every stored response by
 * event id, a response is written only if it may be cached, and [deleteAll] drops the given events.
 */
interface DayOfEventDiskCache<Response : Any> {
    /**
     * A relay, so readers can take the current map at once, e.g. with firstOrError.
     */
    val updates: BehaviorRelay<Map<String, Response>>

    fun storeIfCacheable(response: Response): Single<Response>

    /**
     * Takes the event id as a Long, while the other members use String.
     */
    fun observeFile(eventId: Long): Observable<Response>

    fun eventIdsOnDisk(): Single<Set<String>>

    fun deleteAll(eventIds: Set<String>): Single<Boolean>
}
