package com.galrotro.android.epoxy

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel

/**
 * An Epoxy controller that shows the models it is given, keeping only the first of models that
 * share an id (Epoxy would otherwise fail on the duplicate).
 */
class NoDuplicateSimpleEpoxyController : EpoxyController() {
    private var currentModels: List<EpoxyModel<*>> = emptyList()

    fun setModels(models: List<EpoxyModel<*>>) {
        currentModels = models.distinctBy { it.id() }
        requestModelBuild()
    }

    override fun buildModels() {
        currentModels.forEach { it.addTo(this) }
    }
}
