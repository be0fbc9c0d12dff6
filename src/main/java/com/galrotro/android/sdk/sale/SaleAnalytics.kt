package com.galrotro.android.sdk.sale

/**
 * The host's analytics of ticket sales; the SDK keeps the one the builder was given.
 */
interface SaleAnalytics
