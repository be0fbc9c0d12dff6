/*
 * Binds a ticket group's banner into a FrameLayout. setData shows the view only when the banner
 * has text, then fills in that text, an icon resolved to a drawable resource, and a background
 * colour parsed from a string.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsTicketGroupBannerViewBinding
import com.galrotro.android.dayofevent.ui.view.toResource
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.java.util.toColorIntOrNull

/** A ticket group's banner (a notice with its icon, on its colour); gone when the group has none. */
class BannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = SgeTicketsEventTicketsTicketGroupBannerViewBinding.inflate(layoutInflater(), this)

    fun setData(ticketGroup: EventTicketGroup) {
        val banner = ticketGroup.banner
        // A null banner and a banner with null or empty text both hide the whole view.
        visibility = if (banner?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Returns after setting visibility only, so a null banner leaves the earlier text and icon
        // in the inner views, hidden.
        banner ?: return
        binding.bannerText.text = banner.text
        val icon = banner.icon.toResource()
        // A resource id of 0 means the icon resolved to no drawable, so the icon view is hidden
        // and setImageResource is skipped.
        binding.bannerIcon.visibility = if (icon == 0) View.GONE else View.VISIBLE
        if (icon != 0) binding.bannerIcon.setImageResource(icon)
        // A colour string that doesn't parse leaves the background with whatever colour it had
        // before.
        banner.backgroundColor.toColorIntOrNull()?.let { binding.bannerBackground.setBackgroundColor(it) }
    }
}
