/*
 * Renders one MyTicketsCard as a rounded, tappable ticket card with optional background and logo
 * images, hero text and two label/value rows. Callers assign data and then call onChanged, which
 * reads the card's inner payload and rebinds every view. Because a view can be reused for another
 * card, every field is reset, cleared or overwritten on each bind. Dagger injects the image loader
 * in init, except in the layout editor. Taps are forwarded to listener only when the payload has
 * an action.
 */
package com.galrotro.android.dayofevent.mytickets.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.toColorInt
import com.galrotro.android.common.ResourcesHelper
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.dayofevent.mytickets.MyTicketsEpoxyTransformer
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsCard
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsCardPointerData
import com.galrotro.android.dayofevent.mytickets.databinding.SgeTicketsCardBinding
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setDebounceOnClickListener
import com.galrotro.android.ui.utilities.setTextOrGoneIfEmpty
import javax.inject.Inject

class MyTicketsBuzzfeedCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr),
    MyTicketsBuzzfeedView<MyTicketsCard> {

    /**
     * Must be assigned before onChanged runs, because reading a lateinit property before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit override var data: MyTicketsCard
    override var listener: MyTicketsEpoxyTransformer.Listener? = null

    @Inject
    lateinit var resourcesHelper: ResourcesHelper

    @Inject
    lateinit var imageLoader: SgImageLoader

    private val binding = SgeTicketsCardBinding.inflate(layoutInflater(), this)

    init {
        // In the layout editor injection is skipped, so imageLoader stays unset and binding a card
        // with an image URL there would throw.
        if (!isInEditMode) {
            GalroTroDaggerUtils.getViewComponent<Injector>(context).inject(this)
        }

        radius = 8f.dpToPx(context)
    }

    override fun onChanged() {
        // This local shadows the property, so data below means the inner payload and not the
        // MyTicketsCard.
        val data = data.data

        // toColorInt parses with Color.parseColor, so a string such as "#1A2B3C" works but a
        // malformed one throws IllegalArgumentException.
        setCardBackgroundColor(data.backgroundColor.toColorInt())
        contentDescription = data.description

        binding.heroTitle.setTextOrGoneIfEmpty(data.heroText)

        if (data.backgroundImageUrl == null) {
            // Clearing the image and background with no URL stops a recycled view from showing the
            // previous card's image.
            binding.backgroundImage.background = null
            binding.backgroundImage.setImageDrawable(null)
        } else {
            imageLoader.load(data.backgroundImageUrl).into(binding.backgroundImage)
        }

        // The logo is cleared for the same reason as the background image.
        if (data.logoUrl == null) {
            binding.logoImage.background = null
            binding.logoImage.setImageDrawable(null)
        } else {
            imageLoader.load(data.logoUrl).into(binding.logoImage)
        }

        // configure labels
        binding.labelUnderlay.setBackgroundColor(data.labelUnderlayColor.toColorInt())
        configureLabel(data.title, binding.titleLabel, binding.titleValue)
        // Title and subtitle may be null, in which case both views get null text and white colour.
        configureLabel(data.subtitle, binding.subtitleLabel, binding.subtitleValue)

        // Clearing the listener when there is no action keeps a reused view from forwarding taps
        // for the previous card.
        if (data.action != null) {
            setDebounceOnClickListener {
                listener?.onClick(this@MyTicketsBuzzfeedCardView)
            }
        } else {
            setOnClickListener(null)
        }
    }

    private fun configureLabel(
        labeledValue: MyTicketsCardPointerData.LabeledValue?,
        label: TextView,
        value: TextView,
    ) {
        label.setTextOrGoneIfEmpty(labeledValue?.label)
        value.setTextOrGoneIfEmpty(labeledValue?.value)

        // Each colour falls back to white independently, so a row can have a coloured label over
        // white value text.
        val labelColor = labeledValue?.labelColor?.toColorInt() ?: Color.WHITE
        val valueColor = labeledValue?.valueColor?.toColorInt() ?: Color.WHITE

        label.setTextColor(labelColor)
        value.setTextColor(valueColor)
    }

    interface Injector {
        fun inject(view: MyTicketsBuzzfeedCardView)
    }
}
