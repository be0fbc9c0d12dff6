/*
 * Lets the event ticket views get dependency injection from a view component that is looked up on
 * their Context by a string key. The key is this interface's own class name, so registering and
 * looking up use the same string.
 */
package com.galrotro.android.dayofevent.eventtickets

import android.content.Context
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsBarcodeRectangleGateView
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsBarcodeRectangleView
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsBarcodeSquareView
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketsBackgroundCustomTicketsView

/**
 * The unchecked cast throws ClassCastException if the object registered under COMPONENT_NAME does
 * not implement this interface.
 */
fun Context.getViewInjector(): EventTicketsViewInjector =
    GalroTroDaggerUtils.getViewComponent(this, EventTicketsViewInjector.COMPONENT_NAME) as EventTicketsViewInjector

/** Injects the event tickets screen's views; registered as a view component under [COMPONENT_NAME]. */
interface EventTicketsViewInjector {
    fun inject(view: EventTicketsBackgroundCustomTicketsView)

    fun inject(view: EventTicketsBarcodeSquareView)

    fun inject(view: EventTicketsBarcodeRectangleView)

    fun inject(view: EventTicketsBarcodeRectangleGateView)

    companion object {
        val COMPONENT_NAME: String = EventTicketsViewInjector::class.java.name
    }
}
