package com.galrotro.android.dayofevent.orderstatus.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.galrotro.android.dayofevent.api.model.orderstatus.OrderStatus
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.GenericContentEpoxyTransformer
import com.galrotro.android.dayofevent.generic.content.view.GenericContentActionView
import com.galrotro.android.dayofevent.orderstatus.R
import com.galrotro.android.dayofevent.orderstatus.databinding.SgOrderStatusHeaderBinding
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setImageResourceOrClear
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty
import com.galrotro.domain.common.model.content.GenericContent

/**
 * An order's status: its icon and text, its titles and messages, and, with [showDetails], the way
 * to its details. A tap on the header goes to [headerListener], on the details to [detailsListener].
 * With [showTitleAsMessage] (one of several orders, in a compact row) the titles are shown in the
 * messages' place. [itemsToShow] are the important details shown under it, as generic content, a
 * tap on which goes to [itemsListener].
 */
class OrderStatusHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /**
     * Each callback gets the [data] that was shown when [onChanged] last ran.
     */
    interface HeaderListener {
        fun onClickHeader(data: OrderStatus)
    }

    interface DetailsListener {
        fun onClickDetails(data: OrderStatus)
    }

    /**
     * Must be set before [onChanged]; reading it while unset throws.
     */
    lateinit var data: OrderStatus
    var itemsToShow: List<GenericContent.Item> = emptyList()
    var headerListener: HeaderListener? = null
    var detailsListener: DetailsListener? = null
    var itemsListener: GenericContentActionView.Listener? = null
    var showDetails: Boolean = false
    var showTitleAsMessage: Boolean = false

    private val itemsController = NoDuplicateSimpleEpoxyController()
    /**
     * The list's adapter is bound once, here; [onChanged] only swaps its models.
     */
    private val binding = SgOrderStatusHeaderBinding.inflate(layoutInflater(), this).apply {
        recyclerImportantItems.layoutManager = LinearLayoutManager(context)
        recyclerImportantItems.adapter = itemsController.adapter
    }

    /** Shows [data] as set; every property must be set before. */
    fun onChanged() {
        // A local copy, so the click listeners below keep the order shown now even if [data] is
        // reassigned before the next onChanged.
        val data = data
        binding.imageStatus.setImageResourceOrClear(
            when (data.status?.type) {
                OrderStatus.Status.Type.PENDING -> R.drawable.sg_order_status_pending
                OrderStatus.Status.Type.SUCCESS -> R.drawable.sg_order_status_success
                OrderStatus.Status.Type.FAILURE -> R.drawable.sg_order_status_failure
                null -> null
            }
        )
        binding.textStatus.setTextOrGoneIfEmpty(data.status?.text)
        // With showTitleAsMessage the title lines get null and hide, while the titles fill the
        // message lines instead.
        binding.textTitlePrimary.setTextOrGoneIfEmpty(data.titlePrimary.takeUnless { showTitleAsMessage })
        binding.textTitleSecondary.setTextOrGoneIfEmpty(data.titleSecondary.takeUnless { showTitleAsMessage })
        binding.textMessagePrimary.setTextOrGoneIfEmpty(if (showTitleAsMessage) data.titlePrimary else data.messagePrimary)
        binding.textMessageSecondary.setTextOrGoneIfEmpty(if (showTitleAsMessage) data.titleSecondary else data.messageSecondary)
        // The list is visible only when there are items to show.
        binding.recyclerImportantItems.isVisible = itemsToShow.isNotEmpty()
        // Rows are built only when there is an [itemsListener]; without one the list's models are
        // set to empty.
        itemsController.setModels(
            itemsListener?.let { GenericContentEpoxyTransformer.convert(GenericContentContext.AdditionalInfo(), itemsToShow, it) }.orEmpty()
        )
        // Listeners are reset on every call. A null listener leaves the tap doing nothing.
        binding.viewClickTarget.setOnClickListener { headerListener?.onClickHeader(data) }
        // The details icon and its divider show and hide together.
        binding.imageDetails.isVisible = showDetails
        binding.viewDividerOpen.isVisible = showDetails
        binding.imageDetails.setOnClickListener { detailsListener?.onClickDetails(data) }
    }
}
