/*
 * Maps a request state onto the progress indicator. Pending or in-flight shows it, complete or
 * error hides it, and null or any other state leaves it unchanged.
 */
package com.galrotro.android.dayofevent.eventtickets.mvp

import com.galrotro.api.model.request.RequestState

internal object EventTicketsPresenterImplRequestStateProgress : Function2<EventTicketsView, RequestState?, Unit> {
    override fun invoke(view: EventTicketsView, it: RequestState?) {
        when (it) {
            RequestState.PENDING, RequestState.IN_FLIGHT -> view.showProgress()
            RequestState.COMPLETE, RequestState.ERROR -> view.hideProgress()
            else -> Unit
        }
    }
}
