/*
 * Epoxy models and a container view for order status headers. Each model setter records a value
 * under a name through prop or callback, with a lambda that copies the value onto the view. The
 * second constructor argument, `{ onChanged() }`, is the step that redraws the view from those
 * values. The multiple-orders parent holds ready-built child models and feeds them to its own
 * nested controller, so one row can stack several headers vertically.
 */
package com.galrotro.android.dayofevent.orderstatus.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.orderstatus.OrderStatus
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsRowModel_
import com.galrotro.android.dayofevent.generic.content.view.GenericContentActionView
import com.galrotro.android.dayofevent.orderstatus.R
import com.galrotro.android.dayofevent.orderstatus.databinding.SgOrderStatusMultipleParentBinding
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.domain.common.model.content.GenericContent

/** Several orders' compact status headers ([data]), one under the other. */
class OrderStatusMultipleParentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Must be set before onChanged; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: List<EpoxyModel<*>>

    /**
     * Each parent owns its own controller, so its children are managed apart from the outer list's
     * models.
     */
    private val controller = NoDuplicateSimpleEpoxyController()

    init {
        // Inflates the layout into this frame and wires the nested recycler to the controller's
        // adapter once, at construction.
        SgOrderStatusMultipleParentBinding.inflate(layoutInflater(), this).recyclerOrderStatuses.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = controller.adapter
        }
    }

    /**
     * Hands the whole [data] list to the controller, which shows it in list order.
     */
    fun onChanged() {
        controller.setModels(data)
    }
}

/** The props of an order's status header (see [OrderStatusHeaderView]), as a row or as a card. */
abstract class OrderStatusHeaderModel<M : OrderStatusHeaderModel<M>>(create: (Context) -> OrderStatusHeaderView) :
    EventTicketsRowModel_<OrderStatusHeaderView, M>(create, { onChanged() }) {
    // Listeners use callback instead of prop; every setter's lambda copies its value onto the
    // OrderStatusHeaderView.
    fun data(data: OrderStatus) = prop("data", data) { this.data = it }
    fun itemsToShow(itemsToShow: List<GenericContent.Item>) = prop("itemsToShow", itemsToShow) { this.itemsToShow = it }
    fun showDetails(showDetails: Boolean) = prop("showDetails", showDetails) { this.showDetails = it }
    fun showTitleAsMessage(showTitleAsMessage: Boolean) = prop("showTitleAsMessage", showTitleAsMessage) { this.showTitleAsMessage = it }
    fun headerListener(listener: OrderStatusHeaderView.HeaderListener?) = callback("headerListener", listener) { headerListener = it }
    fun detailsListener(listener: OrderStatusHeaderView.DetailsListener?) = callback("detailsListener", listener) { detailsListener = it }
    fun itemsListener(listener: GenericContentActionView.Listener?) = callback("itemsListener", listener) { itemsListener = it }
}

/**
 * A plain row: the header view with no background of its own.
 */
class OrderStatusHeaderViewModel_ : OrderStatusHeaderModel<OrderStatusHeaderViewModel_>(::OrderStatusHeaderView)

/** The single order's header, on a card of its own. */
class OrderStatusHeaderCardViewModel_ : OrderStatusHeaderModel<OrderStatusHeaderCardViewModel_>({
    /**
     * The card look comes only from this background; layout and binding are shared with the row
     * model.
     */
    OrderStatusHeaderView(it).apply { setBackgroundResource(R.drawable.sg_order_status_card_background) }
})

class OrderStatusMultipleParentViewModel_ :
    EventTicketsRowModel_<OrderStatusMultipleParentView, OrderStatusMultipleParentViewModel_>(::OrderStatusMultipleParentView, { onChanged() }) {
    // The parent shows these child models in the order given.
    fun data(data: List<EpoxyModel<*>>) = prop("data", data) { this.data = it }
}
