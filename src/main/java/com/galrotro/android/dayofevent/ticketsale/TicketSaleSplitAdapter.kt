/*
 * Spinner adapter for split options. It uses the same view holder type and binding for the closed
 * spinner and its drop-down rows, so both show the label, description and annotation.
 */
package com.galrotro.android.dayofevent.ticketsale

import android.view.ViewGroup
import com.galrotro.android.ui.adapter.MaterialSpinnerAdapter
import com.galrotro.api.model.sales.SplitOption

class TicketSaleSplitAdapter : MaterialSpinnerAdapter<SplitOption, TicketSaleSplitViewHolder, TicketSaleSplitViewHolder>() {
    override fun onCreateNormalViewHolder(parent: ViewGroup) = TicketSaleSplitViewHolder(parent)
    override fun onCreateDropDownViewHolder(parent: ViewGroup) = TicketSaleSplitViewHolder(parent)
    /**
     * Both bind methods read data at the given position, so the position must be within the
     * adapter's data list.
     */
    override fun onBindNormalViewHolder(viewHolder: TicketSaleSplitViewHolder, position: Int) = viewHolder.onBindData(data[position])
    override fun onBindDropDownViewHolder(viewHolder: TicketSaleSplitViewHolder, position: Int) = viewHolder.onBindData(data[position])
}
