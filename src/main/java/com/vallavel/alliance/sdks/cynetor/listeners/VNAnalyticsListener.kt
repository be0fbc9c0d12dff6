/*
 * Receives commerce analytics callbacks from the CyneTor web SDK and turns each one into Redux
 * actions, dispatched to CoreModule.mainStore through dispatchMainThread. Most callbacks send a
 * pair: first a plain Purchase* action with flat fields, then a GA* action that carries the same
 * data as a list of GAItem. Integer money amounts are divided by 100 before dispatch, and every
 * currency field is filled from baseCurrencyCode. Nothing is stored between calls, and trackUserId
 * and trackCheckoutProgress dispatch nothing.
 */
package com.vallavel.alliance.sdks.cynetor.listeners

import com.vallavel.alliance.data.models.extras.GAItem
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.extensions.dispatchMainThread
import com.vallavel.alliance.sys.redux.actions.GAPurchaseCartInteractionAction
import com.vallavel.alliance.sys.redux.actions.GAPurchaseCompleteAction
import com.vallavel.alliance.sys.redux.actions.GAPurchaseInteractionAction
import com.vallavel.alliance.sys.redux.actions.GAPurchaseItemListAction
import com.vallavel.alliance.sys.redux.actions.GAPurchaseViewItemAction
import com.vallavel.alliance.sys.redux.actions.PurchaseCartInteractionAction
import com.vallavel.alliance.sys.redux.actions.PurchaseCompleteAction
import com.vallavel.alliance.sys.redux.actions.PurchaseInteractionAction
import com.vallavel.alliance.sys.redux.actions.PurchaseItemListAction
import com.vallavel.alliance.sys.redux.actions.PurchaseViewItemAction
import com.vallavel.alliance.sys.redux.actions.WalletOpenedAnalyticsAction
import com.cynetor.vnwebsdk.protocol.VNAnalyticsInterface

class VNAnalyticsListener : VNAnalyticsInterface {

    override fun trackUserId(id: String, email: String?, name: String?) {
    }

    /**
     * The affiliations list is never read, so any call, even with an empty list, dispatches the
     * same wallet-opened action.
     */
    override fun trackUserAffiliations(affiliations: List<String>) {
        dispatchMainThread(CoreModule.mainStore, WalletOpenedAnalyticsAction())
    }


    override fun trackRvcSelection(itemId: String, itemName: String, itemCategory: String) {
        // This GAItem gets only id and name; the category reaches only the plain action, whose
        // last argument is left null.
        val item = GAItem(
            itemId,
            itemName
        )

        dispatchMainThread(
            CoreModule.mainStore,
            PurchaseItemListAction(
                itemId,
                itemName,
                itemCategory,
                null
            )
        )

        dispatchMainThread(
            CoreModule.mainStore,
            GAPurchaseItemListAction(null, null, listOf(item))
        )
    }


    override fun trackAddItemToCart(itemId: String, itemName: String, itemCategory: String, variant: String, price: Int, quantity: Long) {
        // Prices are reported in cents
        val p = (price.toDouble() / 100.0)
        val gaItem = GAItem(
            itemId,
            itemName,
            itemCategory,
            variant,
            baseCurrencyCode(),
            p,
            quantity,
            null
        )

        dispatchMainThread(
            CoreModule.mainStore,
            PurchaseCartInteractionAction(
                inCart = true,
                itemId = itemId,
                itemName = itemName,
                itemCategory = itemCategory,
                variant = variant,
                price = p,
                quantity = quantity
            )
        )

        // The GA value is the line total, the unit price times the quantity: a price of 450 gives
        // p = 4.5, and with quantity 2 the value is 9.0.
        dispatchMainThread(
            CoreModule.mainStore,
            GAPurchaseCartInteractionAction(
                inCart = true,
                currency = baseCurrencyCode(),
                value = p * quantity,
                items = listOf(gaItem)
            )
        )
    }


    override fun trackCheckoutProgress(orderId: String, state: String) {
    }


