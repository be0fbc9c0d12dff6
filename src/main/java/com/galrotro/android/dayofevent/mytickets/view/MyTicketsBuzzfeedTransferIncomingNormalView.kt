/*
 * A rounded card for an incoming ticket transfer, redrawn fully on each onChanged from data and
 * the feed's State. It shows the title, description and sender (name, else email). It rebuilds one
 * check box per explicit acknowledgement and chooses which of accept, decline and verify to show
 * from the transfer's action types. Button taps and box changes go to the listener, which is read
 * at each event.
 */
package com.galrotro.android.dayofevent.mytickets.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import com.galrotro.android.dayofevent.mytickets.MyTicketsEpoxyTransformer
import com.galrotro.android.dayofevent.mytickets.R
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming.Data.Action.Type
import com.galrotro.android.dayofevent.mytickets.databinding.SgeTicketsTransferIncomingNormalViewBinding
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setDebounceOnClickListener
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty
import com.galrotro.domain.common.model.acknowledgements.Acknowledgement

/**
 * An incoming transfer: who sends what, its boxes to tick, and accept / decline, or verify when
 * the user must first verify their email or phone. Buttons are off while a call is in flight.
 */
class MyTicketsBuzzfeedTransferIncomingNormalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr), MyTicketsBuzzfeedView<MyTicketsBuzzfeedContentTransferIncoming> {

    /**
     * What the feed knows of this transfer beside its data: a call in flight, the boxes the user
     * set (by acknowledgement id), a missing required box, and whether accepting is open.
     */
    data class State(
        val isPending: Boolean = false,
        val acknowledged: Map<String, Boolean> = emptyMap(),
        val showAcknowledgementError: Boolean = false,
        val enableAccept: Boolean = true,
    )

    override lateinit var data: MyTicketsBuzzfeedContentTransferIncoming
    override var listener: MyTicketsEpoxyTransformer.Listener? = null
    /**
     * The model sets this before data and onChanged, so onChanged draws the current state. The
     * default has nothing pending, no boxes set and accept open.
     */
    var state = State()

    private val binding = SgeTicketsTransferIncomingNormalViewBinding.inflate(layoutInflater(), this)

    init {
        radius = 8f.dpToPx(context)
        binding.buttonAccept.setDebounceOnClickListener { listener?.onTransferAccept(this) }
        binding.buttonDecline.setDebounceOnClickListener { listener?.onTransferDecline(this) }
        binding.buttonVerify.setDebounceOnClickListener { listener?.onTransferVerify(this) }
    }

    override fun onChanged() {
        val transfer = data.data
        binding.textTitle.setTextOrGoneIfEmpty(transfer.title)
        binding.textDescription.setTextOrGoneIfEmpty(transfer.description)
        binding.textSender.setTextOrGoneIfEmpty(transfer.sender?.let { it.name ?: it.email })

        // Clearing first keeps boxes from piling up when a recycled or rebound card is drawn
        // again.
        binding.layoutAcknowledgements.removeAllViews()
        transfer.acknowledgements.orEmpty().filterIsInstance<Acknowledgement.Explicit>().forEach { ack ->
            binding.layoutAcknowledgements.addView(CheckBox(context).apply {
                text = ack.text
                // A choice the feed recorded wins over the server's value. For example, an
                // acknowledgement arriving unacknowledged whose id maps to true shows as checked.
                isChecked = state.acknowledged[ack.id] ?: ack.isAcknowledged
                // Attached after isChecked is set, so filling in the box does not report a change.
                setOnCheckedChangeListener { _, checked -> listener?.onAcknowledgementChanged(data, ack, checked) }
            })
        }
        binding.textAcknowledgementError.isVisible = state.showAcknowledgementError

        val types = transfer.actions?.mapNotNull { it.type }
        // Verification replaces accept. For example, types ACCEPT and VERIFY_EMAIL show verify and
        // decline and hide accept.
        val needsVerify = types.orEmpty().any { it == Type.VERIFY_EMAIL || it == Type.VERIFY_PHONE }
        binding.buttonVerify.isVisible = needsVerify
        // Null actions show both accept and decline, while an empty list shows neither. Actions
        // without a type are dropped by mapNotNull.
        binding.buttonAccept.isVisible = !needsVerify && (types == null || Type.ACCEPT in types)
        binding.buttonDecline.isVisible = types == null || Type.DECLINE in types
        // Accept needs the feed to allow it and no call in flight. Decline only needs no call in
        // flight.
        binding.buttonAccept.isEnabled = state.enableAccept && !state.isPending
        binding.buttonDecline.isEnabled = !state.isPending
        // With a payment the button reads as a review rather than an accept.
        binding.buttonAccept.text = context.getString(if (transfer.payment != null) R.string.sg_transfer_review else R.string.sg_transfer_accept)
    }
}
