package com.galrotro.android.dayofevent.generic.content

import android.content.Context
import android.widget.ImageView
import com.galrotro.android.dagger.GalroTroDaggerUtils
import com.galrotro.android.dayofevent.generic.content.view.GenericContentImageView
import com.galrotro.android.dayofevent.generic.content.view.carousel.CarouselItemFeaturedCardView
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.ui.utilities.loadBlankSafe
import com.galrotro.domain.common.model.content.GenericContent

/** Injects the generic content rows that load images; the screen showing them registers it under [COMPONENT_NAME]. */
internal interface GenericContentViewInjector {
    fun inject(view: GenericContentImageView)
    fun inject(view: CarouselItemFeaturedCardView)

    companion object {
        // The interface's full class name serves as the registry key.
        val COMPONENT_NAME: String = GenericContentViewInjector::class.java.name

        /** The injector of a graph that hands the rows [imageLoader]. */
        fun of(imageLoader: SgImageLoader): GenericContentViewInjector = object : GenericContentViewInjector {
            // Both row kinds get the same loader.
            override fun inject(view: GenericContentImageView) {
                view.imageLoader = imageLoader
            }

            override fun inject(view: CarouselItemFeaturedCardView) {
                view.imageLoader = imageLoader
            }
        }
    }
}

/**
 * The cast throws unless what is registered under COMPONENT_NAME for this context is a
 * GenericContentViewInjector.
 */
internal fun Context.getViewInjector(): GenericContentViewInjector =
    GalroTroDaggerUtils.getViewComponent(this, GenericContentViewInjector.COMPONENT_NAME) as GenericContentViewInjector

/** Loads the image item's url into the view; none clears it. */
internal fun ImageView.loadWidgetImage(imageLoader: SgImageLoader, item: GenericContent.Item.ItemImage) {
    loadBlankSafe(imageLoader, item.value?.url)
}
