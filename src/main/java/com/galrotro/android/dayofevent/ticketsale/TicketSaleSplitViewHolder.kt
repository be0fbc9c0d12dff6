/*
 * View holder for one split option. It inflates its own row layout and fills the label,
 * description and annotation each time onBindData is called.
 */
package com.galrotro.android.dayofevent.ticketsale

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.dayofevent.ticketsale.databinding.SgTicketSaleSplitItemBinding
import com.galrotro.android.ui.utilities.MarketplaceUtils
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty
import com.galrotro.api.model.sales.SplitOption

class TicketSaleSplitViewHolder(
    parent: ViewGroup,
    val binding: SgTicketSaleSplitItemBinding = SgTicketSaleSplitItemBinding.inflate(
        parent.layoutInflater(),
        parent,
        false,
    ),
) : RecyclerView.ViewHolder(binding.root) {

    fun onBindData(data: SplitOption) {
        binding.textLabel.text = data.label
        // The description is computed from the whole option by MarketplaceUtils rather than read
        // from a single field.
        binding.textDescription.text = MarketplaceUtils.getDisplayDescription(data)
        binding.textAnnotation.setTextOrGoneIfEmpty(data.annotationText)
    }
}
