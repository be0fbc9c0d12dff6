/*
 * Shows a card with up to two tappable actions, "sell" and "send", each with its own text color,
 * icon tint and click callback. setData decides which groups are visible and then gives each shown
 * target a ripple background. A lone target gets rounded corners on every side, while a pair gets
 * side-specific masks so the two ripples meet at the middle. The card's corner radius, elevation
 * and bottom margin are fixed in dp.
 */
package com.galrotro.android.dayofevent.ui.view.shared

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.view.isGone
import com.galrotro.android.dayofevent.ui.R
import com.galrotro.android.dayofevent.ui.databinding.SgTicketsSellSendBarViewBinding
import com.galrotro.android.ui.utilities.DrawableUtil
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.domain.view.extensions.tintCompat

class TicketsSellSendBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr) {

    private val binding: SgTicketsSellSendBarViewBinding = SgTicketsSellSendBarViewBinding.inflate(layoutInflater(), this)

    init {
        // Sizes are given in dp and converted, so the card looks the same at any screen density.
        radius = 8f.dpToPx(context)
        preventCornerOverlap = false
        useCompatPadding = true
        cardElevation = 4f.dpToPx(context)
    }

    fun setData(
        showSell: Boolean,
        showSend: Boolean,
        @ColorInt textColorSell: Int,
        @ColorInt textColorSend: Int,
        @ColorInt imageTintSell: Int,
        @ColorInt imageTintSend: Int,
        onClickSell: () -> Unit,
        onClickSend: () -> Unit,
    ) {
        // With neither action shown, the whole card is gone and the method returns before the
        // listeners, colors or tints are touched.
        if (showSell.not() && showSend.not()) {
            isGone = true
            binding.sellGroup.isGone = true
            binding.sendGroup.isGone = true
            return
        }

        isGone = false
        binding.sellGroup.isGone = showSell.not()
        binding.sendGroup.isGone = showSend.not()

        // The click listeners are replaced on every call, so only the latest callbacks are
        // invoked.
        binding.viewTargetSell.setOnClickListener { onClickSell() }
        binding.viewTargetSend.setOnClickListener { onClickSend() }

        // The arguments are swapped between the two calls, so each target is compared against the
        // other one.
        applyMask(binding.viewTargetSell, showSell, showSend, R.drawable.sg_top_left_bottom_left_eight_mask)
        applyMask(binding.viewTargetSend, showSend, showSell, R.drawable.sg_top_right_bottom_right_eight_mask)

        binding.textSell.setTextColor(textColorSell)
        binding.textSend.setTextColor(textColorSend)

        binding.imageSend.drawable.tintCompat(imageTintSend)
        binding.imageSell.drawable.tintCompat(imageTintSell)
    }

    private fun applyMask(viewTarget: View, showThis: Boolean, showThat: Boolean, maskRes: Int) {
        // Only this target shown gives all corners rounded; both shown gives the side mask passed
        // in; this target hidden gives null.
        val mask = (when {
            showThis && showThat.not() -> R.drawable.sg_rounded_mask_all_corners
            showThis && showThat -> maskRes
            else -> null
        })?.let {
            DrawableUtil.getAdaptiveRippleDrawableWithAttrRes(context, R.attr.sgColorRippleHighlight, it)
        }

        // A null mask leaves the hidden target's existing background in place.
        if (mask != null) {
            viewTarget.background = mask
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The cast requires a parent that supplies margin layout params; each attach sets a 6 dp
        // bottom margin and zeroes the other three sides.
        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(0, 0, 0, 6.dpToPx(context))
        }
    }
}
