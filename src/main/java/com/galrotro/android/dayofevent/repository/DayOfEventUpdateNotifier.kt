package com.galrotro.android.dayofevent.repository

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable

/**
 * Tells every day-of-event listener that the user's tickets may have changed, so each reloads
 * what it shows.
 */
class DayOfEventUpdateNotifier {
    /**
     * A PublishRelay keeps no value, so only listeners subscribed when update() runs get it.
     */
    private val relay = PublishRelay.create<Unit>()

    val updates: Observable<Unit> = relay

    fun update() = relay.accept(Unit)
}
