/*
 * Supplies a content listener for transfer details whose click handling does nothing.
 */
package com.galrotro.android.transfers.details

import com.galrotro.android.dayofevent.generic.content.GenericContentContext
import com.galrotro.android.dayofevent.generic.content.GenericContentEpoxyTransformer
import com.galrotro.domain.common.model.content.GenericContent

class TransferDetailsControllerListener :
    GenericContentEpoxyTransformer.Listener {
    /**
     * The body is empty, so both the content context and any action, including a null one, are
     * dropped.
     */
    override fun onClick(
        contentContext: GenericContentContext,
        action: GenericContent.Item.ItemAction.Action?
    ) {
    }
}
