/*
 * Lays out a mixed list of privacy rows, where each item class picks its own layout and that
 * layout id also serves as the view type. onCreateViewHolder inflates the layout through data
 * binding, and the holder binds the item. The diff callback decides which rows are kept across
 * submissions.
 */
package com.vallavel.alliance.sdks.onetrust.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.vallavel.alliance.sdks.onetrust.R
import com.vallavel.alliance.sys.privacy.data.PrivacyCategory
import com.vallavel.alliance.sys.privacy.data.PrivacyHeader
import com.vallavel.alliance.sys.privacy.data.PrivacyListing
import com.vallavel.alliance.sys.privacy.data.PrivacyMapping
import com.vallavel.alliance.sys.privacy.data.PrivacySdk

class OneTrustDebugRecyclerAdapter : ListAdapter<PrivacyListing, PrivacyViewHolder>(PrivacyDiffCallback()) {

    class PrivacyDiffCallback : DiffUtil.ItemCallback<PrivacyListing>() {
        override fun areItemsTheSame(oldItem: PrivacyListing, newItem: PrivacyListing): Boolean {
            // SDK rows match by guid and category rows by cid, while headers and mappings match
            // any row of the same class; for example, a header next to a category never matches.
            return (oldItem is PrivacySdk && newItem is PrivacySdk && oldItem.guid == newItem.guid)
                    || (oldItem is PrivacyCategory && newItem is PrivacyCategory && oldItem.cid == newItem.cid)
                    || (oldItem is PrivacyHeader && newItem is PrivacyHeader)
                    || (oldItem is PrivacyMapping && newItem is PrivacyMapping)
        }

        /**
         * Always false, so every kept row is rebound on each submission.
         */
        override fun areContentsTheSame(oldItem: PrivacyListing, newItem: PrivacyListing) = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrivacyViewHolder {
        // viewType is the layout resource id returned by getItemViewType.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), viewType, parent, false
        )
        return PrivacyViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PrivacyViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun getItemViewType(position: Int): Int {
        // Any other PrivacyListing subclass falls back to the SDK row layout.
        return when (val item = getItem(position)) {
            is PrivacySdk -> R.layout.list_item_privacy_sdk_row
            is PrivacyCategory -> R.layout.list_item_privacy_category_row
            is PrivacyHeader -> R.layout.list_item_privacy_header_row
            is PrivacyMapping -> R.layout.list_item_privacy_guid_row
            else -> R.layout.list_item_privacy_sdk_row
        }
    }
}
