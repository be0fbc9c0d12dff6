/*
 * Draws a tappable gate-style ticket card that lists the ticket's labels as Epoxy models in a
 * single-column recycler, above a notes card. Callers assign ticket, ticketGroup, data and colors
 * first, then trigger onChanged. onChanged pushes data into the controller, wires taps to
 * ticketCardClickListener, restores the ripple foreground and refreshes the notes card. Property
 * initializers run top to bottom in the constructor, so the controller exists by the time the
 * binding's apply block hands its adapter to the recycler.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.getViewInjector
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsRectangleGateTicketViewBinding
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketMsv
import com.galrotro.android.epoxy.NoDuplicateSimpleEpoxyController
import com.galrotro.android.ui.utilities.DrawableUtil
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTransitionGroupCompat

class EventTicketsBarcodeRectangleGateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EventTicketsCard(context, attrs, defStyleAttr) {

    override var isOnlyItem: Boolean by RequestLayoutOnSetDelegate(false)

    override lateinit var colors: Colors

    override var brightnessModeEnabled: Boolean = false

    /**
     * Reads the lateinit data, ticket, ticketGroup and colors. If any of them is still unset, this
     * throws UninitializedPropertyAccessException.
     */
    override fun onChanged() {
        super.onChanged()

        epoxyController.setModels(data)

        // The lambda reads ticket, ticketGroup and ticketCardClickListener when the tap happens,
        // so assignments made after onChanged still reach the listener.
        setOnClickListener { _ ->
            ticketCardClickListener(ticket, ticketGroup)
        }

        foreground = DrawableUtil.getDefaultRipple(context, false)

        binding.adHocInfo.setData(ticket, colors)
    }

    override val eventTicketMsvView: EventTicketMsv
        get() = binding.eventTicketMsv

    // must be initialized before the binding, which attaches its adapter
    private val epoxyController = NoDuplicateSimpleEpoxyController()

    private val binding = SgeTicketsEventTicketsRectangleGateTicketViewBinding.inflate(
        layoutInflater(),
        this
    ).apply {
        // With nested scrolling off, the labels list scrolls along with whatever scrolling parent
        // holds the card instead of on its own. A vertical grid with span count 1 lays the labels
        // out one per row.
        ticketLabelsRecycler.let { recyclerView ->
            ViewCompat.setNestedScrollingEnabled(recyclerView, false)
            recyclerView.layoutManager = GridLayoutManager(context, 1, RecyclerView.VERTICAL, false)
            // The 2dp gap is converted to pixels for the current screen density before it is
            // handed to the decoration.
            recyclerView.addItemDecoration(PaddingOnInsideViewsDecoration(2.dpToPx(context)))
            recyclerView.adapter = epoxyController.adapter
        }
    }

    override lateinit var ticket: EventTicket

    /**
     * The no-op default lets a tap arriving before a listener is assigned do nothing instead of
     * failing.
     */
    var ticketCardClickListener: (EventTicket, EventTicketGroup) -> Unit = { _, _ -> }

    lateinit var data: List<EpoxyModel<*>>

    override lateinit var displayMode: EventTicketGroup.DisplayMode
    lateinit var ticketGroup: EventTicketGroup

    init {
        // Injection is skipped while the view is being rendered in the layout editor.
        if (!isInEditMode) {
            context.getViewInjector().inject(this)
        }

        setTransitionGroupCompat(true)

        foreground = DrawableUtil.getDefaultRipple(context, false)
    }
}
