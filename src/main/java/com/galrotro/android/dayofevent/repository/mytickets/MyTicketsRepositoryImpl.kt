package com.galrotro.android.dayofevent.repository.mytickets

import com.galrotro.android.buzzfeed.api.model.BuzzfeedOutput
import com.galrotro.android.contract.AuthController
import com.galrotro.android.dayofevent.mytickets.api.MyTicketsBuzzfeedController
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedInput
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedResponse
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedState
import com.galrotro.android.dayofevent.repository.DayOfEventUpdateNotifier
import com.jakewharton.rxrelay2.BehaviorRelay

/**
 * Keeps the last settled feed (complete or without more pages) in memory, and reloads the feed
 * on each day-of-event update and when the signed-in user changes.
 */
class MyTicketsRepositoryImpl(
    private val buzzfeedController: MyTicketsBuzzfeedController,
    updateNotifier: DayOfEventUpdateNotifier,
    authController: AuthController,
) : MyTicketsRepository {
    /**
     * Starts as an empty feed in the None state, so getStored always has a value to replay, even
     * before the first load settles.
     */
    private val stored = BehaviorRelay.createDefault(EMPTY)

    init {
        // Only settled outputs are kept; loading or failed states never replace the last good
        // feed.
        buzzfeedController.output
            .filter { it.state is MyTicketsBuzzfeedState.Complete || it.state is MyTicketsBuzzfeedState.NoMoreNext }
            .subscribe(stored)
        // Every update notice reloads, whatever it carries.
        updateNotifier.updates.subscribe { buzzfeedController.reload() }
        // Another user (or none) has other tickets: the stored feed goes, and the feed reloads.
        authController.authUserUpdates().map { it.orNull()?.id ?: NO_USER }.distinctUntilChanged().skip(1).subscribe {
            // skip(1) drops the user current at subscription, so only a real change clears.
            // Clearing comes before the reload so the previous user's tickets are not shown while
            // it runs.
            stored.accept(EMPTY)
            buzzfeedController.reload()
        }
    }

    override fun getStored() = stored.hide()

    private companion object {
        // Signed out maps to -1, so signing in or out counts as a change in distinctUntilChanged.
        const val NO_USER = -1L
        val EMPTY = BuzzfeedOutput<MyTicketsBuzzfeedResponse, MyTicketsBuzzfeedInput, MyTicketsBuzzfeedState>(
            MyTicketsBuzzfeedInput, MyTicketsBuzzfeedState.None, emptyList(), emptyList(),
        )
    }
}
