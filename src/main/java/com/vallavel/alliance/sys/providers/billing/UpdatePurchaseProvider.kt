package com.vallavel.alliance.sys.providers.billing

import androidx.annotation.VisibleForTesting

/**
 * The app store's purchases of OTT subscriptions and their sync to the OTT service. Its store part
 * is a stand-in (no billing service here): it answers unpaid, with no purchases, until a test's own
 * call sets some; the OTT service's part confirms no purchase, so none is ever synced.
 */
object UpdatePurchaseProvider {
    private var storePurchases: List<String> = emptyList()
    /**
     * This set only grows, so a purchase confirmed once is never handed to the OTT service again.
     */
    private val syncedPurchases = mutableSetOf<String>()

    /** Store stand-in: the purchases (product ids) the store answers with; only a test calls this. */
    @VisibleForTesting
    fun setStorePurchases(purchases: List<String>) {
        storePurchases = purchases
    }

    /** The store's purchases that the OTT service has not confirmed yet. */
    fun getUnsyncedPurchases(callback: (List<String>) -> Unit) {
        // For example, store purchases ["a", "b"] with "a" synced give ["b"]; duplicates in the
        // store list are kept.
        callback(storePurchases.filterNot { it in syncedPurchases })
    }

    /** Hands each unsynced purchase to the OTT service; those it confirms count as synced. */
    fun syncPurchases() {
        // This runs synchronously, because getUnsyncedPurchases calls its callback before
        // returning.
        getUnsyncedPurchases { purchases -> syncedPurchases += purchases.filter(::confirmedByOttService) }
    }

    /** Stand-in of the OTT service's answer to a purchase: refused. */
    @Suppress("UNUSED_PARAMETER")
    private fun confirmedByOttService(purchase: String): Boolean = false
}
