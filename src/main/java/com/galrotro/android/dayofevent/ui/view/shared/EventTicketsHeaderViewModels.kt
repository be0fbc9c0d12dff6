package com.galrotro.android.dayofevent.ui.view.shared

import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsRowModel_

/** The header of a layered-image event: an empty band the background shows through (see [EventTicketsRowModel_]). */
internal class EventTicketsHeaderCustomTicketsViewModel_ :
    EventTicketsRowModel_<EventTicketsHeaderCustomTicketsView, EventTicketsHeaderCustomTicketsViewModel_>(::EventTicketsHeaderCustomTicketsView)
