package com.galrotro.android.dayofevent.transfer.accept

import com.galrotro.android.contract.Logger
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming

/**
 * The paid transfer accept screen's analytics events, written to the SDK's log: the screen view,
 * and an accept's success or error (by the transfer's id).
 */
class TransferAcceptAnalytics(private val logger: Logger) {
    fun onScreenView() = track("screen_view")

    /**
     * Only the transfer's id is logged, not its contents.
     */
    fun onAcceptSuccess(transfer: MyTicketsBuzzfeedContentTransferIncoming) = track("accept_success", transfer.data.transferId)

    fun onAcceptError(transfer: MyTicketsBuzzfeedContentTransferIncoming, code: Int, message: String?) =
        track("accept_error", transfer.data.transferId, code.toString(), message)

    /**
     * Null parts are dropped before joining with spaces; for example ("accept_error", "t1", "400",
     * null) logs "accept_error t1 400".
     */
    private fun track(vararg parts: String?) = logger.d(TAG, parts.filterNotNull().joinToString(" "))

    private companion object {
        const val TAG = "TransferAcceptAnalytics"
    }
}
