/*
 * Draws a tappable rectangle ticket card that shows section, row and seat headers and values taken
 * from the ticket's metadata, above a notes card. Callers assign ticket, ticketGroup and colors,
 * then trigger onChanged. onChanged wires the tap, restores the ripple and fills every text field
 * from the current ticket. Reading any of the lateinit properties before it is assigned throws.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.getViewInjector
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsRectangleTicketViewBinding
import com.galrotro.android.dayofevent.ui.view.shared.EventTicketMsv
import com.galrotro.android.ui.utilities.DrawableUtil
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTransitionGroupCompat
import com.galrotro.domain.common.model.tickets.TicketMeta

class EventTicketsBarcodeRectangleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : EventTicketsCard(context, attrs, defStyleAttr) {

    override var isOnlyItem: Boolean by RequestLayoutOnSetDelegate(false)

    override val eventTicketMsvView: EventTicketMsv
        get() = binding.eventTicketMsv

    override lateinit var displayMode: EventTicketGroup.DisplayMode

    override lateinit var colors: Colors

    override var brightnessModeEnabled: Boolean = false

    override fun onChanged() {
        super.onChanged()

        // The listener is nullable, so a tap is silently ignored until a listener is assigned. The
        // lambda reads ticket and ticketGroup at tap time.
        setOnClickListener { _ ->
            ticketCardClickListener?.invoke(ticket, ticketGroup)
        }

        foreground = DrawableUtil.getDefaultRipple(context, false)

        // first throws NoSuchElementException when no entry has the requested type, so every
        // ticket shown here must carry SECTION, ROW and SEAT metadata. If a type appears more than
        // once, the earliest entry in the list is used.
        ticket.meta.let { metadata ->
            metadata.first { it.type == TicketMeta.Type.SECTION }.let { item ->
                binding.sectionHeaderText.text = item.label
                binding.sectionNumberText.text = item.value
            }

            metadata.first { it.type == TicketMeta.Type.ROW }.let { item ->
                binding.rowHeaderText.text = item.label
                binding.rowNumberText.text = item.value
            }

            metadata.first { it.type == TicketMeta.Type.SEAT }.let { item ->
                binding.seatHeaderText.text = item.label
                binding.seatNumberText.text = item.value
            }
        }

        binding.adHocInfo.setData(ticket, colors)
    }

    private val binding = SgeTicketsEventTicketsRectangleTicketViewBinding.inflate(
        layoutInflater(),
        this
    )

    override lateinit var ticket: EventTicket

    /**
     * Null by default rather than a no-op lambda, which is why the click handler uses a safe call.
     */
    var ticketCardClickListener: ((EventTicket, EventTicketGroup) -> Unit)? = null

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
