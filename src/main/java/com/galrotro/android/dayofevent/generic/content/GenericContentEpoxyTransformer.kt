package com.galrotro.android.dayofevent.generic.content

import com.airbnb.epoxy.EpoxyModel
import com.galrotro.android.dayofevent.generic.content.view.GenericContentActionView
import com.galrotro.android.dayofevent.generic.content.view.GenericContentBulletedItemViewModel_
import com.galrotro.android.dayofevent.generic.content.view.GenericContentButtonViewModel_
import com.galrotro.android.dayofevent.generic.content.view.GenericContentHeadlineViewModel_
import com.galrotro.android.dayofevent.generic.content.view.GenericContentLabelValueViewModel_
import com.galrotro.android.dayofevent.generic.content.view.GenericContentLabelViewModel_
import com.galrotro.android.dayofevent.generic.content.view.GenericContentAuxiliaryButtonViewModel_
import com.galrotro.android.dayofevent.generic.content.view.GenericContentImageViewModel_
import com.galrotro.android.dayofevent.generic.content.view.GenericContentLineItemNormalViewModel_
import com.galrotro.android.dayofevent.generic.content.view.GenericContentLineItemTotalViewModel_
import com.galrotro.android.dayofevent.generic.content.view.carousel.CarouselItemFeaturedCardViewModel_
import com.galrotro.android.dayofevent.generic.content.view.carousel.GenericContentCarouselViewModel_
import com.galrotro.domain.common.model.content.GenericContent
import com.galrotro.domain.common.model.content.GenericContent.Item.ItemGeneric.ItemCarousel.CarouselItem.FeaturedCard
import com.galrotro.domain.common.model.content.GenericContent.Item.ItemLineItems.LineItem

/**
 * Server-described content as rows: each item by its [GenericContent.Type] (a button for an
 * action, two auxiliary buttons side by side, a label and value, a headline, a label, a bullet)
 * or its kind (an image, a carousel of cards, a row for each line item, the total as the
 * total); an item of a type not shown here gives no row. Row ids follow the items' places, so equal items in two places both show.
 */
object GenericContentEpoxyTransformer {
    /** Taps on the rows' actions, and on a tracking heart (ignored unless a screen tracks). */
    interface Listener : GenericContentActionView.Listener {
        /**
         * It has a body so screens that don't track need not implement it.
         */
        fun onTrackClick(contentContext: GenericContentContext, tracked: Boolean) {}
    }

    /**
     * Items are handled in list order. Every row id is the context's class name plus the item's
     * index, for example generic_content_Widgets_3.
     */
    fun convert(
        contentContext: GenericContentContext,
        items: List<GenericContent.Item>,
        listener: GenericContentActionView.Listener,
    ): List<EpoxyModel<*>> = items.flatMapIndexed { index, item ->
        val id = "generic_content_${contentContext.javaClass.simpleName}_$index"
        when {
            // Each line gives its own row, with the item's id and the line's number as its id. A
            // null list gives no rows.
            item is GenericContent.Item.ItemLineItems -> item.value.orEmpty().mapIndexed<LineItem, EpoxyModel<*>> { line, lineItem ->
                if (lineItem.type == LineItem.Type.TOTAL) GenericContentLineItemTotalViewModel_().data(lineItem).id(id, line.toLong())
                else GenericContentLineItemNormalViewModel_().data(lineItem).id(id, line.toLong())
            }
            else -> listOfNotNull(row(contentContext, items, index, item, id, listener))
        }
    }

    /** The row of an item that gives one, else null. */
    private fun row(
        contentContext: GenericContentContext,
        items: List<GenericContent.Item>,
        index: Int,
        item: GenericContent.Item,
        id: String,
        listener: GenericContentActionView.Listener,
    ): EpoxyModel<*>? = when {
        // This is checked before ItemAction so an auxiliary button never also shows as a
        // full-width button.
        item.type == GenericContent.Type.AUXILIARY_BUTTON -> {
            // Auxiliary buttons stand two to a row: the second of a pair gives no row of its own.
            val before = items.subList(0, index).takeLastWhile { it.type == GenericContent.Type.AUXILIARY_BUTTON }.size
            val next = items.getOrNull(index + 1)?.takeIf { it.type == GenericContent.Type.AUXILIARY_BUTTON }
            // before counts the run of auxiliary buttons just above this one. With buttons at 2, 3
            // and 4, item 2 pairs with 3, item 3 gives null, and item 4 pairs with 5 if that is
            // one, else with null.
            if (before % 2 == 1) null else GenericContentAuxiliaryButtonViewModel_()
                .data(item as? GenericContent.Item.ItemAction to next as? GenericContent.Item.ItemAction)
                .contentContext(contentContext).listener(listener).id(id)
        }
        item is GenericContent.Item.ItemAction -> GenericContentButtonViewModel_()
            .data(item).contentContext(contentContext).listener(listener).id(id)
        item is GenericContent.Item.ItemImage -> GenericContentImageViewModel_()
            .data(item).contentContext(contentContext).listener(listener).id(id)
        // Only featured cards are kept. With none, the carousel is still a row, just an empty one.
        item is GenericContent.Item.ItemGeneric.ItemCarousel -> item.value.orEmpty()
            .filterIsInstance<FeaturedCard>()
            .let { cards ->
                GenericContentCarouselViewModel_().models(
                    cards.mapIndexed { card, data ->
                        CarouselItemFeaturedCardViewModel_().data(data).genericContentContext(contentContext).listener(listener)
                            .onlyItem(cards.size == 1).id(id, card.toLong())
                    },
                ).id(id)
            }
        // Anything not matched above that isn't an ItemGeneric gives no row.
        item !is GenericContent.Item.ItemGeneric -> null
        else -> when (item.type) {
            // Both label-value types use the same model.
            GenericContent.Type.LABEL_VALUE, GenericContent.Type.LABEL_VALUE_MULTILINE -> GenericContentLabelValueViewModel_()
                .data(item).contentContext(contentContext).listener(listener).id(id)
            GenericContent.Type.HEADLINE -> GenericContentHeadlineViewModel_().data(item).id(id)
            GenericContent.Type.LABEL -> GenericContentLabelViewModel_().data(item).id(id)
            GenericContent.Type.BULLETED_ITEM -> GenericContentBulletedItemViewModel_().data(item).id(id)
            else -> null
        }
    }
}
