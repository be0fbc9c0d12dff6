package com.galrotro.android.dayofevent.ui.view.shared

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.ui.databinding.SgeTicketsEventTicketsHeaderHeadlineViewBinding
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty

/**
 * The line under the header: the ticket groups' headline (none while the tickets load) and, for
 * tickets already seen (and so kept on the device), the "available offline" badge that opens its
 * explanation.
 */
class EventTicketsHeaderHeadlineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = SgeTicketsEventTicketsHeaderHeadlineViewBinding.inflate(layoutInflater(), this)

    var listener: Listener? = null
    var eventTicketsResponse: EventTicketsResponse? = null
    var viewed: Boolean = false

    fun onChanged() {
        binding.headlineText.setTextOrGoneIfEmpty(eventTicketsResponse?.ticketGroups?.header)
        binding.availableOfflineGroup.isVisible = viewed && eventTicketsResponse != null
        binding.availableOfflineGroup.setOnClickListener { listener?.openAvailableOffline() }
    }

    interface Listener {
        fun openAvailableOffline()
    }
}
