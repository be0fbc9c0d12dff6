/*
 * Bottom sheet dialog that lists ticket groups as a vertical column of ViewPdfCell buttons and
 * reports which group was tapped. The constructor builds the RecyclerView and attaches the
 * controller's adapter, so the sheet starts empty until setData is called. Each setData call hands
 * the controller a complete new list of models, which replaces what was shown before.
 */
package com.galrotro.android.dayofevent.eventtickets

import android.content.Context
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsViewPdfBottomSheetViewBinding
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.ui.adapter.recycler.SpacingItemDecoration
import com.galrotro.android.ui.bottomsheet.GalroTroBottomSheetDialog
import com.galrotro.android.ui.utilities.dpToPx

class ViewPdfBottomSheetDialog(context: Context) : GalroTroBottomSheetDialog(context) {

    private val epoxyController: NoDuplicateSimpleEpoxyController = NoDuplicateSimpleEpoxyController()

    init {
        val binding = SgeTicketsEventTicketsViewPdfBottomSheetViewBinding.inflate(layoutInflater)

        binding.recyclerView.apply {
            // Nested scrolling is off, so the RecyclerView does not dispatch nested scroll events
            // to the views around it.
            ViewCompat.setNestedScrollingEnabled(this, false)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // 8 is in dp and is converted to pixels for this context's display density.
            addItemDecoration(SpacingItemDecoration(0, 8.dpToPx(context)))
            adapter = epoxyController.adapter
        }

        setContentView(binding.root)
    }

    fun setData(
        ticketGroups: List<EventTicketGroup>,
        onTicketGroupClick: (ticketGroup: EventTicketGroup) -> Unit,
    ) {
        // Each model's id is its ticketGroup.id, which lets Epoxy match rows across calls. The
        // cell passes a group back on click, but the lambda ignores it and uses the captured
        // ticketGroup.
        epoxyController.setModels(
            ticketGroups.map { ticketGroup ->
                ViewPdfCellModel_()
                    .id(ticketGroup.id)
                    .ticketGroup(ticketGroup)
                    .onClick { _ ->
                        onTicketGroupClick(ticketGroup)
                    }
            }
        )
    }
}
