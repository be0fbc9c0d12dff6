/*
 * Shows a rounded card banner for a content notice, inflating its layout directly into itself and
 * filling a title, header and body text view from the notice's data; setData can be called again
 * with new data.
 */
package com.galrotro.android.dayofevent.mytickets.view

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentNotice
import com.galrotro.android.dayofevent.mytickets.databinding.SgeMyTicketsBuzzfeedBannerViewBinding
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty

class MyTicketsBuzzfeedBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {
    val binding = SgeMyTicketsBuzzfeedBannerViewBinding.inflate(layoutInflater(), this)

    init {
        radius = 8f.dpToPx(context)
        // Turning both flags off stops CardView adding its own inner padding for rounded corners
        // or shadow space, so the inflated content reaches the card's edges.
        preventCornerOverlap = false
        useCompatPadding = false
    }

    /**
     * Primary title, secondary title and description each go through setTextOrGoneIfEmpty on their
     * own view.
     */
    fun setData(data: MyTicketsBuzzfeedContentNotice.Data) {
        binding.alertTitle.setTextOrGoneIfEmpty(data.title.primary)
        binding.alertHeader.setTextOrGoneIfEmpty(data.title.secondary)
        binding.alertBody.setTextOrGoneIfEmpty(data.description)
    }
}
