package com.galrotro.android.dayofevent.repository.mytickets

import com.galrotro.android.buzzfeed.api.model.BuzzfeedOutput
import com.galrotro.android.dayofevent.mytickets.api.MyTicketsBuzzfeedController
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedInput
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedResponse
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedState
import com.galrotro.android.dayofevent.repository.DayOfEventUpdateNotifier
import com.jakewharton.rxrelay2.BehaviorRelay

/**
 * Keeps the last settled feed (complete or without more pages) in memory, and reloads the feed
 * on each day-of-event update.
 */
class MyTicketsRepositoryImpl(
    private val buzzfeedController: MyTicketsBuzzfeedController,
    updateNotifier: DayOfEventUpdateNotifier,
) : MyTicketsRepository {
    private val stored = BehaviorRelay.createDefault(
        BuzzfeedOutput<MyTicketsBuzzfeedResponse, MyTicketsBuzzfeedInput, MyTicketsBuzzfeedState>(
            MyTicketsBuzzfeedInput, MyTicketsBuzzfeedState.None, emptyList(), emptyList(),
        ),
    )

    init {
        buzzfeedController.output
            .filter { it.state is MyTicketsBuzzfeedState.Complete || it.state is MyTicketsBuzzfeedState.NoMoreNext }
            .subscribe(stored)
        updateNotifier.updates.subscribe { buzzfeedController.reload() }
    }

    override fun getStored() = stored.hide()
}
