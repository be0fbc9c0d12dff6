/*
 * Stateless view action that hides the progress indicator, and as an object it shares one instance
 * across all calls.
 */
package com.galrotro.android.dayofevent.eventtickets.mvp

@Suppress("RemoveExplicitTypeArguments")
internal object EventTicketsPresenterImplHideProgress : Function1<EventTicketsView, Unit> {
    override fun invoke(view: EventTicketsView) = view.hideProgress()
}
