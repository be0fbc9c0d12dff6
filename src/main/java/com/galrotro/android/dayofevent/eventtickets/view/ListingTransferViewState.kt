package com.galrotro.android.dayofevent.eventtickets.view

import com.galrotro.android.dayofevent.eventtickets.transfersell.EventTicketsTransferSellController
import com.galrotro.android.dayofevent.eventtickets.api.ListingTransferData
import com.galrotro.android.ui.widgets.GalroTroButton
import android.view.View

/** What a listing or transfer card shows beside its data: nothing, or its cancel on its way. */
enum class ListingTransferViewState { NONE, PENDING_CANCEL }

/** The state of the card [id] in the transfer/sell [model]. */
fun viewStateFor(model: EventTicketsTransferSellController.Model, id: String): ListingTransferViewState =
    if (id in model.pendingCancels) ListingTransferViewState.PENDING_CANCEL else ListingTransferViewState.NONE

/** Shows [action] on this button (its text; a tap hands both on to [onClick]), or hides the button when there is none. */
internal fun GalroTroButton.bindWith(
    data: ListingTransferData,
    action: ListingTransferData.Action?,
    onClick: (ListingTransferData, ListingTransferData.Action) -> Unit,
) {
    // GONE rather than INVISIBLE, so a card with no action leaves no room for the button.
    visibility = if (action == null) View.GONE else View.VISIBLE
    text = action?.text
    // With no action the listener does nothing, so a hidden button never calls onClick.
    setOnClickListener { action?.let { onClick(data, it) } }
}
