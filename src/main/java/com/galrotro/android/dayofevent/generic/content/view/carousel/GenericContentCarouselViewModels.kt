/*
 * Declares the models for a carousel of featured cards, along with the empty builder interfaces
 * they implement, marked with EpoxyBuildScope. The transformer builds one card model per featured
 * card and hands the list to the carousel model, which compares it element by element.
 */
package com.galrotro.android.dayofevent.generic.content.view.carousel

import com.airbnb.epoxy.EpoxyBuildScope
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsRowModel_
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.view.GenericContentActionView
import com.galrotro.domain.common.model.content.GenericContent

/** The carousel's Epoxy models, written by hand like the list's (see [EventTicketsRowModel_]), and the builder types that their build functions name. */
@EpoxyBuildScope
interface CarouselItemFeaturedCardViewModelBuilder

/**
 * PublishedApi lets public inline code reach this internal class.
 */
@PublishedApi
internal class CarouselItemFeaturedCardViewModel_ :
    EventTicketsRowModel_<CarouselItemFeaturedCardView, CarouselItemFeaturedCardViewModel_>(::CarouselItemFeaturedCardView, { onChanged() }),
    CarouselItemFeaturedCardViewModelBuilder {
    fun data(data: GenericContent.Item.ItemGeneric.ItemCarousel.CarouselItem.FeaturedCard) = prop("data", data) { this.data = it }
    fun genericContentContext(genericContentContext: GenericContentContext) =
        prop("genericContentContext", genericContentContext) { this.genericContentContext = it }
    fun listener(listener: GenericContentActionView.Listener) = callback("listener", listener) { this.listener = it }
    // True only when the carousel holds a single card, as the transformer sets it.
    fun onlyItem(onlyItem: Boolean) = prop("onlyItem", onlyItem) { isOnlyItem = it }
}

@EpoxyBuildScope
interface GenericContentCarouselViewModelBuilder

/**
 * Its hook is setData, which runs after the models list is set.
 */
class GenericContentCarouselViewModel_ :
    EventTicketsRowModel_<GenericContentCarouselView, GenericContentCarouselViewModel_>(::GenericContentCarouselView, { setData() }),
    GenericContentCarouselViewModelBuilder {
    fun models(models: List<EpoxyModel<*>>) = prop("models", models) { this.models = it }
}
