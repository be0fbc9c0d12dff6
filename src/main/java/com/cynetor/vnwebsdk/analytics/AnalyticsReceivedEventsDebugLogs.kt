package com.cynetor.vnwebsdk.analytics

import android.util.Log
import com.cynetor.vnwebsdk.protocol.VNAnalyticsInterface

/**
 *
 * logs all analytics events to logcat
 */

class AnalyticsReceivedEventsDebugLogs : VNAnalyticsInterface {

    /**
     * Every event in this class is written at debug level under this tag, so all of them can be
     * filtered with one logcat tag filter.
     */
    companion object {
        const val TAG = "AnalyticsEventFeedback"
    }

    /**
     * called when the user information should be tracked
     * @param id String
     * @param email String?
     * @param name String?
     */
    override fun trackUserId(id: String, email: String?, name: String?) {
        // Null email or name values are interpolated as the text "null" rather than being left
        // out.
        var log = "Track User ID Analytics Event $id, $email, $name"
        Log.d(TAG, log)
    }

    /**
     * called when the user affiliations should be tracked
     * @param affiliations List<String>
     */
    override fun trackUserAffiliations(affiliations: List<String>) {
        var log = "Track User Affiliations Analytics Event $affiliations"
        Log.d(TAG, log)
    }

    /**
     * called when a rvc selected
     * @param itemId String
     * @param itemName String
     * @param itemCategory String
     */
    override fun trackRvcSelection(itemId: String, itemName: String, itemCategory: String) {
        // The three values are logged comma-separated in parameter order, with no labels, so the
        // order matters when reading the output.
        var log = "Track Rvc Selection Analytics Event $itemId, $itemName, $itemCategory"
        Log.d(TAG, log)
    }

    /**
     * called when a menu item is selected
     * @param itemId String
     * @param itemName String
     * @param itemCategory String
     * @param variant String
     * @param price Int
     */
    override fun trackMenuItemSelection(
        itemId: String,
        itemName: String,
        itemCategory: String,
        variant: String,
        price: Int
    ) {
        var log = "Track Menu Item Selection Analytics Event $itemId, $itemName, $itemCategory, $variant, $price"
        Log.d(TAG, log)
    }

    /**
     * called when the checkout begins
     */
    override fun trackBeginCheckout() {
        var log = "Track Begin Checkout Analytics Event"
        Log.d(TAG, log)
    }

    /**
     * called when an item is added to the cart
     * @param itemId String
     * @param itemName String
     * @param itemCategory String
     * @param variant String
     * @param price Int
     * @param quantity Long
     */
    override fun trackAddItemToCart(
        itemId: String,
        itemName: String,
        itemCategory: String,
        variant: String,
        price: Int,
        quantity: Long
    ) {
        var log = "Track Add Item To Cart Analytics Event $itemId, $itemName, $itemCategory, $variant, $price, $quantity"
        Log.d(TAG, log)
    }

    /**
     * called when an item is removed from the cart
     * @param itemId String
     * @param itemName String
     * @param itemCategory String
     * @param variant String
     * @param price Double
     * @param quantity Long
     */
    override fun trackRemoveItemFromCart(
        itemId: String,
        itemName: String,
        itemCategory: String,
        variant: String,
        price: Double,
        quantity: Long
    ) {
        // Price is a Double here but an Int in trackAddItemToCart, so it prints with a decimal
        // point, for example 4.0 instead of 4.
        var log = "Track Remove Item From Cart Analytics Event $itemId, $itemName, $itemCategory, $variant, $price, $quantity"
        Log.d(TAG, log)
    }

    /**
     * called when the user successfully completes an order
     * @param orderId String
     * @param quantity Int
     * @param discount Int
     * @param tips Int
     * @param tax Int
     * @param total Int
     * @param paymentTypes String
     * @param name String?
     * @param email String?
     */
    override fun trackCompletedPurchase(
        orderId: String,
        quantity: Int,
        discount: Int,
        tips: Int,
        tax: Int,
        total: Int,
        paymentTypes: String,
        name: String?,
        email: String?,
    ) {
        // The name and email are logged ahead of the order ID, unlike the parameter order, and
        // either one prints as "null" when absent.
        var log = "Track Completed Purchase Analytics Event $name, $email, $orderId, $quantity, $discount, $tips, $tax, $total, $paymentTypes"
        Log.d(TAG, log)
    }

    /**
     * called when the checkout progress of an order changes
     * @param orderId String
     * @param state String
     */
    override fun trackCheckoutProgress(orderId: String, state: String) {
        // The state string is logged exactly as received, with no mapping or validation.
        var log = "Track Checkout Progress Analytics Event $orderId, $state"
        Log.d(TAG, log)
    }
}
