/*
 * Shows one ticket group as a horizontal carousel that snaps to one ticket at a time, with a
 * banner above it and a sell/send bar. The ticket models come from the caller. The caller must set
 * eventTicketsResponse, ticketGroup, tickets and colors before calling onChanged. onChanged loads
 * the models and picks the page indicator, either a numbered indicator or dots drawn on the list.
 * The scroll listener tracks the snapped position in idx and reports each newly shown ticket. The
 * send callback reads idx later to learn which page was open.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.R
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroups
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsTicketGroupViewBinding
import com.galrotro.android.dayofevent.ui.view.shared.ViewTheme
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.recyclerview.widget.HorizontalPagingItemDecoration
import com.galrotro.android.ui.utilities.getThemeColorCompat
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTransitionGroupCompat
import com.galrotro.java.util.toColorIntOrNull
import kotlin.math.min

/**
 * Displays a carousel of a single TicketGroup object
 */
internal class EventTicketsSingleTicketGroupView : ConstraintLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    lateinit var eventTicketsResponse: EventTicketsResponse
    lateinit var ticketGroup: EventTicketGroup
    lateinit var tickets: List<EpoxyModel<*>>
    lateinit var ticketGroups: EventTicketGroups
    /**
     * Zero-based position of the snapped page. The scroll listener writes it, onChanged clamps it,
     * and it is passed as the page argument of onClickSend.
     */
    private var idx: Int = 0

    var onTicketShown: ((event: EventTicketGroup, ticket: EventTicket) -> Unit)? = null
    var onClickInfo: ((event: EventTicketGroup) -> Unit)? = null
    var onClickSell: ((event: EventTicketsResponse, ticket: EventTicketGroup) -> Unit)? = null
    var onClickSend: ((event: EventTicketGroup, page: Int) -> Unit)? = null
    var onClickAvailableOffline: (() -> Unit)? = null

    /**
     * A single instance is kept so that onChanged can remove the same object it added.
     */
    private var circleItemDecoration: CirclePagerIndicatorDecoration
    private val epoxyController = NoDuplicateSimpleEpoxyController()
    private val snapHelper = PagerSnapHelper()

    lateinit var colors: Colors
    lateinit var viewTheme: ViewTheme
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        // Starts at -1 so that the first scroll reports the ticket at the snapped position, even
        // when that position is 0.
        private var lastSnapPosition: Int = -1

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val layoutManager = recyclerView.layoutManager
            val snapView = snapHelper.findSnapView(layoutManager)
            // When no view is snapped, position 0 is assumed.
            val newPosition = snapView?.let { layoutManager?.getPosition(it) } ?: 0

            idx = newPosition

            if (newPosition != lastSnapPosition) {
                // The position is looked up in ticketGroup.tickets, not in the Epoxy models.
                // getOrNull skips the callback when the position is past the end of that list.
                val ticket = ticketGroup.tickets.getOrNull(newPosition)
                if (ticket != null) {
                    onTicketShown?.invoke(ticketGroup, ticket)
                }
            }

            lastSnapPosition = newPosition
        }
    }

    private val binding: SgeTicketsEventTicketsTicketGroupViewBinding = SgeTicketsEventTicketsTicketGroupViewBinding.inflate(layoutInflater(), this)

    init {
        binding.ticketsRecycler.apply {
            ViewCompat.setNestedScrollingEnabled(this, false)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = epoxyController.adapter

            // The listener's findSnapView call depends on this snap helper being attached to the
            // same list.
            snapHelper.attachToRecyclerView(this)
            onNextPage {
                binding.pageIndicator.setCurrentPage(it)
            }

            addItemDecoration(HorizontalPagingItemDecoration())
            addOnScrollListener(onScrollListener)
        }
        setTransitionGroupCompat(true)

        // Uses a predefined color for the indicator dots
        circleItemDecoration = CirclePagerIndicatorDecoration(
            ContextCompat.getColor(
                context,
                R.color.sg_color_background_button_primary
            )
        )
    }

    /**
     * Must be called after the lateinit properties are set and again whenever they change. It
     * re-reads all of them on each call.
     */
    fun onChanged() {
        epoxyController.setModels(tickets)

        // Keeps the page in range when the list shrinks. For example, with idx 4 and 3 tickets,
        // idx becomes 2 and the indicator gets page 3, because the indicator is one-based.
        idx = min(idx, tickets.count() - 1)

        binding.pageIndicator.also {
            it.setTotalPages(tickets.count())
            // With MAX_ITEMS at 10, the numbered indicator shows only for 10 or more tickets.
            it.isVisible = tickets.count() > MAX_ITEMS - 1
            it.setCurrentPage(idx + 1)
        }

        // Update the dot indicators to show the group selected
        if (tickets.count() in 2..MAX_ITEMS - 1) {
            // onChanged can run many times, so the dots are added only if no
            // CirclePagerIndicatorDecoration is already on the list. Dots cover 2 to 9 tickets. A
            // single ticket, or 10 or more, gets no dots.
            val hasPagerIndicatorItemDecorations = binding.ticketsRecycler.run {
                (0 until itemDecorationCount)
                    .asSequence()
                    .map { getItemDecorationAt(it) }
                    .filter { it is CirclePagerIndicatorDecoration }
                    .firstOrNull()
            } != null
            if (!hasPagerIndicatorItemDecorations)
                binding.ticketsRecycler.addItemDecoration(circleItemDecoration)
        } else {
            binding.ticketsRecycler.removeItemDecoration(circleItemDecoration)
        }

        binding.bannerView.setData(ticketGroup)

        // Falls back to the theme's primary icon color when colors.iconForeground gives no color
        // int.
        val iconColorTint = colors.iconForeground.toColorIntOrNull() ?: binding.viewSellSendBar.getThemeColorCompat(R.attr.sgColorIconPrimary)
        val textColorTint = binding.viewSellSendBar.getThemeColorCompat(R.attr.sgColorTextPrimary)

        // Null actions count as neither sellable nor sendable.
        val sellable = ticketGroup.actions?.any { it.type == EventTicketGroup.Action.Type.SELL } ?: false
        val sendable = ticketGroup.actions?.any { it.type == EventTicketGroup.Action.Type.SEND } ?: false
        binding.viewSellSendBar.setData(
            showSell = sellable,
            showSend = sendable,
            textColorSell = textColorTint,
            textColorSend = textColorTint,
            imageTintSell = iconColorTint,
            imageTintSend = iconColorTint,
            onClickSell = {
                onClickSell?.invoke(eventTicketsResponse, ticketGroup)
            },
            onClickSend = {
                onClickSend?.invoke(ticketGroup, idx)
            }
        )
    }

    companion object {
        /**
         * The dot indicator is used below this ticket count, and the numbered indicator is used at
         * or above it.
         */
        private const val MAX_ITEMS = 10
    }
}
