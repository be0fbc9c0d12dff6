/*
 * Shows one ticket listing or outgoing transfer as a carousel card, filled from `data` and `state`
 * each time onChanged is called. onChanged sets the label, icon, headline, body, price and
 * description, then picks a button layout from the count of actions: none hides both buttons, more
 * than two shows a single edit button, and one or two are bound to the two buttons in order.
 * Button clicks go to the Listener, and an OPTIONS action is sent on as a copy of the data that
 * holds that action's own meta actions.
 */
package com.galrotro.android.dayofevent.eventtickets.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.galrotro.android.cardview.widget.CarouselCardView
import com.galrotro.android.dayofevent.api.model.core.dotSeparated
import com.galrotro.android.dayofevent.eventtickets.R
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketListings
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsOutgoingTransfers
import com.galrotro.android.dayofevent.eventtickets.api.ListingTransferData
import com.galrotro.android.dayofevent.eventtickets.databinding.SgeTicketsEventTicketsListingTransferViewBinding
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTransitionGroupCompat
import com.galrotro.android.ui.utilities.setVectorDrawable

class EventTicketsListingTransferView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CarouselCardView(context, attrs, defStyleAttr) {

    /**
     * Must be assigned before onChanged runs, since every bind step reads it and an unset lateinit
     * throws.
     */
    lateinit var data: ListingTransferData
    var listener: Listener? = null
    override var isOnlyItem: Boolean by RequestLayoutOnSetDelegate(false)

    /**
     * Only read inside onChanged, so a change shows only after onChanged is called again.
     */
    var state: ListingTransferViewState = ListingTransferViewState.NONE

    private val binding =
        SgeTicketsEventTicketsListingTransferViewBinding.inflate(layoutInflater(), this)

    init {
        // The card is set as a transition group, and child clipping is turned off for both bounds
        // and padding.
        setTransitionGroupCompat(true)
        clipChildren = false
        clipToPadding = false
    }

    fun onChanged() {
        binding.label.text = data.header

        setIcon()
        setHeadlineBodyText()
        setPrice()
        setDescription()

        // Without actions, the buttons are hidden and the cancel progress is left untouched
        val actions = data.actions
        if (actions == null) {
            binding.buttonFirst.visibility = View.GONE
            binding.buttonSecond.visibility = View.GONE
            return
        }

        // With three actions the single edit button is shown; with one or two, each button gets
        // the action at its index, and with one the second button gets null.
        if (actions.size > 2) {
            bindCollapsed()
        } else {
            bindButtons()
        }

        binding.progressCancel.visibility =
            if (state == ListingTransferViewState.PENDING_CANCEL) View.VISIBLE else View.GONE
    }

    private fun bindCollapsed() {
        binding.buttonFirst.visibility = View.GONE

        // Regardless if there's a cancel button or not, we show the edit button
        binding.buttonSecond.visibility = View.VISIBLE
        binding.buttonSecond.text = context.getString(R.string.sg_edit_button_default_text)
        binding.buttonSecond.setOnClickListener {
            listener?.onClickCollapsedButton(data)
        }
    }

    private fun bindButtons() {
        val firstAction = data.actions?.getOrNull(0)
        val secondAction = data.actions?.getOrNull(1)

        binding.buttonFirst.bindWith(
            data = data,
            action = firstAction,
            onClick = ::bindButtonsOnClick
        )

        binding.buttonSecond.bindWith(
            data = data,
            action = secondAction,
            onClick = ::bindButtonsOnClick
        )
    }

    /**
     * An OPTIONS action does not go to onClick; the listener receives a copy of the data built
     * from the action's meta actions, or from null when meta is absent.
     */
    private fun bindButtonsOnClick(data: ListingTransferData, action: ListingTransferData.Action) {
        if (action.type == ListingTransferData.Action.Type.OPTIONS) {
            listener?.onClickCollapsedButton(
                data.makeCopy(
                    action.meta?.actions
                )
            )
        } else {
            listener?.onClick(data, action)
        }
    }

    private fun setIcon() {
        // Any other data type leaves the icon unchanged, so a reused view keeps its earlier icon.
        data.let {
            val icon = when (it) {
                is EventTicketListings.Listing -> R.drawable.sg_ic_sell_blue
                is EventTicketsOutgoingTransfers.Transfer -> R.drawable.sg_ic_send_blue
                else -> null
            }

            if (icon != null) {
                binding.icon.setVectorDrawable(icon)
            }
        }

    }

    private fun setHeadlineBodyText() {
        data.let {
            val headline = it.ticketMeta
            // The headline gets the range from the last index up to the size, and the body gets
            // the range up to the last index; with four entries that is 3 until 4 and until 3.
            binding.headline.text = headline?.dotSeparated(from = headline.size - 1, until = headline.size)
            binding.body.text = headline?.dotSeparated(until = headline.size - 1)
        }
    }

    private fun setPrice() {
        data.let {
            val price = it.total

            if (price != null) {
                binding.price.text = price.displayValue()
                binding.price.visibility = View.VISIBLE
            } else {
                // Price and description are hidden when null and made visible again for a later
                // non-null value on a reused view.
                binding.price.visibility = View.GONE
            }
        }
    }

    private fun setDescription() {
        data.let {
            val description = it.description

            if (description != null) {
                binding.description.text = description
                binding.description.visibility = View.VISIBLE
            } else {
                binding.description.visibility = View.GONE
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Assumes the parent supplies MarginLayoutParams, or the cast throws; all margins are set
        // to zero except a 6 dp bottom margin.
        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(0, 0, 0, 6.dpToPx(context))
        }
    }

    interface Listener {
        fun onClick(data: ListingTransferData, action: ListingTransferData.Action)
        fun onClickCollapsedButton(data: ListingTransferData)
    }
}
