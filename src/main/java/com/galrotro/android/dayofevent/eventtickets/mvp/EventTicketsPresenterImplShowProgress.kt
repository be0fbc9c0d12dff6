/*
 * Stateless view action that shows the progress indicator, and as an object it shares one instance
 * across all calls.
 */
package com.galrotro.android.dayofevent.eventtickets.mvp

@Suppress("RemoveExplicitTypeArguments")
internal object EventTicketsPresenterImplShowProgress : Function1<EventTicketsView, Unit> {
    override fun invoke(view: EventTicketsView) = view.showProgress()
}
