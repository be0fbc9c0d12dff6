/*
 * Shows two ticket metadata entries side by side, each as a label over its value, with a divider
 * between them. Callers set data and then call onChanged, which copies both entries into the
 * layout and decides whether the divider shows.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsSquareTicketRowSeatViewBinding
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.domain.common.model.tickets.TicketMeta

internal class EventTicketsBarcodeSquareRowSeatView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Must be assigned before onChanged; reading it earlier throws.
   */
  lateinit var data: Pair<TicketMeta, TicketMeta>

  private val binding = SgeTicketsEventTicketsSquareTicketRowSeatViewBinding.inflate(layoutInflater(), this)

  fun onChanged() = with(binding) {
    val first = data.first

    firstItemGroup.isVisible = true
    firstItemHeader.text = first.label
    firstItemBody.text = first.value

    val second = data.second
    secondItemGroup.isVisible = true
    secondItemHeader.text = second.label
    secondItemBody.text = second.value

    // The divider depends only on the second entry: with label "" and value " " both are blank, so
    // it is hidden even though the first entry still shows.
    sortDivider.isVisible = secondItemHeader.text.isNotBlank() || secondItemBody.text.isNotBlank()
  }
}
