/*
 * Renders a compact white card for an event ticket pointer: titles, a secondary title with a
 * coloured prefix, date and time, a background view and an optional second logo. The init block
 * injects dependencies, styles the card and copies the inflated constraint layout into a reusable
 * ConstraintSet. Each onChanged call rebinds the text and the per-event transition names, restarts
 * or clears the second-logo image request, and then edits and reapplies the ConstraintSet for card
 * width and title margin.
 */
package com.galrotro.android.dayofevent.mytickets.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.galrotro.android.dayofevent.api.model.core.EventTicketDisplayInfoLayout
import com.galrotro.android.dayofevent.mytickets.MyTicketsEpoxyTransformer
import com.galrotro.android.dayofevent.mytickets.R
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentEventTicketsPointer
import com.galrotro.android.dayofevent.mytickets.databinding.SgeTicketsEventTicketsPointerCompactViewBinding
import com.galrotro.android.dayofevent.mytickets.viewInjector
import com.galrotro.android.dayofevent.repository.eventtickets.header.HeaderImageType
import com.galrotro.android.dayofevent.ui.animation.MyTicketsToEventTicketsTransition
import com.galrotro.android.dayofevent.ui.view.getFormattedLocalDatetime
import com.galrotro.android.dayofevent.ui.view.isCustomTicket
import com.galrotro.android.dayofevent.ui.view.loadHeaderImage
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.ui.utilities.DrawableUtil
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.getThemeColorCompat
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setDebounceOnClickListener
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty
import com.galrotro.android.ui.utilities.setTransitionNameCompat
import javax.inject.Inject

public class MyTicketsBuzzfeedEventTicketsPointerCompactView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr), MyTicketsBuzzfeedView<MyTicketsBuzzfeedContentEventTicketsPointer> {

    override lateinit var data: MyTicketsBuzzfeedContentEventTicketsPointer

    @Inject lateinit var imageLoader: SgImageLoader
    /**
     * Holds the current second-logo load so the next rebind can dispose it before loading again or
     * hiding the logo.
     */
    private var imageRequest: SgImageLoader.Disposable? = null

    override var listener: MyTicketsEpoxyTransformer.Listener? = null

    private val binding = SgeTicketsEventTicketsPointerCompactViewBinding.inflate(layoutInflater(), this)
    /**
     * Cloned once in init and edited on every bind, so width and margin are rewritten each time
     * rather than building up across binds.
     */
    private val constraintSet = ConstraintSet()

    init {
        // Injection is skipped in the layout editor, which leaves imageLoader uninitialized there.
        if (!isInEditMode) {
            context.viewInjector.inject(this)
        }

        foreground = DrawableUtil.getDefaultRipple(context, false)

        setCardBackgroundColor(Color.WHITE)
        setRadius(8f.dpToPx(context))
        preventCornerOverlap = false
        useCompatPadding = false

        binding.viewBackground.setProgress(0f)
        setDebounceOnClickListener { listener?.onClick(this, data.isCustomTicket) }

        // Runs after binding has been inflated, because property initializers and init blocks
        // execute in declaration order.
        constraintSet.clone(binding.layoutConstraint)
    }

