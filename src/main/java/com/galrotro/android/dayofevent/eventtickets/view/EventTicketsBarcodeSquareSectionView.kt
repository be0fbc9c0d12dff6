/*
 * Shows one ticket metadata entry as an optional header above its value. After data is set,
 * onChanged copies the label and value into the layout and hides each text view that would be
 * empty.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsSquareTicketSectionViewBinding
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.domain.common.model.tickets.TicketMeta

internal class EventTicketsBarcodeSquareSectionView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

  lateinit var colors: Colors

  /**
   * Must be set before onChanged, which reads it directly.
   */
  lateinit var data: TicketMeta

  private val binding = SgeTicketsEventTicketsSquareTicketSectionViewBinding.inflate(layoutInflater(), this)

  fun onChanged() = with(binding) {
    headerText.text = data.label
    // The label may be null; a null or empty label hides the header.
    headerText.isVisible = !data.label.isNullOrEmpty()

    numberText.text = data.value
    // The value is read as non-null; an empty value hides the number text, while whitespace alone
    // still counts as content.
    numberText.isVisible = data.value.isNotEmpty()
  }
}
