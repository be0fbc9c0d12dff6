package com.galrotro.android.dayofevent.generic.content

import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.generic.content.view.GenericContentActionView
import com.galrotro.android.dayofevent.generic.content.view.GenericContentBulletedItemViewModel_
import com.galrotro.android.dayofevent.generic.content.view.GenericContentButtonViewModel_
import com.galrotro.android.dayofevent.generic.content.view.GenericContentHeadlineViewModel_
import com.galrotro.android.dayofevent.generic.content.view.GenericContentLabelValueViewModel_
import com.galrotro.android.dayofevent.generic.content.view.GenericContentLabelViewModel_
import com.galrotro.domain.common.model.content.GenericContent

/**
 * Server-described content as rows: each item by its [GenericContent.Type] (a button for an
 * action, a label and value, a headline, a label, a bullet); an item of a type not shown here
 * gives no row. Row ids follow the items' places, so equal items in two places both show.
 */
object GenericContentEpoxyTransformer {
    /** Taps on the rows' actions, and on a tracking heart (ignored unless a screen tracks). */
    interface Listener : GenericContentActionView.Listener {
        fun onTrackClick(contentContext: GenericContentContext, tracked: Boolean) {}
    }

    fun convert(
        contentContext: GenericContentContext,
        items: List<GenericContent.Item>,
        listener: GenericContentActionView.Listener,
    ): List<EpoxyModel<*>> = items.mapIndexedNotNull { index, item ->
        val id = "generic_content_${contentContext.javaClass.simpleName}_$index"
        when {
            item is GenericContent.Item.ItemAction -> GenericContentButtonViewModel_()
                .data(item).contentContext(contentContext).listener(listener).id(id)
            item !is GenericContent.Item.ItemGeneric -> null
            else -> when (item.type) {
                GenericContent.Type.LABEL_VALUE, GenericContent.Type.LABEL_VALUE_MULTILINE -> GenericContentLabelValueViewModel_()
                    .data(item).contentContext(contentContext).listener(listener).id(id)
                GenericContent.Type.HEADLINE -> GenericContentHeadlineViewModel_().data(item).id(id)
                GenericContent.Type.LABEL -> GenericContentLabelViewModel_().data(item).id(id)
                GenericContent.Type.BULLETED_ITEM -> GenericContentBulletedItemViewModel_().data(item).id(id)
                else -> null
            }
        }
    }
}
