package com.galrotro.android.epoxy

import com.airbnb.epoxy.EpoxyModel

/** Adds this model to [models], a list being built for a controller. */
fun EpoxyModel<*>.addTo(models: MutableList<EpoxyModel<*>>) {
    // No duplicate check here; NoDuplicateSimpleEpoxyController drops repeated ids later.
    models.add(this)
}
