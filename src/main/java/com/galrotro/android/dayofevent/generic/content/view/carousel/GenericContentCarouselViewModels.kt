package com.galrotro.android.dayofevent.generic.content.view.carousel

import com.airbnb.epoxy.EpoxyBuildScope
import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsRowModel_
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.view.GenericContentActionView
import com.galrotro.domain.common.model.content.GenericContent

/** The carousel's Epoxy models and their builders, written by hand like the list's (see [EventTicketsRowModel_]). */
@EpoxyBuildScope
interface CarouselItemFeaturedCardViewModelBuilder {
    fun data(data: GenericContent.Item.ItemGeneric.ItemCarousel.CarouselItem.FeaturedCard): CarouselItemFeaturedCardViewModelBuilder
    fun genericContentContext(genericContentContext: GenericContentContext): CarouselItemFeaturedCardViewModelBuilder
    fun listener(listener: GenericContentActionView.Listener): CarouselItemFeaturedCardViewModelBuilder
    fun onlyItem(onlyItem: Boolean): CarouselItemFeaturedCardViewModelBuilder
}

@PublishedApi
internal class CarouselItemFeaturedCardViewModel_ :
    EventTicketsRowModel_<CarouselItemFeaturedCardView, CarouselItemFeaturedCardViewModel_>(::CarouselItemFeaturedCardView, { onChanged() }),
    CarouselItemFeaturedCardViewModelBuilder {
    override fun data(data: GenericContent.Item.ItemGeneric.ItemCarousel.CarouselItem.FeaturedCard) = prop("data", data) { this.data = it }
    override fun genericContentContext(genericContentContext: GenericContentContext) =
        prop("genericContentContext", genericContentContext) { this.genericContentContext = it }
    override fun listener(listener: GenericContentActionView.Listener) = callback("listener", listener) { this.listener = it }
    override fun onlyItem(onlyItem: Boolean) = prop("onlyItem", onlyItem) { isOnlyItem = it }
}

@EpoxyBuildScope
interface GenericContentCarouselViewModelBuilder {
    fun models(models: List<EpoxyModel<*>>): GenericContentCarouselViewModelBuilder
}

class GenericContentCarouselViewModel_ :
    EventTicketsRowModel_<GenericContentCarouselView, GenericContentCarouselViewModel_>(::GenericContentCarouselView, { setData() }),
    GenericContentCarouselViewModelBuilder {
    override fun models(models: List<EpoxyModel<*>>) = prop("models", models) { this.models = it }
}
