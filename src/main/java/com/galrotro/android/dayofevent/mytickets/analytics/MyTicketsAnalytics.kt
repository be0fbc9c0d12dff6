package com.galrotro.android.dayofevent.mytickets.analytics

import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.contract.Logger
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContent

/**
 * The My tickets screen's analytics events, written to the SDK's log: the screen view, each item
 * shown, and taps on items and transfer actions (by the item's id).
 */
class MyTicketsAnalytics(private val logger: Logger) {
    fun onScreenView() = track("screen_view", null)

    /**
     * The Epoxy model id is a long, written as a number.
     */
    fun onShown(model: EpoxyModel<*>) = track("item_shown", model.id().toString())

    fun onClick(content: MyTicketsBuzzfeedContent) = track("event_tickets_click", content.id)

    fun onCardClick(content: MyTicketsBuzzfeedContent) = track("card_click", content.id)

    fun onIngestionDismiss(content: MyTicketsBuzzfeedContent) = track("ingestion_dismiss", content.id)

    fun onClickTransferAccept(content: MyTicketsBuzzfeedContent) = track("transfer_accept_click", content.id)

    fun onClickTransferDecline(content: MyTicketsBuzzfeedContent) = track("transfer_decline_click", content.id)

    fun onClickTransferVerify(content: MyTicketsBuzzfeedContent) = track("transfer_verify_click", content.id)

    /**
     * Logged at debug level. A null id is dropped: "screen_view" alone, or "card_click" followed
     * by the item id.
     */
    private fun track(event: String, itemId: String?) = logger.d(TAG, listOfNotNull(event, itemId).joinToString(" "))

    private companion object {
        const val TAG = "MyTicketsAnalytics"
    }
}
