/*
 * Flattens a feed output into Epoxy models for the My tickets list. convert bundles the transfer
 * state and removed ids from the caller into Extras. addOutput then walks each top-level
 * response's content in order and recurses into the inner output that belongs to each nested list.
 * modelOf maps each content type to its view model, gives it the Listener where the view takes
 * one, and sets the Epoxy id to the content's id.
 */
package com.galrotro.android.dayofevent.mytickets

import android.content.Context
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.buzzfeed.api.model.BuzzfeedOutput
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContent
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentEventTicketsPointer
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentIngestion
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentList
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentNotice
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentPrompt
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedInput
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedResponse
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedState
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsCard
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedBannerViewModel_
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedCardView
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedCardViewModel_
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedEventTicketsBasePointerFeaturedView
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedEventTicketsPointerCompactView
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedEventTicketsPointerCompactViewModel_
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedIngestionView
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedIngestionViewModel_
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedPromptNormalViewModel_
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedTransferIncomingNormalView
import com.galrotro.android.dayofevent.mytickets.view.MyTicketsBuzzfeedTransferIncomingNormalViewModel_
import com.galrotro.domain.common.model.acknowledgements.Acknowledgement

/**
 * Turns the feed into the screen's rows, in the feed's order: a nested list's items (all its
 * loaded pages) stand in its place; items removed here (dismissed prompts and ingestions) and
 * items of unknown types are left out.
 */
class MyTicketsEpoxyTransformer(private val context: Context, private val listener: Listener) {

    /**
     * Implemented by the screen and handed to every model except the notice banner, which gets
     * only its data.
     */
    interface Listener {
        fun onIngestionDismiss(view: MyTicketsBuzzfeedIngestionView)
        fun loadMore(id: String)
        fun loadMoreManually(id: String)
        fun onAcknowledgementChanged(
            transfer: MyTicketsBuzzfeedContentTransferIncoming,
            acknowledgement: Acknowledgement.Explicit,
            newValue: Boolean,
        )
        fun onLinkClicked(url: String)
        fun onTransferAccept(view: MyTicketsBuzzfeedTransferIncomingNormalView)
        fun onTransferVerify(view: MyTicketsBuzzfeedTransferIncomingNormalView)
        fun onTransferDecline(view: MyTicketsBuzzfeedTransferIncomingNormalView)
        fun onPromptAccept(data: MyTicketsBuzzfeedContentPrompt)
        fun onPromptDismiss(data: MyTicketsBuzzfeedContentPrompt)
        fun onClick(view: MyTicketsBuzzfeedEventTicketsPointerCompactView, isCustomTicket: Boolean)
        fun onClick(view: MyTicketsBuzzfeedEventTicketsBasePointerFeaturedView, isCustomTicket: Boolean)
        fun onClick(view: MyTicketsBuzzfeedCardView)
    }

    /**
     * The convert arguments bundled into one object, so that recursion passes a single value down.
     */
    private class Extras(
        val pendingAccepts: Set<String>,
        val pendingDeclines: Set<String>,
        val acknowledgedAcknowledgements: Map<String, Map<String, Boolean>>,
        val pendingAcknowledgementErrors: Set<String>,
        val removedIds: Set<String>,
        val enableAccept: Boolean,
    )

    fun convert(
        model: BuzzfeedOutput<MyTicketsBuzzfeedResponse, MyTicketsBuzzfeedInput, MyTicketsBuzzfeedState>,
        pendingAccepts: Set<String>,
        pendingDeclines: Set<String>,
        acknowledgedAcknowledgements: Map<String, Map<String, Boolean>>,
        pendingAcknowledgementErrors: Set<String>,
        removedIds: Set<String>,
        enableAccept: Boolean,
    ): List<EpoxyModel<*>> {
        val extras = Extras(pendingAccepts, pendingDeclines, acknowledgedAcknowledgements, pendingAcknowledgementErrors, removedIds, enableAccept)
        /**
         * One list is filled across all levels of recursion, so nested items are appended in
         * place.
         */
        return mutableListOf<EpoxyModel<*>>().also { models -> addOutput(model, extras, models) }
    }

    private fun addOutput(
        output: BuzzfeedOutput<MyTicketsBuzzfeedResponse, MyTicketsBuzzfeedInput, MyTicketsBuzzfeedState>,
        extras: Extras,
        models: MutableList<EpoxyModel<*>>,
    ) {
        // Order is preserved as responses first, then contents. For example, content [A, list L,
        // B], where L's inner output holds [C, D], gives the rows A, C, D, B.
        output.topLevelResponses.forEach { response ->
            response.data.data.content.forEach { content ->
                if (content is MyTicketsBuzzfeedContentList) {
                    // The inner output is found by its first response's data id equalling the
                    // list's id; with no match, the list adds nothing. The list's own id is not
                    // checked against removedIds, but its items are, one by one, in the recursive
                    // call.
                    output.inners.firstOrNull { it.topLevelResponses.firstOrNull()?.data?.id == content.id }
                        ?.let { addOutput(it, extras, models) }
                } else if (content.id !in extras.removedIds) {
                    // Content of a type modelOf does not know yields null and is skipped.
                    modelOf(content, extras)?.let(models::add)
                }
            }
        }
    }

    /**
     * The id is applied after the when, so a null result stays null and every returned model is
     * keyed by its content's id.
     */
    private fun modelOf(content: MyTicketsBuzzfeedContent, extras: Extras): EpoxyModel<*>? = when (content) {
        is MyTicketsBuzzfeedContentEventTicketsPointer -> MyTicketsBuzzfeedEventTicketsPointerCompactViewModel_().data(content).listener(listener)
        is MyTicketsBuzzfeedContentTransferIncoming -> {
            // A transfer shows as pending while either its accept or its decline is in flight.
            // enableAccept is the same value for every transfer row.
            val id = content.data.transferId
            MyTicketsBuzzfeedTransferIncomingNormalViewModel_().state(
                MyTicketsBuzzfeedTransferIncomingNormalView.State(
                    isPending = id in extras.pendingAccepts || id in extras.pendingDeclines,
                    acknowledged = extras.acknowledgedAcknowledgements[id].orEmpty(),
                    showAcknowledgementError = id in extras.pendingAcknowledgementErrors,
                    enableAccept = extras.enableAccept,
                ),
            ).data(content).listener(listener)
        }
        is MyTicketsBuzzfeedContentPrompt -> MyTicketsBuzzfeedPromptNormalViewModel_().data(content).listener(listener)
        is MyTicketsBuzzfeedContentIngestion -> MyTicketsBuzzfeedIngestionViewModel_().data(content).listener(listener)
        is MyTicketsCard -> MyTicketsBuzzfeedCardViewModel_().data(content).listener(listener)
        is MyTicketsBuzzfeedContentNotice -> MyTicketsBuzzfeedBannerViewModel_().data(content.data)
        else -> null
    }?.id(content.id)
}
