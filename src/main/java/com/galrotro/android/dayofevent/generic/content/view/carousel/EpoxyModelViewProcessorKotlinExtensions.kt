/*
 * Kotlin DSL entry points for Epoxy controllers: each creates a fresh generated model, runs the
 * caller's initializer on it through apply, and adds the configured model to the collector.
 */
package com.galrotro.android.dayofevent.generic.content.view.carousel

import com.airbnb.epoxy.ModelCollector

/**
 * Add [CarouselItemFeaturedCardViewModel_] to an epoxy controller
 */
public inline fun ModelCollector.carouselItemFeaturedCardView(modelInitializer: CarouselItemFeaturedCardViewModelBuilder.() -> Unit) {
  add(CarouselItemFeaturedCardViewModel_().apply {
    modelInitializer()
  })
}
/**
 * Add [GenericContentCarouselViewModel_] to an epoxy controller
 */
public inline fun ModelCollector.genericContentCarouselView(modelInitializer: GenericContentCarouselViewModelBuilder.() -> Unit) {
  add(GenericContentCarouselViewModel_().apply {
    modelInitializer()
  })
}
