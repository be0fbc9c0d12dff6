package com.galrotro.android.dayofevent.tracking

import android.content.Context
import com.galrotro.android.dayofevent.generic.content.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Tracking an event (the track action of generic content): the failures of its requests, which the
 * screens that show the event's content show as messages.
 */
class DayOfEventTracking {
    /**
     * A PublishSubject, so errors sent before a screen subscribes are not replayed to it.
     */
    private val errors = PublishSubject.create<TrackingError>()

    fun observeErrors(): Observable<TrackingError> = errors

    /** A failed request to track or stop tracking an event. */
    class TrackingError {
        /**
         * Every tracking error gives the same general message.
         */
        fun getGeneralTrackingErrorMessage(context: Context): String = context.getString(R.string.sg_generic_content_tracking_error)
    }
}
