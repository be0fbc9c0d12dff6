/*
 * Renders one line of ticket metadata in a single text view, styled by the kind of data it holds.
 * Callers assign colors, data or multiData and an optional size cap, then call onChanged. That
 * call picks a font, color and size for the current state and applies them to the bound text view.
 * Changing a property alone does not update the view.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.FontRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.R
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsSquareTicketSingleLineViewBinding
import com.galrotro.android.dayofevent.ui.view.toTicketMetaDisplayText
import com.galrotro.android.ui.utilities.getColorCompat
import com.galrotro.android.ui.utilities.getThemeColorCompat
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.domain.common.model.tickets.TicketMeta
import com.galrotro.java.util.toColorIntOrNull
import kotlin.math.min

internal class EventTicketsBarcodeSingleLineView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Read only when data is a GATE item, so it must be assigned before onChanged runs in that case,
   * or the lateinit access throws.
   */
  lateinit var colors: Colors

  /**
   * Upper bound on the text size: onChanged takes the smaller of this and the chosen style's size,
   * so it can shrink the text but never enlarge it.
   */
  var maxFontSizeOverride: Float? = null

  var data: TicketMeta? = null

  /**
   * Consulted only when data is not a GATE or LEVEL item; then any non-null list, even an empty
   * one, selects the list style over the single-item style.
   */
  var multiData: List<TicketMeta>? = null

  private val binding = SgeTicketsEventTicketsSquareTicketSingleLineViewBinding.inflate(layoutInflater(), this)

  fun onChanged() = with(binding) {
    // Branches are tried in order, so a GATE or LEVEL data item wins over multiData when both are
    // set.
    val fontData: FontData = when {
      // GATE text uses the parsed primaryText color when it parses, otherwise the theme's primary
      // text color resolved from the text view.
      data?.type == TicketMeta.Type.GATE -> FontData(
        text = data?.toTicketMetaDisplayTextTransform(),
        fontPath = R.font.sg_roobert_medium,
        color = colors.primaryText?.toColorIntOrNull() ?: text.getThemeColorCompat(R.attr.sgColorTextPrimary),
        fontSize = 15F,
      )
      data?.type == TicketMeta.Type.LEVEL -> FontData(
        text = data?.toTicketMetaDisplayTextTransform(),
        fontPath = R.font.sg_roobert_medium,
        color = context.getThemeColorCompat(R.attr.sgColorTextPrimary),
        fontSize = 15F,
      )
      multiData != null -> FontData(
        text = multiData?.toTicketMetaDisplayText(context.resources),
        fontPath = R.font.sg_roobert_regular,
        color = context.getThemeColorCompat(R.attr.sgColorTextSecondary),
        fontSize = 14F,
      )
      else -> FontData(
        text = data?.toTicketMetaDisplayTextTransform(),
        fontPath = R.font.sg_roobert_bold,
        color = context.getColorCompat(R.color.sg_black),
        fontSize = 16F,
      )
    }

    text.text = fontData.text
    text.typeface = ResourcesCompat.getFont(text.context, fontData.fontPath)
    text.setTextColor(fontData.color)
    // Example: a 15 style with an override of 12 gives 12; with an override of 20 it stays 15. The
    // value is applied in scaled pixels.
    text.textSize = maxFontSizeOverride?.let { min(it, fontData.fontSize) } ?: fontData.fontSize
    // Hides the line when no text resulted, including when the chosen text was null.
    text.isVisible = text.text.isNotEmpty()
  }

  data class FontData(val text: String?, @FontRes val fontPath: Int, @ColorInt val color: Int, val fontSize: Float)
}
