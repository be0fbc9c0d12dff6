package com.galrotro.domain.common.model.tickets

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One of the user's tickets, by its id. */
@Parcelize
data class Ticket(val id: Long) : Parcelable

/** The user's tickets of one purchase. */
@Parcelize
data class TicketGroup(val id: Long, val tickets: List<Ticket> = emptyList()) : Parcelable
