package com.galrotro.android.sdk.sale

/**
 * Tells the host about changes of the user's marketplace listings.
 */
interface MarketplaceNotifier
