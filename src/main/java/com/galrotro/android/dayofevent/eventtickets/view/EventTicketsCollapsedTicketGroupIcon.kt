/*
 * Draws a group icon as a colored squircle with a ticket image and the number of tickets. Colors
 * come from the group's Colors strings. When a string does not parse to a color, the view falls
 * back to a theme attribute instead.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.R
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsCollapsedTicketGroupIconBinding
import com.galrotro.android.ui.utilities.getThemeColorCompat
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setColorDrawable
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty
import com.galrotro.android.ui.utilities.setVectorDrawable
import com.galrotro.java.util.toColorIntOrNull

internal class EventTicketsCollapsedTicketGroupIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        SgeTicketsEventTicketsCollapsedTicketGroupIconBinding.inflate(layoutInflater(), this)

    fun setData(ticketGroup: EventTicketGroup, colors: Colors) {
        // The count is the size of the tickets list, so 4 tickets shows "4". An Int never converts
        // to an empty string, so the text stays visible even at 0.
        binding.ticketText.setTextOrGoneIfEmpty(ticketGroup.tickets.size.toString())
        // The tint uses iconForeground when it parses. Otherwise it uses the theme's
        // sgColorIconPrimary.
        binding.ticketImage.setVectorDrawable(
            id = R.drawable.sg_ic_ticket_group,
            tint = colors.iconForeground.toColorIntOrNull() ?: context.getThemeColorCompat(R.attr.sgColorIconPrimary)
        )
        // The squircle fill uses iconBackground when it parses. Otherwise it uses the theme's
        // sgColorBackgroundSecondary.
        binding.ticketSquircle.setColorDrawable(
            colors.iconBackground.toColorIntOrNull() ?: context.getThemeColorCompat(R.attr.sgColorBackgroundSecondary)
        )
    }
}
