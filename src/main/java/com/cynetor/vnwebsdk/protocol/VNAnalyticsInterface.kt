/*
 * Declares the callbacks a host adds through CyneTorWeb.configureAnalytics, which appends them to
 * analyticsListeners; its nine methods follow AnalyticsEvent's nine constants in the same order,
 * one method for each.
 */
package com.cynetor.vnwebsdk.protocol

/** Receives the analytics events the venue's pages send; prices are in cents. */
interface VNAnalyticsInterface {
    fun trackUserId(id: String, email: String?, name: String?)
    fun trackUserAffiliations(affiliations: List<String>)
    fun trackRvcSelection(itemId: String, itemName: String, itemCategory: String)
    fun trackMenuItemSelection(itemId: String, itemName: String, itemCategory: String, variant: String, price: Int)
    fun trackBeginCheckout()
    fun trackAddItemToCart(itemId: String, itemName: String, itemCategory: String, variant: String, price: Int, quantity: Long)
    /**
     * Unlike trackAddItemToCart, this takes its price as a Double, so an implementation shared
     * between the two must convert.
     */
    fun trackRemoveItemFromCart(itemId: String, itemName: String, itemCategory: String, variant: String, price: Double, quantity: Long)
    fun trackCompletedPurchase(orderId: String, quantity: Int, discount: Int, tips: Int, tax: Int, total: Int, paymentTypes: String, name: String?, email: String?)
    fun trackCheckoutProgress(orderId: String, state: String)
}
