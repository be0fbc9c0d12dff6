/*
 * Epoxy view cell that renders one ticket group as a button labelled with its ticket metadata, and
 * passes that group to onClick when tapped. Epoxy sets ticketGroup and onClick, then calls
 * onChanged to refresh the label. The click listener set at construction reads whichever group is
 * bound at tap time.
 */
package com.galrotro.android.dayofevent.eventtickets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.galrotro.android.dayofevent.api.model.core.dotSeparated
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsViewPdfBottomSheetCellBinding
import com.galrotro.android.ui.utilities.layoutInflater

internal class ViewPdfCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    @set:CallbackProp
    var onClick: ((ticket: EventTicketGroup) -> Unit)? = null

    @set:ModelProp
    lateinit var ticketGroup: EventTicketGroup

    private val binding = SgeTicketsEventTicketsViewPdfBottomSheetCellBinding.inflate(layoutInflater(), this)

    init {
        binding.button.setOnClickListener {
            onClick?.invoke(ticketGroup)
        }
    }

    @AfterPropsSet
    fun onChanged() {
        // Runs after every prop bind, so a reused view always shows the text of the group just
        // bound.
        binding.button.text = ticketGroup.ticketMeta.dotSeparated()
    }
}
