package com.galrotro.android.dayofevent.ticketsale.listonseatgeek.dagger

import com.galrotro.android.dayofevent.ticketsale.listonseatgeek.analytics.ListOnGalroTroAnalytics
import com.galrotro.android.sdk.sale.MarketplaceController

/** What the list-on-GalroTro offer's view model is made with, from the SDK-wide component registered under this name. */
interface ListOnGalroTroInjector {
    /**
     * Both members must be supplied by whatever component is registered under this name.
     */
    val marketplaceController: MarketplaceController
    val listOnGalroTroAnalytics: ListOnGalroTroAnalytics
}
