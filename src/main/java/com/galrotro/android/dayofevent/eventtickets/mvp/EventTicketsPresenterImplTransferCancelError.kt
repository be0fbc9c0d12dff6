/*
 * View action for a failed transfer cancellation: it logs under the presenter's tag and shows a
 * network-issue snackbar.
 */
package com.galrotro.android.dayofevent.eventtickets.mvp

import com.galrotro.android.dayofevent.eventtickets.R

internal class EventTicketsPresenterImplTransferCancelError(
    private val presenter: EventTicketsPresenterImpl
) : Function1<EventTicketsView, Unit> {
    override fun invoke(view: EventTicketsView) {
        // The logged Exception is created here, so its stack trace points to this action, not to
        // the failed request.
        presenter.logger.e(EventTicketsPresenterImpl.TAG, "Transfer cancellation error", Exception())
        view.showErrorSnackbar(R.string.sg_error_network_issue)
    }
}
