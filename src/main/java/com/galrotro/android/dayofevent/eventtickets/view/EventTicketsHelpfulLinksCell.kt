/*
 * A clickable row that shows one helpful-link action. The caller assigns action, colors and
 * listener, then calls setData, which picks an icon for the action type, tints it with
 * colors.iconForeground and sets the label text. Taps anywhere on the row go to listener with the
 * row itself as the argument.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.R
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsHelpfulLinksCellBinding
import com.galrotro.android.ui.utilities.DrawableUtil
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTransitionGroupCompat
import com.galrotro.android.ui.utilities.setVectorDrawable
import com.galrotro.java.util.toColorIntOrNull

class EventTicketsHelpfulLinksCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SgeTicketsEventTicketsHelpfulLinksCellBinding.inflate(
        layoutInflater(),
        this
    )

    /**
     * action and colors must be set before setData runs, or reading them throws.
     */
    lateinit var action: EventTicketsResponse.Action
    lateinit var position: Position
    lateinit var colors: Colors
    var listener: ((View) -> Unit)? = null

    init {
        setTransitionGroupCompat(true)

        // The ripple background gives touch feedback for the whole row.
        background = DrawableUtil.getDefaultRipple(context, false)

        // With no listener set, a tap does nothing.
        setOnClickListener {
            listener?.invoke(it)
        }
    }

    fun setData() {
        // Five types map to icons. Google Pay passes, VenueNext and enable-notifications actions
        // throw IllegalStateException because this list must never contain them. A null type
        // clears the icon.
        val iconDrawable = when (action.type) {
            EventTicketsResponse.Action.Type.CALENDAR -> R.drawable.sg_ic_add_event
            EventTicketsResponse.Action.Type.SUPPORT -> R.drawable.sg_ic_email
            EventTicketsResponse.Action.Type.DIRECTIONS -> R.drawable.sg_ic_directions
            EventTicketsResponse.Action.Type.VIEW_PDF -> R.drawable.sg_ic_pdf_blue
            EventTicketsResponse.Action.Type.RETURN_TICKETS -> R.drawable.ic_swaps
            EventTicketsResponse.Action.Type.GOOGLE_PAY_PASSES,
            EventTicketsResponse.Action.Type.VENUE_NEXT,
            EventTicketsResponse.Action.Type.ENABLE_NOTIFICATIONS -> throw IllegalStateException("${action.type} is not rendered in Helpful Links")
            null -> null
        }

        if (iconDrawable != null) {
            binding.icon.setVectorDrawable(
                id = iconDrawable,
                tint = colors.iconForeground.toColorIntOrNull()
            )
        } else {
            // Clears the icon so a reused cell does not keep the previous action's image.
            binding.icon.setImageDrawable(null)
        }

        binding.text.text = action.text
    }
}
