/*
 * Shows a button row for one EventTicketGroup. onChanged writes the group's ticketMeta, joined by
 * dotSeparated(), onto the button, and a tap passes the group to onClick.
 */
package com.galrotro.android.dayofevent.eventtickets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.dayofevent.api.model.core.dotSeparated
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsGooglePayPassesBottomSheetCellBinding
import com.galrotro.android.ui.utilities.layoutInflater

class SelectTicketGroupCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SgeTicketsEventTicketsGooglePayPassesBottomSheetCellBinding

    var onClick: ((ticketGroup: EventTicketGroup) -> Unit)? = null

    lateinit var ticketGroup: EventTicketGroup

    init {
        val view = SgeTicketsEventTicketsGooglePayPassesBottomSheetCellBinding.inflate(layoutInflater(), this)

        // The group is read at tap time, so a tap before ticketGroup is assigned throws. A null
        // onClick ignores the tap.
        view.button.setOnClickListener { onClick?.invoke(ticketGroup) }

        binding = view
    }

    /**
     * Call this only after ticketGroup is set. Calling it again after reassigning the group
     * refreshes the label.
     */
    fun onChanged() {
        binding.button.text = ticketGroup.ticketMeta.dotSeparated()
    }
}
