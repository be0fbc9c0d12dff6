package com.galrotro.android.messaging.message

/**
 * Routes the marketplace's messages to the user (in the full app, its message center).
 */
interface MarketplaceMessageRouter
