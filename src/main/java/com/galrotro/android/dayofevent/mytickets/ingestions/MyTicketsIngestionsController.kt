package com.galrotro.android.dayofevent.mytickets.ingestions

import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentIngestion
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

/**
 * The feed's ingestions (tickets being found in the user's mail or accounts): a dismissed one is
 * hidden until the feed reloads.
 */
class MyTicketsIngestionsController {
    private val removedIds = BehaviorRelay.createDefault(emptySet<String>())

    fun removedIngestionIds(): Observable<Set<String>> = removedIds.hide()

    fun onReload() = removedIds.accept(emptySet())

    /**
     * Synchronized so two dismissals at once cannot read the same set and lose an id. A repeated
     * id leaves the set unchanged.
     */
    fun dismiss(ingestion: MyTicketsBuzzfeedContentIngestion) =
        synchronized(this) { removedIds.accept(removedIds.value!! + ingestion.id) }
}
