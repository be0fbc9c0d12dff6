package com.galrotro.android.dayofevent.orderstatus

import android.os.Bundle
import android.view.View
import com.galrotro.android.dayofevent.api.model.orderstatus.OrderStatus
import com.galrotro.android.dayofevent.orderstatus.view.OrderStatusHeaderView

/**
 * An order's status in full, as the event's tickets screen opens it from the order's header: the
 * status, titles and messages.
 */
class OrderStatusDetailsFragment : BaseOrderStatusDetailsDialogFragment() {

    /**
     * There is no header when the arguments hold no order status, although newInstance always
     * passes one.
     */
    override fun onCreateHeader(): View? = orderStatus?.let { status ->
        OrderStatusHeaderView(requireContext()).apply {
            data = status
            onChanged()
        }
    }

    override fun onStart() {
        super.onStart()
        // This is reported on every start, so it fires again each time the dialog comes back to
        // the foreground.
        analytics.onOrderStatusDetailsShown(eventId, orderId)
    }

    companion object {
        fun newInstance(eventId: String?, data: OrderStatus): OrderStatusDetailsFragment = OrderStatusDetailsFragment().apply {
            // There is no ticket group here, and the order id comes from [data] itself.
            arguments = applyArguments(Bundle(), eventId, null, data.orderId, data)
        }
    }
}