    override fun onChanged() {
        val ticket = data.data
        val displayInfo = ticket.displayInfo
        // Falls back to the full title when there is no short title; if both are null, the title
        // views are hidden.
        val shortTitle = displayInfo?.shortTitle ?: displayInfo?.title
        binding.textTitlePrimary.setTextOrGoneIfEmpty(shortTitle?.primary)
        binding.textTitleSecondary.setTextOrGoneIfEmpty(shortTitle?.secondaryWithPrefix)

        binding.textDatetime.setTextOrGoneIfEmpty(ticket.schedule?.getFormattedLocalDatetime(context))

        // Transition names combine the event id with each view id, so every text view pairs only
        // with its own counterpart for the same event.
        val eventId = ticket.eventId
        setTransitionNameCompat(MyTicketsToEventTicketsTransition.header(eventId))
        binding.imageLogoSecondary.setTransitionNameCompat(MyTicketsToEventTicketsTransition.imageLogoSecondary(eventId))
        binding.textTitlePrimary.setTransitionNameCompat(MyTicketsToEventTicketsTransition.compactTextView(eventId, R.id.text_title_primary))
        binding.textTitleSecondary.setTransitionNameCompat(MyTicketsToEventTicketsTransition.compactTextView(eventId, R.id.text_title_secondary))
        binding.textDatetime.setTransitionNameCompat(MyTicketsToEventTicketsTransition.compactTextView(eventId, R.id.text_datetime))

        binding.viewBackground.setData(ticket)

        val layout = displayInfo?.layout
        when (displayInfo?.layout) {
            EventTicketDisplayInfoLayout.TWO_LOGO -> {
                // Cancels the earlier load and clears the drawable, so the previous ticket's logo
                // is not shown while the new one loads.
                imageRequest?.dispose()
                binding.imageLogoSecondary.setImageDrawable(null)
                imageRequest = binding.imageLogoSecondary.loadHeaderImage(
                    imageLoader,
                    displayInfo.images,
                    HeaderImageType.Secondary
                )
                binding.imageLogoSecondary.isVisible = true
            }
            else -> {
                // No second logo for any other layout or for null display info: cancel any pending
                // load and clear the image.
                imageRequest?.dispose()
                binding.imageLogoSecondary.isVisible = false
                binding.imageLogoSecondary.setImageDrawable(null)
            }
        }

        // Card can be used in two different modes that we need different layout from:
        // Normal Compact Card: If a single logo is provided or no display info is provided to fallback
        // Two Logo Compact Card: When a second logo is available
        val twoLogoView = layout == EventTicketDisplayInfoLayout.TWO_LOGO
        // Width example: a null layout takes COMPACT_CARD_FALLBACK_WIDTH; any non-null layout,
        // TWO_LOGO included, takes 104dp, and dpToPx converts either to pixels.
        val card_size = if (layout == null) COMPACT_CARD_FALLBACK_WIDTH else COMPACT_CARD_WIDTH
        val card_width = card_size.dpToPx(context)
        // TWO_LOGO gives the primary title an 8dp start margin and every other case gives 24dp;
        // the margin is set on both START and LEFT.
        val margin = (if (twoLogoView) TWO_LOGO_MARGIN else DEFAULT_MARGIN).dpToPx(context)

        // Toggle on/off card width & title margins
        constraintSet.constrainWidth(binding.viewBackground.id, card_width)
        constraintSet.setMargin(binding.textTitlePrimary.id, ConstraintSet.START, margin)
        constraintSet.setMargin(binding.textTitlePrimary.id, ConstraintSet.LEFT, margin)
        // Writes the whole edited set back onto the layout.
        constraintSet.applyTo(binding.layoutConstraint)

        binding.imageLogoSecondary.isVisible = twoLogoView

        // Setting Secondary Title up
        val secondaryTitle = shortTitle?.secondary.let {
            // No short title or no secondary text results in null, which hides the view below.
            if (shortTitle == null || shortTitle.secondary == null) {
                null
            } else {
                // A non-empty prefix becomes "prefix " plus the secondary text, with the colour
                // span covering only the prefix characters. For example, "vs" spans 0..2 and the
                // space stays uncoloured.
                val spannableBuilder = shortTitle.secondaryPrefix
                    .takeIf { prefix -> !prefix.isNullOrEmpty() }
                    ?.let { prefix ->
                        SpannableStringBuilder().apply {
                            val colorSpan = ForegroundColorSpan(getThemeColorCompat(R.attr.sgColorTextSecondary))
                            append(prefix)
                            append(" ")
                            setSpan(colorSpan, 0, prefix.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }

                // With no prefix, the plain secondary string is used.
                spannableBuilder?.apply { append(shortTitle.secondary) } ?: shortTitle.secondary
            }
        }
        // Replaces the unstyled text set earlier in this method; the view is hidden when the
        // result is null or empty.
        binding.textTitleSecondary.setTextOrGoneIfEmpty(secondaryTitle)
    }

    companion object {
        /**
         * Margins are in dp and converted with dpToPx in onChanged.
         */
        private const val TWO_LOGO_MARGIN = 8
        private const val DEFAULT_MARGIN = 24

        /**
         * Card widths are in dp and applied to viewBackground through the ConstraintSet.
         */
        private const val COMPACT_CARD_WIDTH = 104
        private const val COMPACT_CARD_TWO_LOGO_WIDTH = 104
        private const val COMPACT_CARD_FALLBACK_WIDTH = 16
    }
}
