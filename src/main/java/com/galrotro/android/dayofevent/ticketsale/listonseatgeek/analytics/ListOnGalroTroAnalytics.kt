package com.galrotro.android.dayofevent.ticketsale.listonseatgeek.analytics

import com.galrotro.android.dayofevent.api.model.core.internal.ListOnGalroTroRequest

/** The list-on-GalroTro offer's events; the SDK reports none of them, as it reports nothing of the payout screens. */
class ListOnGalroTroAnalytics {
    /**
     * All five bodies are empty, so each call has no effect and the error's throwable is never
     * logged.
     */
    fun onUpsellSellItemShow(request: ListOnGalroTroRequest.Analytics) {}

    fun onUpsellSellItemClick(request: ListOnGalroTroRequest.Analytics) {}

    fun onUpsellSellCreateSubmit(request: ListOnGalroTroRequest.Analytics) {}

    fun onUpsellSellCreateSuccess(request: ListOnGalroTroRequest.Analytics) {}

    fun onUpsellSellCreateError(request: ListOnGalroTroRequest.Analytics, throwable: Throwable) {}
}
