/*
 * View action for a venue commerce failure. It hides any progress indicator first, then logs a
 * fresh Exception under the presenter's tag and shows the network-issue snackbar.
 */
package com.galrotro.android.dayofevent.eventtickets.mvp

import com.galrotro.android.dayofevent.eventtickets.R

internal class EventTicketsPresenterImplVenueCommerceError(
    private val presenter: EventTicketsPresenterImpl,
) : Function1<EventTicketsView, Unit> {
    override fun invoke(view: EventTicketsView) {
        view.hideProgress()
        presenter.logger.e(EventTicketsPresenterImpl.TAG, "VenueCommerce error", Exception())
        view.showErrorSnackbar(R.string.sg_error_network_issue)
    }
}
