/*
 * Lists the tickets of the given groups as tappable text rows under a title, with a view-all
 * button at the end. The companion model hands its base class the view's constructor and
 * `onChanged` as the update step, and sets each property or listener by name through `prop` and
 * `callback`. Properties and listeners only take effect in the rows once `onChanged` rebuilds
 * them.
 */
package com.galrotro.android.dayofevent.transfer.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsRowModel_
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.domain.common.model.event.Event
import com.galrotro.domain.common.model.tickets.Ticket
import com.galrotro.domain.common.model.tickets.TicketGroup

/**
 * The transfers the user started for an event: a row for each ticket of [ticketGroups], a tap on
 * which goes to [itemClickListener], and a button to see them all ([viewAllClickListener]).
 */
class TransferManagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * The row click lambdas read this when tapped, so a tap before it is set throws.
     */
    lateinit var event: Event
    var ticketGroups: List<TicketGroup> = emptyList()
    var viewAllClickListener: (() -> Unit)? = null
    var itemClickListener: ((Event, Ticket) -> Unit)? = null

    init {
        orientation = VERTICAL
        val padding = 16.dpToPx(context)
        setPadding(padding, padding, padding, padding)
    }

    /**
     * Drops and rebuilds every child on each call. Two groups with 2 and 1 tickets give 5
     * children: the title, 3 rows and the button.
     */
    fun onChanged() {
        removeAllViews()
        addView(TextView(context).apply { setText(R.string.sg_transfer_manager_title) })
        // Rows follow group order, then ticket order within each group.
        ticketGroups.flatMap { it.tickets }.forEach { ticket ->
            addView(
                TextView(context).apply {
                    text = context.getString(R.string.sg_transfer_manager_ticket, ticket.id)
                    // The listener is read at tap time, so setting it after `onChanged` still
                    // works.
                    setOnClickListener { itemClickListener?.invoke(event, ticket) }
                }
            )
        }
        addView(
            Button(context).apply {
                setText(R.string.sg_transfer_manager_view_all)
                setOnClickListener { viewAllClickListener?.invoke() }
            }
        )
    }
}

class TransferManagerViewModel_ :
    EventTicketsRowModel_<TransferManagerView, TransferManagerViewModel_>(::TransferManagerView, { onChanged() }) {
    fun event(event: Event) = prop("event", event) { this.event = it }
    fun ticketGroups(ticketGroups: List<TicketGroup>) = prop("ticketGroups", ticketGroups) { this.ticketGroups = it }
    fun viewAllClickListener(listener: (() -> Unit)?) = callback("viewAllClickListener", listener) { viewAllClickListener = it }
    fun itemClickListener(listener: ((Event, Ticket) -> Unit)?) = callback("itemClickListener", listener) { itemClickListener = it }
}
