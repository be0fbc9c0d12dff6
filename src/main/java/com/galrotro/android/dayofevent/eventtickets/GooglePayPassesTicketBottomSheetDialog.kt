/*
 * Shows a bottom sheet that lists one button row per ticket in a single group, plus an optional
 * multi-pass row. init wires a vertical RecyclerView to the Epoxy controller's adapter. setData
 * builds every row model from the group and replaces the controller's models. A tap on a ticket
 * goes to onSelected, and a tap on the extra row goes to onMulti.
 */
package com.galrotro.android.dayofevent.eventtickets

import android.content.Context
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.SimpleEpoxyController
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsGooglePayPassesBottomSheetViewBinding
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.epoxy.addTo
import com.galrotro.android.ui.adapter.recycler.SpacingItemDecoration
import com.galrotro.android.ui.bottomsheet.GalroTroBottomSheetDialog
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.kotlin.extensions.isNotNullOrEmpty

class GooglePayPassesTicketBottomSheetDialog(context: Context) : GalroTroBottomSheetDialog(context) {

    private val epoxyController: SimpleEpoxyController

    init {
        epoxyController = NoDuplicateSimpleEpoxyController()

        // Uses the dialog's own layoutInflater, unlike the group dialog, which inflates from the
        // context.
        val binding = SgeTicketsEventTicketsGooglePayPassesBottomSheetViewBinding.inflate(layoutInflater)

        // set up recyclerview
        binding.recyclerView.apply {
            ViewCompat.setNestedScrollingEnabled(this, false)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(SpacingItemDecoration(0, 8.dpToPx(context)))
            adapter = epoxyController.adapter
        }
        setContentView(binding.root)
    }

    /**
     * Rows follow the order of ticketGroup.tickets, and the multi row is appended last. A group
     * with no tickets and no usable URL gives an empty list.
     */
    fun setData(ticketGroup: EventTicketGroup, multiUrl: String?, onSelected: (ticket: EventTicket) -> Unit, onMulti: (multiUrl: String) -> Unit) {
        val models = mutableListOf<EpoxyModel<*>>()

        ticketGroup.tickets.forEach { ticket ->
            SelectTicketCellModel_()
                .id(ticket.id)
                .ticket(ticket)
                .onClick(onSelected)
                .addTo(models)
        }

        // The fixed id "multi_url" gives the optional row the same identity across setData calls.
        if (multiUrl.isNotNullOrEmpty()) {
            SelectMultiCellModel_()
                .id("multi_url")
                .multiUrl(multiUrl)
                .onMultiClick(onMulti)
                .addTo(models)
        }

        epoxyController.setModels(models)
    }
}
