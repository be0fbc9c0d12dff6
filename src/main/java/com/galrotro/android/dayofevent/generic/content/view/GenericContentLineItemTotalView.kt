/*
 * Shows one entry from a list of line items as a label and a display value using the total-row
 * layout. data must be set before onChanged, which copies both into the bound text views.
 */
package com.galrotro.android.dayofevent.generic.content.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.dayofevent.generic.content.databinding.SgGenericContentLineItemTotalBinding
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.domain.common.model.content.GenericContent

internal class GenericContentLineItemTotalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SgGenericContentLineItemTotalBinding.inflate(layoutInflater(), this)

    lateinit var data: GenericContent.Item.ItemLineItems.LineItem

    fun onChanged() {
        binding.textLabel.text = data.label
        // A null value sets null text, which leaves the value field empty instead of showing a
        // placeholder.
        binding.textValue.text = data.value?.displayValue()
    }
}
