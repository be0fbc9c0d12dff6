/*
 * Shows a ticket's notes as a tinted card and hides itself entirely when there are no notes.
 * setData is the only entry point. Callers pass the ticket and palette again whenever either
 * changes. The tint comes from the palette's icon foreground color, made mostly transparent.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.databinding.SgAdHocInformationCardBinding
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.java.util.toColorIntOrNull

class EventTicketsAdHocInformation @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as parent attaches the card's layout directly as children of this
     * ConstraintLayout.
     */
    private val binding = SgAdHocInformationCardBinding.inflate(layoutInflater(), this)

    fun setData(
        ticket: EventTicket? = null,
        colors: Colors
    ) {

        // A null ticket and a ticket whose notes are null both take the GONE branch, so the card
        // takes no layout space.
        if (ticket?.notes != null) {
            binding.adHocInfoText.text = ticket.notes

            // set colors
            colors.iconForeground.toColorIntOrNull()?.let { color ->
                setBackground(
                    ColorDrawable(
                        ColorUtils.setAlphaComponent(
                            color,
                            20  // roughly 8% opacity
                        )
                    )
                )
            }

            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }
}
