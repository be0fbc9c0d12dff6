/*
 * Fills a featured-card carousel item from a FeaturedCard: after the constructor inflates the
 * binding and injects the image loader, the caller assigns listener, genericContentContext and
 * data, then calls onChanged to push data into the views. Each optional text shows its view when
 * non-blank and hides it with GONE otherwise. Colors arrive as strings and are applied only if
 * they parse. A click handler and ripple foreground are set only when the item has an action.
 */
package com.galrotro.android.dayofevent.generic.content.view.carousel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.galrotro.android.cardview.widget.CarouselCardView
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.getViewInjector
import com.galrotro.android.dayofevent.generic.content.loadWidgetImage
import com.galrotro.android.dayofevent.generic.content.databinding.SgCarouselItemFeaturedCardBinding
import com.galrotro.android.dayofevent.generic.content.view.GenericContentActionView
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.ui.utilities.DrawableUtil
import com.galrotro.android.ui.utilities.layoutInflater
import com.galrotro.domain.common.model.content.GenericContent
import com.galrotro.kotlin.extensions.isNotNullOrBlank
import javax.inject.Inject

internal class CarouselItemFeaturedCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CarouselCardView(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated layout to the card, so its child views
     * become this view's children.
     */
    val binding = SgCarouselItemFeaturedCardBinding.inflate(layoutInflater(), this)

    @Inject
    lateinit var imageLoader: SgImageLoader

    override var isOnlyItem: Boolean by RequestLayoutOnSetDelegate()
    override var alternateWidthMultiple: Float = 0.73333335f

    lateinit var listener: GenericContentActionView.Listener

    lateinit var genericContentContext: GenericContentContext

    lateinit var data: GenericContent.Item.ItemGeneric.ItemCarousel.CarouselItem.FeaturedCard

    /**
     * Injection is skipped in edit mode, so imageLoader stays uninitialized there and binding an
     * IMAGE banner would throw.
     */
    init {
        if (isInEditMode.not()) {
            context.getViewInjector().inject(this)
        }
    }

    /**
     * Must run after data is set, since reading an unset lateinit throws; listener and
     * genericContentContext are first read only when the card is clicked.
     */
    fun onChanged() {

        // Only IMAGE banners are bound; a null banner or any other type leaves bannerImage as it
        // was.
        data.banner?.let { banner ->
            when (banner.dataType) {
                GenericContent.Item.DataType.IMAGE -> {
                    val imageItem = data.banner ?: return@let
                    binding.bannerImage.loadWidgetImage(imageLoader, imageItem)
                    binding.bannerImage.visibility = VISIBLE

                    // Nulls are dropped before joining, e.g. primaryTitle "Main Stage" with
                    // secondaryTitle null gives "Main Stage"; blank strings are kept.
                    binding.bannerImage.contentDescription = listOfNotNull(data.primaryTitle, data.secondaryTitle).joinToString(separator = " ")
                }
                else -> {}
            }
        }

        if(data.promotionalTitle.isNotNullOrBlank()) {
            binding.featuredCardPromotionalTitle.visibility = VISIBLE
            binding.featuredCardPromotionalTitle.text = data.promotionalTitle
            data.promotionalTitleColor?.let {
                // Color.parseColor throws on strings it cannot read, e.g. "not-a-color";
                // runCatching turns that into null so the text keeps its current color, while
                // "#FF0000" applies red.
                runCatching { Color.parseColor(it) }.getOrNull()?.let {
                    binding.featuredCardPromotionalTitle.setTextColor(it)
                }
            }
        } else {
            binding.featuredCardPromotionalTitle.visibility = GONE
        }

        if (data.primaryTitle.isNotNullOrBlank()) {
            binding.featuredCardPrimaryTitle.visibility = VISIBLE
            binding.featuredCardPrimaryTitle.text = data.primaryTitle
        } else {
            binding.featuredCardPrimaryTitle.visibility = GONE
        }

        if (data.secondaryTitle.isNotNullOrBlank()) {
            binding.featuredCardSecondaryTitle.visibility = VISIBLE
            binding.featuredCardSecondaryTitle.text = data.secondaryTitle
        } else {
            binding.featuredCardSecondaryTitle.visibility = GONE
        }

        // The container and the title are shown or hidden together; the background color goes on
        // the title, not the container.
        if(data.priceLabel.isNotNullOrBlank()) {
            binding.featuredCardPriceContainer.visibility = VISIBLE
            binding.featuredCardPriceTitle.visibility = VISIBLE
            binding.featuredCardPriceTitle.text = data.priceLabel
            data.priceLabelColor?.let {
                runCatching { Color.parseColor(it) }.getOrNull()?.let {
                    binding.featuredCardPriceTitle.setTextColor(it)
                }
            }
            data.priceBackgroundColor?.let {
                runCatching { Color.parseColor(it) }.getOrNull()?.let {
                    binding.featuredCardPriceTitle.setBackgroundColor(it)
                }
            }
        } else {
            binding.featuredCardPriceContainer.visibility = GONE
            binding.featuredCardPriceTitle.visibility = GONE
        }

        if(data.priceDescription.isNotNullOrBlank()) {
            binding.featuredCardPriceDescription.visibility = VISIBLE
            binding.featuredCardPriceDescription.text = data.priceDescription
        } else {
            binding.featuredCardPriceDescription.visibility = GONE
        }

        if(data.action != null) {
            // The lambda reads data.action when the click happens, so it passes the action of
            // whatever data holds at that moment.
            setOnClickListener {
                listener.onClick(genericContentContext, data.action)
            }
            foreground = DrawableUtil.getDefaultRipple(context, false)
        } else {
            // Without an action the ripple is removed.
            foreground = null
        }
    }
}
