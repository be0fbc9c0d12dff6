@file:JvmName("EpoxyModelViewProcessorKotlinExtensionsKt")

package com.galrotro.android.dayofevent.widgets.imagecard

import com.airbnb.epoxy.ModelCollector

/** Epoxy extension function to build the view, from Generic Image Card usage context */
fun ModelCollector.genericImageCardView(modelInitializer: GenericImageCardViewModelBuilder.() -> Unit) {
  // Runs the caller's builder block on a fresh generated model before adding it, so every call
  // adds exactly one model.
  add(GenericImageCardViewModel_().apply { modelInitializer() })
}
