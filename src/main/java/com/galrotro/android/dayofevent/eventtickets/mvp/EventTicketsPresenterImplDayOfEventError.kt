/*
 * View action for a failed ticket load: it logs the throwable carried by the error result under
 * the presenter's tag, then shows a network-issue snackbar.
 */
package com.galrotro.android.dayofevent.eventtickets.mvp

import com.galrotro.android.dayofevent.eventtickets.R
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.repository.shared.DayOfEventData

internal class EventTicketsPresenterImplDayOfEventError(
    private val presenter: EventTicketsPresenterImpl,
    private val eventData: DayOfEventData<EventTicketsResponse>
) : Function1<EventTicketsView, Unit> {
    override fun invoke(view: EventTicketsView) {
        // The cast requires eventData to be DayOfEventData.Error, and any other subtype throws
        // ClassCastException when the action runs.
        presenter.logger.e(
            EventTicketsPresenterImpl.TAG,
            "DayOfEventData.Error",
            (eventData as DayOfEventData.Error).throwable
        )
        view.showErrorSnackbar(R.string.sg_error_network_issue)
    }
}
