/*
 * Shows a button row bound to one EventTicket. onChanged labels the button from the ticket's meta,
 * and a tap hands that same ticket to onClick.
 */
package com.galrotro.android.dayofevent.eventtickets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.dayofevent.api.model.core.dotSeparated
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsGooglePayPassesBottomSheetCellBinding
import com.galrotro.android.ui.utilities.layoutInflater

class SelectTicketCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SgeTicketsEventTicketsGooglePayPassesBottomSheetCellBinding

    var onClick: ((ticket: EventTicket) -> Unit)? = null

    lateinit var ticket: EventTicket

    init {
        val view = SgeTicketsEventTicketsGooglePayPassesBottomSheetCellBinding.inflate(layoutInflater(), this)

        view.button.setOnClickListener {
            // ticket is read when tapped, so it must be set before any tap. If onClick is null,
            // the tap is ignored.
            onClick?.invoke(ticket)
        }

        binding = view
    }

    /**
     * Must run after ticket is assigned; otherwise the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    fun onChanged() {
        binding.button.text = ticket.meta.dotSeparated()
    }
}
