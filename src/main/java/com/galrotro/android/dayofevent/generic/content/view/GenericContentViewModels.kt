/*
 * Declares the row models for server-described content, each built on the shared base class. The
 * item, line item or pair of actions and the content context are equality props, while the action
 * listener is a callback. Each model runs its view's onChanged once after its setters.
 * GenericContentEpoxyTransformer builds them and sets the id last.
 */
package com.galrotro.android.dayofevent.generic.content.view

import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsRowModel_
import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.domain.common.model.content.GenericContent

/** The generic content rows' Epoxy models, written by hand like the feed's (see [EventTicketsRowModel_]). */
internal class GenericContentHeadlineViewModel_ :
    EventTicketsRowModel_<GenericContentHeadlineView, GenericContentHeadlineViewModel_>(::GenericContentHeadlineView, { onChanged() }) {
    // Headline, label and bulleted item take only the item, so they carry no listener and no
    // context.
    fun data(data: GenericContent.Item.ItemGeneric) = prop("data", data) { this.data = it }
}

internal class GenericContentLabelViewModel_ :
    EventTicketsRowModel_<GenericContentLabelView, GenericContentLabelViewModel_>(::GenericContentLabelView, { onChanged() }) {
    fun data(data: GenericContent.Item.ItemGeneric) = prop("data", data) { this.data = it }
}

internal class GenericContentBulletedItemViewModel_ :
    EventTicketsRowModel_<GenericContentBulletedItemView, GenericContentBulletedItemViewModel_>(::GenericContentBulletedItemView, { onChanged() }) {
    fun data(data: GenericContent.Item.ItemGeneric) = prop("data", data) { this.data = it }
}

internal class GenericContentLabelValueViewModel_ :
    EventTicketsRowModel_<GenericContentLabelValueView, GenericContentLabelValueViewModel_>(::GenericContentLabelValueView, { onChanged() }) {
    fun data(data: GenericContent.Item.ItemGeneric) = prop("data", data) { this.data = it }
    // Part of equality: the same item shown in two contexts gives unequal models.
    fun contentContext(contentContext: GenericContentContext) = prop("contentContext", contentContext) { this.contentContext = it }
    // A callback, so a new listener object alone does not make the model differ.
    fun listener(listener: GenericContentActionView.Listener) = callback("listener", listener) { this.listener = it }
}

internal class GenericContentButtonViewModel_ :
    EventTicketsRowModel_<GenericContentButtonView, GenericContentButtonViewModel_>(::GenericContentButtonView, { onChanged() }) {
    fun data(data: GenericContent.Item.ItemAction) = prop("data", data) { this.data = it }
    fun contentContext(contentContext: GenericContentContext) = prop("contentContext", contentContext) { this.contentContext = it }
    fun listener(listener: GenericContentActionView.Listener) = callback("listener", listener) { this.listener = it }
}

internal class GenericContentImageViewModel_ :
    EventTicketsRowModel_<GenericContentImageView, GenericContentImageViewModel_>(::GenericContentImageView, { onChanged() }) {
    // The image item; its view loads the url through the image loader that
    // GenericContentViewInjector hands it.
    fun data(data: GenericContent.Item.ItemImage) = prop("data", data) { this.data = it }
    fun contentContext(contentContext: GenericContentContext) = prop("contentContext", contentContext) { this.contentContext = it }
    fun listener(listener: GenericContentActionView.Listener) = callback("listener", listener) { this.listener = it }
}

internal class GenericContentAuxiliaryButtonViewModel_ :
    EventTicketsRowModel_<GenericContentAuxiliaryButtonView, GenericContentAuxiliaryButtonViewModel_>(::GenericContentAuxiliaryButtonView, { onChanged() }) {
    // The first auxiliary action and the one after it. The second is null when the next item is
    // not an auxiliary button, and the pair compares by both.
    fun data(data: Pair<GenericContent.Item.ItemAction?, GenericContent.Item.ItemAction?>) = prop("data", data) { this.data = it }
    fun contentContext(contentContext: GenericContentContext) = prop("contentContext", contentContext) { this.contentContext = it }
    fun listener(listener: GenericContentActionView.Listener) = callback("listener", listener) { this.listener = it }
}

internal class GenericContentLineItemNormalViewModel_ :
    EventTicketsRowModel_<GenericContentLineItemNormalView, GenericContentLineItemNormalViewModel_>(::GenericContentLineItemNormalView, { onChanged() }) {
    // Normal and total line items take the same data type; the transformer picks this class unless
    // the line's type is TOTAL.
    fun data(data: GenericContent.Item.ItemLineItems.LineItem) = prop("data", data) { this.data = it }
}

internal class GenericContentLineItemTotalViewModel_ :
    EventTicketsRowModel_<GenericContentLineItemTotalView, GenericContentLineItemTotalViewModel_>(::GenericContentLineItemTotalView, { onChanged() }) {
    // Chosen only for a line whose type is TOTAL.
    fun data(data: GenericContent.Item.ItemLineItems.LineItem) = prop("data", data) { this.data = it }
}
