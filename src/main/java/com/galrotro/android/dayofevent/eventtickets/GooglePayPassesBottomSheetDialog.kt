/*
 * Shows a bottom sheet with one button row per ticket group, plus an optional row for a multi-pass
 * URL. The list is set up once in init: a vertical RecyclerView backed by the Epoxy controller's
 * adapter. setData then rebuilds the whole model list and hands it to that controller, and row
 * taps go to the caller's lambdas.
 */
package com.galrotro.android.dayofevent.eventtickets

import android.content.Context
import android.view.LayoutInflater
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.SimpleEpoxyController
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsGooglePayPassesBottomSheetViewBinding
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.epoxy.addTo
import com.galrotro.android.ui.adapter.recycler.SpacingItemDecoration
import com.galrotro.android.ui.bottomsheet.GalroTroBottomSheetDialog
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.kotlin.extensions.isNotNullOrEmpty

class GooglePayPassesBottomSheetDialog(context: Context) : GalroTroBottomSheetDialog(context) {

    private val epoxyController: SimpleEpoxyController

    init {
        epoxyController = NoDuplicateSimpleEpoxyController()

        val binding = SgeTicketsEventTicketsGooglePayPassesBottomSheetViewBinding.inflate(LayoutInflater.from(context))

        // set up recyclerview
        binding.recyclerView.apply {
            // Turned off so the list does not dispatch its scrolls as nested scroll events to the
            // enclosing sheet.
            ViewCompat.setNestedScrollingEnabled(this, false)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(SpacingItemDecoration(0, 8.dpToPx(context)))
            adapter = epoxyController.adapter
        }
        setContentView(binding.root)
    }

    /**
     * Each call replaces all rows. Groups come in list order and the multi row comes last. An
     * empty list with no URL leaves the sheet empty.
     */
    fun setData(ticketGroups: List<EventTicketGroup>, multiUrl: String?, onSelected: (g: EventTicketGroup) -> Unit, onMulti: (url: String) -> Unit) {
        val models = mutableListOf<EpoxyModel<*>>()

        ticketGroups.forEach { group ->
            SelectTicketGroupCellModel_()
                .id(group.id)
                .ticketGroup(group)
                .onClick(onSelected)
                .addTo(models)
        }

        // The multi row is added only when multiUrl passes this check. Its fixed id "multi_url"
        // keeps it a single, stable row.
        if (multiUrl.isNotNullOrEmpty()) {
            SelectTicketMultiCellModel_()
                .id("multi_url")
                .multiUrl(multiUrl)
                .onClick(onMulti)
                .addTo(models)
        }

        epoxyController.setModels(models)
    }
}
