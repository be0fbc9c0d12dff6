/*
 * Error handler that takes the view and a throwable and does nothing, so the error is dropped
 * silently.
 */
package com.galrotro.android.dayofevent.eventtickets.mvp

@Suppress("RemoveExplicitTypeArguments")
internal object EventTicketsPresenterIgnoreError : Function2<EventTicketsView, Throwable, Unit> {
    override fun invoke(view: EventTicketsView, it: Throwable) {}
}
