package com.galrotro.android.dayofevent.widgets.genericlist

import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.domain.common.model.content.GenericContent

/** What is told of server-described content: a row shown, an item or "view more" clicked, the full list closed. */
interface GenericContentAnalytics {
    fun onShown(it: EpoxyModel<*>, eventId: String?)

    fun onClickGenericContent(contentContext: GenericContentContext, action: GenericContent.Item.ItemAction.Action?)

    fun onClickGenericListViewMore(contentContext: GenericContentContext)

    fun onGenericListBottomSheetDismiss(contentContext: GenericContentContext)
}
