package com.galrotro.android.dayofevent.eventtickets.transfersell

import com.galrotro.android.contract.AuthLogoutController
import com.galrotro.android.contract.CoreGalroTroApi
import com.galrotro.android.contract.Logger
import com.galrotro.android.dayofevent.eventtickets.api.ListingTransferData
import com.galrotro.android.rx.scheduler.RxSchedulerFactory
import com.galrotro.android.rx.util.toV2
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import retrofit2.HttpException

/**
 * Cancels (or delists) the user's listings and outgoing transfers; [model] tells which cancels are
 * on their way.
 */
interface EventTicketsTransferSellController {
    fun model(): Observable<Model>

    fun cancel(data: ListingTransferData, type: ListingTransferData.Action.Type, listener: Listener)

    /** [pendingCancels]: the ids of the cards whose cancel is on its way. */
    data class Model(val pendingCancels: Set<String> = emptySet())

    interface Listener {
        fun onCancelSuccess(data: ListingTransferData, type: ListingTransferData.Action.Type)

        fun onCancelError(data: ListingTransferData, type: ListingTransferData.Action.Type)
    }
}

/**
 * Sends a cancel to the URL of the card's action of that type; a card without one fails at once.
 * A refused sign-in (401) signs the user out.
 */
class EventTicketsTransferSellControllerImpl(
    private val coreGalroTroApi: CoreGalroTroApi,
    private val rxSchedulerFactory: RxSchedulerFactory,
    private val logger: Logger,
    private val authLogoutController: AuthLogoutController,
    private val transferCancelAnalytics: TransferCancelAnalytics,
) : EventTicketsTransferSellController {
    /**
     * Starts with an empty model, so value is never null and each new subscriber gets the current
     * set at once.
     */
    private val model = BehaviorRelay.createDefault(EventTicketsTransferSellController.Model())

    override fun model(): Observable<EventTicketsTransferSellController.Model> = model.hide()

    override fun cancel(data: ListingTransferData, type: ListingTransferData.Action.Type, listener: EventTicketsTransferSellController.Listener) {
        // Without that action's URL the listener fails at once, with no pending state, log or
        // analytics.
        val url = data.actions?.firstOrNull { it.type == type }?.meta?.url
            ?: return listener.onCancelError(data, type)
        // Set before the request so the sheet can show progress and disable cancel.
        pending(data.id, true)
        coreGalroTroApi.cancelListingTransfer(url)
            .subscribeOn(rxSchedulerFactory.io().toV2())
            .observeOn(rxSchedulerFactory.main().toV2())
            .subscribe({
                // observeOn puts model updates and listener calls on the main thread. Pending is
                // cleared on both outcomes.
                pending(data.id, false)
                transferCancelAnalytics.onCancel(type, success = true)
                listener.onCancelSuccess(data, type)
            }, { error ->
                pending(data.id, false)
                logger.e(TAG, "cancel of ${data.id} failed", error)
                transferCancelAnalytics.onCancel(type, success = false)
                // Only an HTTP 401 signs the user out; other errors are only reported.
                if ((error as? HttpException)?.code() == 401) authLogoutController.logOut(false)
                listener.onCancelError(data, type)
            })
    }

    private fun pending(id: String, isPending: Boolean) {
        // Adding an id that is already pending, or removing one that is absent, leaves the set
        // unchanged.
        val cancels = model.value!!.pendingCancels
        model.accept(EventTicketsTransferSellController.Model(if (isPending) cancels + id else cancels - id))
    }

    private companion object {
        const val TAG = "EventTicketsTransferSell"
    }
}

/** Logs each cancel (or delist) of a listing or transfer and how it ended. */
class TransferCancelAnalytics(private val logger: Logger) {
    fun onCancel(type: ListingTransferData.Action.Type, success: Boolean) {
        // E.g. a failed DELIST logs "cancel delist: failed".
        logger.i(TAG, "cancel ${type.name.lowercase()}: ${if (success) "done" else "failed"}")
    }

    private companion object {
        const val TAG = "TransferCancelAnalytics"
    }
}
