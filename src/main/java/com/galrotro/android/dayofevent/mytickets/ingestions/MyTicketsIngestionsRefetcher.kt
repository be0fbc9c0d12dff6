/*
 * Keeps reloading the feed while any of its top-level items holds an ingestion, searching nested
 * lists as well. setIsActive(true) watches the controller's output, reduces each emission to
 * whether an ingestion is present, and runs a reload timer only while that answer is true.
 * setIsActive(false) just drops the watch.
 */
package com.galrotro.android.dayofevent.mytickets.ingestions

import com.galrotro.android.dayofevent.mytickets.api.MyTicketsBuzzfeedController
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContent
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentIngestion
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentList
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * While active, reloads the feed every [INTERVAL_SECONDS] as long as it shows an ingestion, so
 * the tickets being found appear when they are ready.
 */
class MyTicketsIngestionsRefetcher(private val buzzfeedController: MyTicketsBuzzfeedController) {
    private var subscription: Disposable? = null

    fun setIsActive(isActive: Boolean) {
        // Dispose any earlier watch first, so repeated activation never leaves two timers calling
        // reload.
        subscription?.dispose()
        // distinctUntilChanged keeps a reload's new output from restarting the timer while it
        // still has an ingestion. switchMap stops the timer once an output without one arrives.
        // For example, outputs true, true, false start the timer, leave it ticking, then stop it.
        subscription = if (!isActive) null else buzzfeedController.output
            .map { output -> output.topLevelResponses.any { it.data.hasIngestion() } }
            .distinctUntilChanged()
            .switchMap { if (it) Observable.interval(INTERVAL_SECONDS, TimeUnit.SECONDS) else Observable.never() }
            .subscribe { buzzfeedController.reload() }
    }

    /**
     * Recursion into list contents makes an ingestion at any depth count.
     */
    private fun MyTicketsBuzzfeedContent.hasIngestion(): Boolean = when (this) {
        is MyTicketsBuzzfeedContentIngestion -> true
        is MyTicketsBuzzfeedContentList -> data.content.any { it.hasIngestion() }
        else -> false
    }

    private companion object {
        const val INTERVAL_SECONDS = 30L
    }
}
