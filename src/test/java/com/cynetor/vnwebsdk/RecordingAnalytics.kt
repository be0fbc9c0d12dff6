package com.cynetor.vnwebsdk

import com.cynetor.vnwebsdk.protocol.VNAnalyticsInterface

/** Test listener: writes each event it receives as one line. */
class RecordingAnalytics : VNAnalyticsInterface {
    val events = mutableListOf<String>()
    override fun trackUserId(id: String, email: String?, name: String?) { events += "user $id" }
    override fun trackUserAffiliations(affiliations: List<String>) { events += "affiliations $affiliations" }
    override fun trackRvcSelection(itemId: String, itemName: String, itemCategory: String) { events += "rvc $itemId" }
    override fun trackMenuItemSelection(itemId: String, itemName: String, itemCategory: String, variant: String, price: Int) { events += "menu $itemId $price" }
    override fun trackBeginCheckout() { events += "checkout" }
    override fun trackAddItemToCart(itemId: String, itemName: String, itemCategory: String, variant: String, price: Int, quantity: Long) { events += "add $itemId $price x$quantity" }
    override fun trackRemoveItemFromCart(itemId: String, itemName: String, itemCategory: String, variant: String, price: Double, quantity: Long) { events += "remove $itemId $price x$quantity" }
    override fun trackCompletedPurchase(orderId: String, quantity: Int, discount: Int, tips: Int, tax: Int, total: Int, paymentTypes: String, name: String?, email: String?) { events += "purchase $orderId $total" }
    override fun trackCheckoutProgress(orderId: String, state: String) { events += "progress $orderId $state" }
}
