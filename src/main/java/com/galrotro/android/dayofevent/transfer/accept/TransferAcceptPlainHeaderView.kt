/*
 * Fills a header for an incoming ticket transfer from the event inside the content payload.
 * setData writes the title, the schedule and the ticket details into three text views of an
 * inflated layout. Any of these may be absent on the event.
 */
package com.galrotro.android.dayofevent.transfer.accept

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.galrotro.android.dayofevent.api.model.core.prettyPrimarySecondary
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming
import com.galrotro.android.dayofevent.transfer.accept.databinding.SgTransferAcceptPlainHeaderBinding
import com.galrotro.android.dayofevent.ui.view.getFormattedLocalDatetime
import com.galrotro.android.dayofevent.ui.view.toDisplayText
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty

class TransferAcceptPlainHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Uses the two-argument inflate, which attaches the layout's views directly to this
     * ConstraintLayout.
     */
    private val binding: SgTransferAcceptPlainHeaderBinding = SgTransferAcceptPlainHeaderBinding.inflate(layoutInflater(), this)

    fun setData(data: MyTicketsBuzzfeedContentTransferIncoming) {
        // Uses the full title when present and otherwise falls back to shortTitle. Both calls are
        // null-safe, so a missing displayInfo reaches prettyPrimarySecondary as null.
        binding.textTitle.text = data.data.event.displayInfo?.let { it.title ?: it.shortTitle }.prettyPrimarySecondary()
        // A missing schedule passes null here.
        binding.textSetting.setTextOrGoneIfEmpty(data.data.event.schedule?.getFormattedLocalDatetime(context))
        binding.textInfo.setTextOrGoneIfEmpty(data.data.event.displayInfo?.ticketMeta?.toDisplayText(resources))
    }
}
