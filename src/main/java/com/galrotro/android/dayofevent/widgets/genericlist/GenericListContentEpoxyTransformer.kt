package com.galrotro.android.dayofevent.widgets.genericlist

import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.GenericContentEpoxyTransformer
import com.galrotro.android.dayofevent.generic.content.view.GenericContentActionView

/** A generic list's entries as generic content rows, one after another; none without the list's context. */
object GenericListContentEpoxyTransformer {
    fun convertToEpoxyModels(
        items: List<WidgetsResponse.Widget.GenericList.Item>,
        listener: GenericContentActionView.Listener,
        contentContext: GenericContentContext?,
    ): List<EpoxyModel<*>>? = contentContext?.let {
        GenericContentEpoxyTransformer.convert(it, items.flatMap { item -> item.content }, listener)
    }
}
