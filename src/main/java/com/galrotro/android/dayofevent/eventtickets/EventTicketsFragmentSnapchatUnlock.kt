/*
 * Handles the Snapchat unlock-sticker button click by passing its meta straight to
 * generateSnapchatSticker on the same listener.
 */
package com.galrotro.android.dayofevent.eventtickets

import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse

suspend fun EventTicketsFragmentListener.onSnapchatUnlockStickerButtonClicked(meta: WidgetsResponse.Widget.Snapchat.Data.Button.Value.Meta) {
  generateSnapchatSticker(meta)
}
