/*
 * Wraps an event ticket content value behind the content provider interface and adds a viewed flag
 * that defaults to true.
 */
package com.galrotro.android.dayofevent.eventtickets.mvp

import com.galrotro.android.dayofevent.api.model.core.EventTicketContent
import com.galrotro.android.dayofevent.api.model.core.EventTicketContentProvider

data class EventTicketsHeaderViewModel(
    override val data: EventTicketContent,
    val isViewed: Boolean = true
) : EventTicketContentProvider
