/*
 * Card header for an event's ticket content. The caller assigns `data`, and optionally
 * `helpfulLinkAction` and `listener`, then calls setData. setData sets the shared-element
 * transition name, fills the background and text child views, and configures the help button. The
 * init block inflates the binding and injects resourcesHelper, which setData reads for the button
 * margin. The listener receives help clicks and the background's loaded callback.
 */
package com.galrotro.android.dayofevent.ui.view.shared

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.galrotro.android.common.ResourcesHelper
import com.galrotro.android.dayofevent.api.model.core.EventTicketContent
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.ui.R
import com.galrotro.android.dayofevent.ui.animation.MyTicketsToEventTicketsTransition
import com.galrotro.android.dayofevent.ui.databinding.SgeTicketsEventTicketsHeaderViewBinding
import com.galrotro.android.dayofevent.ui.getViewInjector
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setElevationCompat
import com.galrotro.android.ui.utilities.setTransitionGroupCompat
import com.galrotro.android.ui.utilities.setTransitionNameCompat
import javax.inject.Inject

class EventTicketsHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.cardview.widget.CardView(context, attrs, defStyleAttr) {
    val binding: SgeTicketsEventTicketsHeaderViewBinding

    /**
     * Must be assigned before setData, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var data: EventTicketContent
    /**
     * A null value hides the help button.
     */
    var helpfulLinkAction: EventTicketsResponse.Action? = null

    fun setData() {
        // The name is keyed by event id, so it matches the header name
        // MyTicketsToEventTicketsTransition produces for the same event.
        setTransitionNameCompat(MyTicketsToEventTicketsTransition.header(data.eventId))

        // Forwards the background view's callback to the listener as onHeaderLoaded; it is dropped
        // if no listener is set.
        binding.largeCardBackgroundView.setData(data) {
            listener?.onHeaderLoaded()
        }

        with(binding.helpButton) {
            isVisible = helpfulLinkAction != null
            // The lambda reads helpfulLinkAction when clicked, so it passes the value current at
            // that time.
            setOnClickListener { listener?.onClickHelpHeaderTab(helpfulLinkAction) }
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The margin is the status bar height plus small spacing, e.g. 72 px + 16 px = 88
                // px.
                topMargin = resourcesHelper.statusBarHeight +
                    this@EventTicketsHeaderView.resources.getDimensionPixelSize(R.dimen.sg_small_spacing)
            }
        }

        binding.largeCardTextView.setData(data)
    }

    interface Listener {
        fun onClickHelpHeaderTab(action: EventTicketsResponse.Action?)
        fun onHeaderLoaded()
    }

    var listener: Listener? = null

    @Inject
    lateinit var resourcesHelper: ResourcesHelper

    init {
        // attachToParent is true, so the layout's views are added straight into this card.
        binding = SgeTicketsEventTicketsHeaderViewBinding.inflate(
            layoutInflater(),
            this,
            true
        )

        // Edit mode skips injection, which leaves resourcesHelper uninitialized, so setData cannot
        // run there.
        if (!isInEditMode) {
            context.getViewInjector().inject(this)
        }

        // Zero elevation and no compat padding draw the card flat, with no shadow inset.
        cardElevation = 0f
        maxCardElevation = 0f
        setElevationCompat(0f)
        preventCornerOverlap = false
        useCompatPadding = false
        // The card is not treated as a single group during transitions.
        setTransitionGroupCompat(false)
        // Clipping is off, so children may draw outside the padding and bounds.
        clipToPadding = false
        clipChildren = false
        isFocusable = true
        isFocusableInTouchMode = true
    }
}
