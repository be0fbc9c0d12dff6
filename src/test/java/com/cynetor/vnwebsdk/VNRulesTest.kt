package com.cynetor.vnwebsdk

import com.cynetor.vnwebsdk.analytics.AnalyticsEventHandler
import com.cynetor.vnwebsdk.types.VNWebPageType
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Page types by url, and prices the pages send in dollars reaching listeners in cents. */
@RunWith(RobolectricTestRunner::class)
class VNRulesTest {

    @After
    fun tearDown() = CyneTorWeb.analyticsListeners.clear()

    @Test
    fun pageTypeByPathAndQuery() {
        assertEquals(VNWebPageType.WALLET, VNWebPageType.getType("/wallet"))
        assertEquals(VNWebPageType.WALLET_PAYMENTS, VNWebPageType.getType("/wallet", "showPayments=1"))
        assertEquals(VNWebPageType.RECEIPT, VNWebPageType.getType("/orders/9", "menu=/menu/"))
        assertEquals(VNWebPageType.VENDORS, VNWebPageType.getType("/", "productType=food"))
        assertEquals(VNWebPageType.UNKNOWN, VNWebPageType.getType("/elsewhere"))
    }

    @Test
    fun pricesReachListenersInCents() {
        val analytics = RecordingAnalytics()
        CyneTorWeb.configureAnalytics(analytics)
        val item = mapOf("id" to "7", "name" to "Pretzel", "category" to "food", "variant" to "salted", "quantity" to "1")
        fun send(event: String, price: String) = AnalyticsEventHandler().handleAnalyticsEvent(
            (item + mapOf("event" to event, "price" to price)).mapValues { JsonPrimitive(it.value) })
        send("TRACK_MENU_ITEM_SELECTION", "12.5")
        send("ADD_ITEM_TO_CART", "4")
        send("REMOVE_ITEM_FROM_CART", "3.25")
        assertEquals(listOf("menu 7 1250", "add 7 400 x1", "remove 7 325.0 x1"), analytics.events)
    }
}
