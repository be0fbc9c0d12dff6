package com.galrotro.android.dayofevent.repository.shared

import io.reactivex.Observable

/**
 * One event's day-of-event data (tickets, widgets) as its load goes: [DayOfEventData.Loading]
 * first, then the content or the error. [hasEmitted]: the caller already shows this event's data.
 */
interface DayOfEventRepository<T : Any> {
    /**
     * hasEmitted lets an implementation leave out Loading for a caller that already shows the
     * data.
     */
    fun observeData(eventId: String, hasEmitted: Boolean): Observable<DayOfEventData<T>>
}
