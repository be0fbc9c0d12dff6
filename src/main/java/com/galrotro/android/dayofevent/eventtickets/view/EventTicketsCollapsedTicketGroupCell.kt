/*
 * Binds one collapsed ticket-group row. After colors, ticketGroup and position are set, setData
 * draws the icon, shows the section on top and the row and seat joined with a dot below, and
 * applies a ripple background chosen by position. The click handler is installed inside setData,
 * so taps do nothing until setData has run.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsCollapsedTicketGroupCellBinding
import com.galrotro.android.dayofevent.ui.view.DayOfEventUiUtils
import com.galrotro.android.dayofevent.ui.view.displayValue
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty
import com.galrotro.android.ui.utilities.setTransitionGroupCompat
import com.galrotro.domain.common.model.tickets.TicketMeta

internal class EventTicketsCollapsedTicketGroupCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        SgeTicketsEventTicketsCollapsedTicketGroupCellBinding.inflate(layoutInflater(), this)

    lateinit var colors: Colors
    lateinit var ticketGroup: EventTicketGroup
    lateinit var position: Position
    var listener: ((EventTicketGroup) -> Unit)? = null

    init {
        setTransitionGroupCompat(true)
    }

    fun setData() {
        // Setting this on every bind replaces the previous handler. The lambda reads ticketGroup
        // when tapped, so it always reports the group from the latest bind.
        setOnClickListener {
            listener?.invoke(ticketGroup)
        }

        binding.icon.setData(ticketGroup, colors)

        val meta = ticketGroup.ticketMeta
        // Section, row and seat are each looked up separately from the same meta list by their
        // type.
        val section = meta.displayValue(TicketMeta.Type.SECTION)
        val row = meta.displayValue(TicketMeta.Type.ROW)
        val seat = meta.displayValue(TicketMeta.Type.SEAT)

        binding.topText.setTextOrGoneIfEmpty(section)
        // Row and seat are joined into a single line. setTextOrGoneIfEmpty hides the line when the
        // joined text comes back empty.
        binding.bottomText.setTextOrGoneIfEmpty(DayOfEventUiUtils.formatDotSeparated(resources, row, seat))

        background = position.toRipple(context)
    }
}
