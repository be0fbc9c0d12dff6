package com.galrotro.android.dayofevent.repository.eventtickets

import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsApi
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.repository.DayOfEventUpdateNotifier
import com.galrotro.android.dayofevent.repository.shared.DayOfEventData
import com.galrotro.android.dayofevent.repository.shared.DayOfEventRepository
import io.reactivex.Observable
import io.reactivex.Scheduler

interface EventTicketsRepository : DayOfEventRepository<EventTicketsResponse>

/**
 * Loads an event's tickets from the API each time it is observed, and again on each of the
 * [dayOfEventUpdateNotifier]'s updates (a listing made or changed); a caller that already shows the
 * event's tickets gets no loading state in between.
 */
class EventTicketsRepositoryImpl(
    private val api: EventTicketsApi,
    private val scheduler: Scheduler,
    private val dayOfEventUpdateNotifier: DayOfEventUpdateNotifier,
) : EventTicketsRepository {
    /**
     * startWith(Unit) makes the first load happen on subscribe, and switchMapSingle drops a load
     * still running when an update arrives.
     */
    override fun observeData(eventId: String, hasEmitted: Boolean): Observable<DayOfEventData<EventTicketsResponse>> =
        dayOfEventUpdateNotifier.updates.startWith(Unit).switchMapSingle {
            // Errors become Error data, so the stream survives a failed load and loads again on
            // the next update.
            api.getEventTickets(eventId)
                .subscribeOn(scheduler)
                .map<DayOfEventData<EventTicketsResponse>> { DayOfEventData.Content(it) }
                .onErrorReturn { DayOfEventData.Error(it) }
        }
            .let { if (hasEmitted) it else it.startWith(DayOfEventData.Loading()) }
}
