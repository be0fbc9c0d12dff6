/*
 * Tracks accept and decline calls for incoming transfers in one immutable Model held in a
 * BehaviorRelay. Every change goes through update, which applies a copy function to the current
 * value under a lock and pushes the result. Subscribers of model() therefore get the latest state
 * at once and every later change. accept and decline mark the transfer pending and call the API on
 * the io scheduler. Results arrive on main, where the pending mark is cleared before the
 * listener's success or error callback.
 */
package com.galrotro.android.dayofevent.mytickets

import com.galrotro.android.dayofevent.mytickets.api.MyTicketsBuzzfeedApi
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.domain.common.model.acknowledgements.Acknowledgement
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Accepts and declines the incoming transfers of the feed. A transfer with a price opens the paid
 * accept screen; a free one is accepted here once its required boxes are ticked. Keeps which
 * transfers have a call in flight, the boxes the user ticked, and where a required box is missing.
 */
class MyTicketsTransferAcceptController(
    private val api: MyTicketsBuzzfeedApi,
    private val rxSchedulerFactory: RxSchedulerFactory2,
) {
    interface Listener {
        fun onTransferAcceptSuccess(content: MyTicketsBuzzfeedContentTransferIncoming)
        fun onTransferAcceptError(content: MyTicketsBuzzfeedContentTransferIncoming)
        fun onTransferDeclineSuccess(content: MyTicketsBuzzfeedContentTransferIncoming)
        fun onTransferDeclineError(content: MyTicketsBuzzfeedContentTransferIncoming)
        fun openPaidTransferAccept(content: MyTicketsBuzzfeedContentTransferIncoming)
    }

    /**
     * [acknowledgedAcknowledgements]: by transfer id, the explicit boxes the user set (by
     * acknowledgement id); [enableAccept] is false while any accept or decline is in flight.
     */
    data class Model(
        val pendingAccepts: Set<String> = emptySet(),
        val pendingDeclines: Set<String> = emptySet(),
        val acknowledgedAcknowledgements: Map<String, Map<String, Boolean>> = emptyMap(),
        val showAcknowledgementErrors: Set<String> = emptySet(),
    ) {
        /**
         * For example, with pendingAccepts {"t1"} and no declines this is false. It turns true
         * again once t1's call finishes.
         */
        val enableAccept: Boolean
            get() = pendingAccepts.isEmpty() && pendingDeclines.isEmpty()
    }

    /**
     * Created with a default value, so value is never null and the !! reads below hold.
     */
    private val model = BehaviorRelay.createDefault(Model())

    fun model(): Observable<Model> = model.hide()

    /**
     * Locks on the controller, so concurrent read-copy-write steps cannot lose each other's
     * changes.
     */
    private fun update(change: (Model) -> Model) = synchronized(this) { model.accept(change(model.value!!)) }

    fun updateAcknowledgedState(
        transfer: MyTicketsBuzzfeedContentTransferIncoming,
        acknowledgement: Acknowledgement.Explicit,
        isAcknowledged: Boolean,
    ) = update {
        val id = transfer.data.transferId
        // Merges into the transfer's existing ticks. For example, {a=true} plus (b to false) gives
        // {a=true, b=false}, and setting a again overwrites it. Setting any box also clears that
        // transfer's error mark.
        val ticked = it.acknowledgedAcknowledgements[id].orEmpty() + (acknowledgement.id to isAcknowledged)
        it.copy(acknowledgedAcknowledgements = it.acknowledgedAcknowledgements + (id to ticked), showAcknowledgementErrors = it.showAcknowledgementErrors - id)
    }

    fun accept(content: MyTicketsBuzzfeedContentTransferIncoming, listener: Listener) {
        // A paid transfer changes no state and makes no call here.
        if (content.data.payment != null) {
            listener.openPaidTransferAccept(content)
            return
        }
        val id = content.data.transferId
        val ticked = model.value!!.acknowledgedAcknowledgements[id].orEmpty()
        val acknowledgements = content.data.acknowledgements?.map {
            // A box the user set overrides the server's value. An unset box keeps the server's
            // value, and non-explicit acknowledgements pass through unchanged.
            if (it is Acknowledgement.Explicit) it.copy(isAcknowledged = ticked[it.id] ?: it.isAcknowledged) else it
        }
        // A null acknowledgement list passes this check, and the transfer is accepted with null
        // acknowledgements. A required box still unticked marks the error and stops before any
        // call.
        if (acknowledgements.orEmpty().any { it is Acknowledgement.Explicit && it.required && !it.isAcknowledged }) {
            update { it.copy(showAcknowledgementErrors = it.showAcknowledgementErrors + id) }
            return
        }
        // The transfer is marked pending before the request is subscribed, so rows disable
        // accepting while it runs.
        update { it.copy(pendingAccepts = it.pendingAccepts + id) }
        call(api.acceptTransfer(id, MyTicketsBuzzfeedApi.TransferAcceptBody(content.data.signature, acknowledgements)),
            done = { update { it.copy(pendingAccepts = it.pendingAccepts - id) } },
            success = { listener.onTransferAcceptSuccess(content) },
            error = { listener.onTransferAcceptError(content) })
    }

    fun decline(content: MyTicketsBuzzfeedContentTransferIncoming, listener: Listener) {
        val id = content.data.transferId
        update { it.copy(pendingDeclines = it.pendingDeclines + id) }
        call(api.declineTransfer(id),
            done = { update { it.copy(pendingDeclines = it.pendingDeclines - id) } },
            success = { listener.onTransferDeclineSuccess(content) },
            error = { listener.onTransferDeclineError(content) })
    }

    /**
     * done runs before success or error, so the listener already sees a state without the pending
     * mark. The subscription is not kept, so the call runs to completion.
     */
    private fun call(request: Completable, done: () -> Unit, success: () -> Unit, error: () -> Unit) {
        request
            .subscribeOn(rxSchedulerFactory.io())
            .observeOn(rxSchedulerFactory.main())
            .subscribe({ done(); success() }, { done(); error() })
    }
}
