package com.galrotro.android.dayofevent.generic.content.view

import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.ui.widgets.GalroTroButton
import com.galrotro.domain.common.model.content.GenericContent

/** A generic content row that can be tapped: a tap hands its item's action to [listener]. */
interface GenericContentActionView {
    var listener: Listener
    var contentContext: GenericContentContext

    interface Listener {
        /**
         * action may be null, and a receiver has to handle that.
         */
        fun onClick(contentContext: GenericContentContext, action: GenericContent.Item.ItemAction.Action?)
    }
}

/** Shows [item] as this button: its label (else its text as given); no item, no button. */
internal fun GalroTroButton.setGenericContent(item: GenericContent.Item.ItemAction?) {
    visibility = if (item == null) android.view.View.GONE else android.view.View.VISIBLE
    // A null label falls back to rawValue. With no item, the text is null.
    text = item?.label ?: item?.rawValue
}
