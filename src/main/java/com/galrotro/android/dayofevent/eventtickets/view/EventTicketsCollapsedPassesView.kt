/*
 * Renders one collapsed pass group as a tappable row. Callers assign ticketGroup and position, and
 * optionally listener, then call onChanged, which binds the view. onChanged picks an icon pair
 * from the pass type, fills the quantity, title and meta text, and applies a ripple background
 * chosen by position. Taps forward the current ticketGroup to the listener, so ticketGroup must be
 * set before the first tap or the lateinit read throws.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.dayofevent.api.model.core.dotSeparated
import com.galrotro.android.dayofevent.eventtickets.EventTicketsEpoxyTransformer
import com.galrotro.android.dayofevent.eventtickets.R
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsPassesViewBinding
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty
import com.galrotro.android.ui.utilities.setTransitionGroupCompat
import com.galrotro.android.ui.utilities.setVectorDrawable
import com.galrotro.domain.common.model.tickets.TicketMeta

internal class EventTicketsCollapsedPassesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SgeTicketsEventTicketsPassesViewBinding.inflate(layoutInflater(), this)
    lateinit var ticketGroup: EventTicketGroup
    lateinit var position: Position
    var listener: EventTicketsEpoxyTransformer.Listener? = null

    init {
        setTransitionGroupCompat(true)
        minHeight = 60.dpToPx(context)

        setOnClickListener {
            listener?.onItemTapped(ticketGroup)
        }
    }

    fun onChanged() {
        // PARKING and CLUB each get their own icon and background pair. Every other pass type
        // falls back to the default pair.
        val (icon, background) = when (ticketGroup.passType) {
            EventTicketGroup.PassType.PARKING -> R.drawable.sg_ic_passes_parking to R.drawable.sg_ic_passes_parking_bg
            EventTicketGroup.PassType.CLUB -> R.drawable.sg_ic_passes_club to R.drawable.sg_ic_passes_club_bg
            else -> R.drawable.sg_ic_passes_default to R.drawable.sg_ic_passes_default_bg
        }

        binding.icon.setVectorDrawable(icon)
        binding.iconBg.setVectorDrawable(background)

        // The string always ends in "x", so it is never empty: quantity 2 gives "2x", and even 0
        // gives "0x".
        binding.quantity.setTextOrGoneIfEmpty("${ticketGroup.quantity}x")

        val ticketMeta = ticketGroup.ticketMeta

        // Only the first PASS_TITLE entry becomes the label. If none exists, title is null and the
        // label is hidden.
        val title = ticketMeta.firstOrNull { it.type == TicketMeta.Type.PASS_TITLE }
        binding.label.setTextOrGoneIfEmpty(title?.value)

        // excludeFirst is true only when a title was found, so the body leaves out the first meta
        // entry whenever a label is shown.
        val meta = ticketMeta.dotSeparated(excludeFirst = title != null)
        binding.body.setTextOrGoneIfEmpty(meta)

        // The background is rebuilt on every bind, because the row's place in the list can change
        // between binds.
        this.background = position.toRipple(context)
    }
}
