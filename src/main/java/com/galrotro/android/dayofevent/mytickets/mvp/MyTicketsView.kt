package com.galrotro.android.dayofevent.mytickets.mvp

import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming

/**
 * What the My tickets presenter asks of its screen. One name set, which the presenter calls and
 * the fragment implements.
 */
interface MyTicketsView {
    fun setModel(viewModel: MyTicketsViewModel)

    fun showError()

    /**
     * Same signature as MyTicketsPromptController.Listener.launchDeeplink. Kept distinct from
     * launchLink, which takes a plain web link.
     */
    fun launchDeeplink(url: String)

    fun launchLink(url: String)

    fun openWebView(url: String)

    /**
     * Used where accepting needs a payment step before the transfer completes.
     */
    fun openPaidTransferAccept(content: MyTicketsBuzzfeedContentTransferIncoming)

    fun transferAcceptSuccess(content: MyTicketsBuzzfeedContentTransferIncoming)

    fun transferAcceptError(content: MyTicketsBuzzfeedContentTransferIncoming)

    fun transferDeclineSuccess(content: MyTicketsBuzzfeedContentTransferIncoming)

    fun transferDeclineError(content: MyTicketsBuzzfeedContentTransferIncoming)

    fun setHistoryIconVisibility(show: Boolean)
}
