/*
 * Names the DayOfEventDiskCache over EventTicketsResponse as its own type for injection.
 */
package com.galrotro.android.dayofevent.repository.eventtickets

import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.repository.shared.DayOfEventDiskCache

interface EventTicketsDiskCache : DayOfEventDiskCache<EventTicketsResponse>
