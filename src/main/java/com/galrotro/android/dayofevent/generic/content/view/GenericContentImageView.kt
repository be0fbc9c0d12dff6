/*
 * Shows one image item from generic content as a card, loads it with an injected image loader and
 * passes taps to a listener along with the content context and the item's action. Callers must set
 * listener, contentContext and data before a click or a call to onChanged, because reading a
 * lateinit property before it is set throws. onChanged pushes the current data into the bound
 * image view and removes the ripple when the item has no action.
 */
package com.galrotro.android.dayofevent.generic.content.view

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.getViewInjector
import com.galrotro.android.dayofevent.generic.content.loadWidgetImage
import com.galrotro.android.dayofevent.generic.content.databinding.SgGenericContentImageBinding
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.ui.utilities.DrawableUtil
import com.galrotro.android.ui.utilities.dpToPx
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.android.ui.utilities.setTransitionGroupCompat
import com.galrotro.domain.common.model.content.GenericContent
import javax.inject.Inject

internal class GenericContentImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CardView(context, attrs, defStyleAttr), GenericContentActionView {

    @Inject
    lateinit var imageLoader: SgImageLoader

    override lateinit var listener: GenericContentActionView.Listener
    override lateinit var contentContext: GenericContentContext

    lateinit var data: GenericContent.Item.ItemImage
    var eventId: String? = null

    private val binding = SgGenericContentImageBinding.inflate(layoutInflater(), this)

    init {
        // Injection is skipped in the layout preview, so imageLoader stays unset there and
        // onChanged must not run in edit mode.
        if (!isInEditMode) {
            context.getViewInjector().inject(this)
        }

        // card click ripple
        foreground = DrawableUtil.getDefaultRipple(context, false)
        // The lambda reads listener, contentContext and data when the tap happens, so it uses
        // whatever item was set last rather than the one present at construction.
        setOnClickListener { listener.onClick(contentContext, data.action) }

        // Zero elevation and radius, with compat padding and corner-overlap padding turned off,
        // keep CardView from adding shadow, rounding or extra padding around the image.
        cardElevation = 0f.dpToPx(context)
        setTransitionGroupCompat(true)

        useCompatPadding = false
        radius = 0f.dpToPx(context)
        preventCornerOverlap = false
    }

    fun onChanged() {
        handleImage(data)
    }

    private fun handleImage(data: GenericContent.Item.ItemImage) {
        binding.image.loadWidgetImage(imageLoader, data)
        binding.image.contentDescription = data.value?.accessibilityText
        // Only the ripple is removed here, and the click listener stays attached, so a tap on such
        // an item still calls onClick and passes data.action as it is.
        if (data.action == null) {
            foreground = null
        }
    }
}
