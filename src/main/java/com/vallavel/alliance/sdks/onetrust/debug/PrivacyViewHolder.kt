package com.vallavel.alliance.sdks.onetrust.debug

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.vallavel.alliance.sdks.onetrust.BR
import com.vallavel.alliance.sys.privacy.data.PrivacyListing

/** A row of the privacy debug list: its binding's item is the listing. */
class PrivacyViewHolder(private val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: PrivacyListing) {
        binding.setVariable(BR.item, item)
        // executePendingBindings applies the new item at once, so a recycled row never shows its
        // previous listing for a frame.
        binding.executePendingBindings()
    }
}
