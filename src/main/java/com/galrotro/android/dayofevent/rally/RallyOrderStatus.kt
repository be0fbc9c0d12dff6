package com.galrotro.android.dayofevent.rally

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsRowModel_
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.GenericContentEpoxyTransformer
import com.galrotro.android.dayofevent.generic.content.view.GenericContentActionView
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.domain.common.model.content.GenericContent

/** One rally (CyneTor) order of the event as the API gives it: its entries in [data]. */
data class RallyOrders(val data: List<RallyOrder>? = null)

/** An entry of a rally order: its [title], its [status] text and the details ([items]) shown under them. */
data class RallyOrder(
    val id: String,
    val title: String? = null,
    val status: String? = null,
    val items: List<GenericContent.Item>? = null,
)

/** A rally order's entry: its title, its status and its details, a tap on which goes to [itemsListener]. */
class RallyOrderStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Must be set before [onChanged].
     */
    lateinit var order: RallyOrder
    /**
     * True when the entry is the carousel's only one; [onChanged] sets the width from it.
     */
    var onlyItem: Boolean = false
    var itemsListener: GenericContentActionView.Listener? = null

    private val itemsController = NoDuplicateSimpleEpoxyController()
    private val title = TextView(context)
    private val status = TextView(context)

    init {
        orientation = VERTICAL
        // 16 dp on each side, for example 32 px at density 2.0.
        val padding = 16.dpToPx(context)
        setPadding(padding, padding, padding, padding)
        addView(title)
        addView(status)
        // The children show as title, status, then details, in the order they are added.
        addView(
            RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = itemsController.adapter
            }
        )
    }

    /** Shows [order]; the only entry of the carousel takes its whole width, others a card's. */
    fun onChanged() {
        // Reads the existing layoutParams, so the view must already sit in a parent, such as the
        // carousel's list. 300 dp is 600 px at density 2.0.
        layoutParams = layoutParams.apply { width = if (onlyItem) ViewGroup.LayoutParams.MATCH_PARENT else 300.dpToPx(context) }
        // A null title or status shows an empty line; the text view stays visible.
        title.text = order.title
        status.text = order.status
        // No [itemsListener] means no detail rows, and null items count as none.
        itemsController.setModels(
            itemsListener?.let { GenericContentEpoxyTransformer.convert(GenericContentContext.AdditionalInfo(), order.items.orEmpty(), it) }.orEmpty()
        )
    }
}

/** The rally orders' entries side by side. */
class RallyOrderStatusCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    lateinit var orderModels: List<EpoxyModel<*>>

    private val controller = NoDuplicateSimpleEpoxyController()

    init {
        // The layout must hold a RecyclerView with this id, or findViewById returns null and the
        // setup below throws.
        layoutInflater().inflate(R.layout.sg_rally_order_status_carousel_view, this)
        findViewById<RecyclerView>(R.id.recycler_rally_orders).apply {
            // Horizontal and not reversed, so the entries run from start to end side by side.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = controller.adapter
        }
    }

    fun onChanged() {
        controller.setModels(orderModels)
    }
}

class RallyOrderStatusViewModel_ :
    EventTicketsRowModel_<RallyOrderStatusView, RallyOrderStatusViewModel_>(::RallyOrderStatusView, { onChanged() }) {
    /** Part of the row's equality only: the same entry under another event is another row. */
    fun eventId(eventId: Long) = prop("eventId", eventId) {}
    // Because onlyItem is part of equality, going from one entry to several binds the rows again
    // with the new width.
    fun onlyItem(onlyItem: Boolean) = prop("onlyItem", onlyItem) { this.onlyItem = it }
    fun order(order: RallyOrder) = prop("order", order) { this.order = it }
    fun itemsListener(itemsListener: GenericContentActionView.Listener?) = callback("itemsListener", itemsListener) { this.itemsListener = it }
}

/**
 * The carousel row; the caller builds the entries' models.
 */
class RallyOrderStatusCarouselViewModel_ :
    EventTicketsRowModel_<RallyOrderStatusCarouselView, RallyOrderStatusCarouselViewModel_>(::RallyOrderStatusCarouselView, { onChanged() }) {
    fun orderModels(orderModels: List<EpoxyModel<*>>) = prop("orderModels", orderModels) { this.orderModels = it }
}
