package com.galrotro.android.epoxy

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.SimpleEpoxyController

/**
 * An Epoxy controller that shows the models it is given, keeping only the first of models that
 * share an id (Epoxy would otherwise fail on the duplicate).
 */
class NoDuplicateSimpleEpoxyController : SimpleEpoxyController() {
    override fun setModels(models: List<EpoxyModel<*>>) {
        // distinctBy keeps the first model for each id and keeps the order: ids A, B, A give A, B.
        super.setModels(models.distinctBy { it.id() })
    }
}
