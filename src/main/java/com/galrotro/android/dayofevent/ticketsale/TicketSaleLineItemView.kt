/*
 * Shows one sale line item as a row with a label and a price. Callers assign data and then call
 * bindData, which formats the unit price as a decimal currency amount and styles both texts alike,
 * giving total rows a stronger look.
 */
package com.galrotro.android.dayofevent.ticketsale

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.dayofevent.ticketsale.databinding.SgTicketSaleLineItemBinding
import com.galrotro.android.design.typography.Typestyles
import com.galrotro.android.ui.utilities.getThemeColorCompat
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.utilities.CurrencyFormatting
import com.galrotro.api.model.checkout.LineItemRole
import com.galrotro.api.model.sales.MarketplaceLineItem

class TicketSaleLineItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Must be assigned before bindData is called; reading it while uninitialized throws.
     */
    lateinit var data: MarketplaceLineItem

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout as soon as the view is constructed.
     */
    private val binding = SgTicketSaleLineItemBinding.inflate(layoutInflater(), this, true)

    fun bindData() {
        binding.textLabel.text = data.label
        binding.textPrice.text =
            CurrencyFormatting.getDecimalCurrencyFormat().format(data.unitPrice)

        val isTotal = data.role == LineItemRole.Total
        // A Total row gets the money color and the strong text style; every other role falls to
        // the secondary color and the regular style.
        val (textColor, textStyle) = if (isTotal) {
            binding.textLabel.getThemeColorCompat(R.attr.sgColorTextMoney) to R.attr.sgTypefaceText3Strong
        } else {
            binding.textLabel.getThemeColorCompat(R.attr.sgColorTextSecondary) to R.attr.sgTypefaceText3
        }

        // Label and price get the same style and color, so the two halves of the row always match.
        Typestyles.applyTypestyle(binding.textLabel, textStyle)
        binding.textLabel.setTextColor(textColor)
        Typestyles.applyTypestyle(binding.textPrice, textStyle)
        binding.textPrice.setTextColor(textColor)
    }
}
