package com.galrotro.android.dayofevent.mytickets.mvp

import com.galrotro.android.buzzfeed.api.BuzzfeedPaginatedController
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentIngestion
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentPrompt
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedInput
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedCardView
import com.galrotro.android.dayofevent.ui.DayOfEventScreen
import com.galrotro.android.mvp.presenter.Presenter
import com.galrotro.domain.common.model.acknowledgements.Acknowledgement

/**
 * Both the screen's presenter and the controller that the feed's paginated lists call to load
 * more.
 */
interface MyTicketsPresenter : Presenter<MyTicketsView>, BuzzfeedPaginatedController<MyTicketsBuzzfeedInput> {
    fun reload()

    /** Ends what the presenter keeps running beyond start and stop, when its screen is destroyed. */
    fun destroy()

    /**
     * Loads the next page of the list [id]; [manual] when the user asked for it (after a failed
     * page), which loads even after an error.
     */
    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    override fun loadMore(listId: String, manual: Boolean)

    fun onClick(screen: DayOfEventScreen)

    /**
     * event.isCustomTicket chooses between a slide-in and the shared transition; the tapped view's
     * data gives the destination.
     */
    fun onNavigationClick(event: OnNavigationClickEvent)

    fun onCardClick(cardView: MyTicketsBuzzfeedCardView)

    fun dismissIngestion(buzzfeedContentIngestion: MyTicketsBuzzfeedContentIngestion)

    fun onPromptAccept(ticketsBuzzfeedContentPrompt: MyTicketsBuzzfeedContentPrompt)

    fun onPromptDismiss(ticketsBuzzfeedContentPrompt: MyTicketsBuzzfeedContentPrompt)

    /**
     * A transfer with a payment shows review on its accept button, and the view also offers a paid
     * accept screen.
     */
    fun acceptTransfer(buzzfeedContentTransferIncoming: MyTicketsBuzzfeedContentTransferIncoming)

    fun declineTransfer(buzzfeedContentTransferIncoming: MyTicketsBuzzfeedContentTransferIncoming)

    fun onLaunchLink(url: String)

    /**
     * isAcknowledged is the box's new checked state. explicit identifies which box changed.
     */
    fun onTransferExplicitAcknowledgementChanged(
        transfer: MyTicketsBuzzfeedContentTransferIncoming,
        explicit: Acknowledgement.Explicit,
        isAcknowledged: Boolean,
    )
}