    /**
     * Money arguments are divided by 100 like the other Int prices. The whole order is reported as
     * one GAItem named "item" with no id, carrying the order total as its price and the order
     * quantity.
     */
    override fun trackCompletedPurchase(orderId: String, quantity: Int, discount: Int, tips: Int, tax: Int, total: Int, paymentTypes: String, name: String?, email: String?) {
        // For example, a total of 1250 becomes a revenue of 12.5, and a tax of 80 becomes 0.8.
        val g = (total.toDouble() / 100.0)
        val t = (tips.toDouble() / 100.0)
        val ta = (tax.toDouble() / 100.0)
        val gaItem = GAItem(
            null,
            "item",
            null,
            null,
            baseCurrencyCode(),
            g,
            quantity.toLong()
        )

        // The discount is converted inline and sent only in this plain action; the GA action below
        // carries no discount or quantity field of its own.
        dispatchMainThread(
            CoreModule.mainStore,
            PurchaseCompleteAction(
                true,
                transactionId = orderId,
                quantity = quantity.toLong(),
                revenue = g,
                discount = discount.toDouble() / 100.0,
                tip = t,
                tax = ta,
                currency = baseCurrencyCode()
            )
        )

        dispatchMainThread(
            CoreModule.mainStore,
            GAPurchaseCompleteAction(
                true,
                transactionId = orderId,
                revenue = g,
                tip = t,
                tax = ta,
                currency = baseCurrencyCode(),
                items = listOf(gaItem)
            )
        )
    }

    /**
     * Viewing a menu item adds nothing to the cart, so the GAItem quantity is 0L and the GA value
     * is the unit price alone, not a line total.
     */
    override fun trackMenuItemSelection(itemId: String, itemName: String, itemCategory: String, variant: String, price: Int) {
        val p = (price.toDouble() / 100.0)
        val gaItem = GAItem(
            itemId,
            itemName,
            itemCategory,
            variant,
            baseCurrencyCode(),
            p,
            0L,
            null
        )

        dispatchMainThread(
            CoreModule.mainStore,
            PurchaseViewItemAction(
                itemId = itemId,
                itemName = itemName,
                itemCategory = itemCategory,
                variant = variant,
                price = p
            )
        )

        dispatchMainThread(
            CoreModule.mainStore,
            GAPurchaseViewItemAction(
                currency = baseCurrencyCode(),
                value = p,
                items = listOf(gaItem)
            )
        )
    }


    /**
     * No cart data arrives with this callback, so the GA action's tip, tax and items are all null.
     */
    override fun trackBeginCheckout() {
        dispatchMainThread(
            CoreModule.mainStore,
            PurchaseInteractionAction(viewPurchase = true, success = true)
        )

        dispatchMainThread(
            CoreModule.mainStore,
            GAPurchaseInteractionAction(viewPurchase = true, tip = null, tax = null, items = null)
        )
    }


    /**
     * Here price arrives as a Double but is still divided by 100, so 450.0 becomes 4.5. inCart =
     * false in both actions is what marks a removal rather than an add.
     */
    override fun trackRemoveItemFromCart(itemId: String, itemName: String, itemCategory: String, variant: String, price: Double, quantity: Long) {
        val p = (price / 100.0)
        val gaItem = GAItem(
            itemId,
            itemName,
            itemCategory,
            variant,
            baseCurrencyCode(),
            p,
            quantity,
            null
        )

        dispatchMainThread(
            CoreModule.mainStore,
            PurchaseCartInteractionAction(
                inCart = false,
                itemId = itemId,
                itemName = itemName,
                itemCategory = itemCategory,
                variant = variant,
                price = p,
                quantity = quantity
            )
        )

        dispatchMainThread(
            CoreModule.mainStore,
            GAPurchaseCartInteractionAction(
                inCart = false,
                currency = baseCurrencyCode(),
                value = p * quantity,
                items = listOf(gaItem)
            )
        )
    }


    /**
     * Every amount this listener reports is labelled with this single fixed currency code.
     */
    private fun baseCurrencyCode(): String = "USD"
}
