package com.galrotro.android.dayofevent.repository.eventtickets

import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsApi
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.repository.shared.DayOfEventData
import com.galrotro.android.dayofevent.repository.shared.DayOfEventRepository
import io.reactivex.Observable
import io.reactivex.Scheduler

interface EventTicketsRepository : DayOfEventRepository<EventTicketsResponse>

/**
 * Loads an event's tickets from the API each time it is observed; a caller that already shows the
 * event's tickets gets no loading state in between.
 */
class EventTicketsRepositoryImpl(
    private val api: EventTicketsApi,
    private val scheduler: Scheduler,
) : EventTicketsRepository {
    override fun observeData(eventId: String, hasEmitted: Boolean): Observable<DayOfEventData<EventTicketsResponse>> =
        api.getEventTickets(eventId)
            .subscribeOn(scheduler)
            .map<DayOfEventData<EventTicketsResponse>> { DayOfEventData.Content(it) }
            .onErrorReturn { DayOfEventData.Error(it) }
            .toObservable()
            .let { if (hasEmitted) it else it.startWith(DayOfEventData.Loading()) }
}
