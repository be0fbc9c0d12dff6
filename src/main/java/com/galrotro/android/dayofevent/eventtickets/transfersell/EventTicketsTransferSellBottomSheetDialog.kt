/*
 * Binds one listing or transfer card's buttons in a bottom sheet. setData must run first: it
 * stores the card and binds each button to the first action of its type, passing the click
 * callback through bindWith. syncTransferState then checks the stored card's id against the
 * controller's pending cancels.
 */
package com.galrotro.android.dayofevent.eventtickets.transfersell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.galrotro.android.dayofevent.eventtickets.api.ListingTransferData
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsListingTransferButtonDialogViewBinding
import com.galrotro.android.dayofevent.eventtickets.view.bindWith
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The actions of a listing or outgoing transfer that don't fit on its card (edit, list, cancel or
 * delist), as a bottom sheet; while its cancel is on its way the sheet shows the progress.
 */
class EventTicketsTransferSellBottomSheetDialog(context: Context) : BottomSheetDialog(context) {
    private val binding = SgeTicketsEventTicketsListingTransferButtonDialogViewBinding.inflate(LayoutInflater.from(context))
    /**
     * Holds the card from the last setData. It is null until then, and a null id is never in
     * pendingCancels, so the progress stays hidden.
     */
    private var data: ListingTransferData? = null

    init {
        setContentView(binding.root)
    }

    fun setData(data: ListingTransferData, onClick: (ListingTransferData, ListingTransferData.Action) -> Unit) {
        this.data = data
        // A card with a null actions list is treated as having none, so each firstOrNull below
        // yields null.
        val actions = data.actions.orEmpty()
        binding.buttonEdit.bindWith(data, actions.firstOrNull { it.type == ListingTransferData.Action.Type.EDIT }, onClick)
        binding.buttonList.bindWith(data, actions.firstOrNull { it.type == ListingTransferData.Action.Type.LIST }, onClick)
        // Cancel and delist share this one button: whichever of the two comes first in the list is
        // bound. For example, actions [DELIST, CANCEL] bind DELIST.
        binding.buttonCancel.bindWith(
            data,
            actions.firstOrNull { it.type == ListingTransferData.Action.Type.CANCEL || it.type == ListingTransferData.Action.Type.DELIST },
            onClick,
        )
    }

    fun syncTransferState(model: EventTicketsTransferSellController.Model) {
        // For example, a card with id "7" and pendingCancels {"7"} shows the progress and disables
        // cancel; once the controller drops "7", the next sync reverses both.
        val pending = data?.id in model.pendingCancels
        binding.progressCancel.visibility = if (pending) View.VISIBLE else View.GONE
        binding.buttonCancel.isEnabled = !pending
    }
}
