/*
 * Turns analytics messages, each a map from field name to JSON value, into calls on the listeners
 * registered in CyneTorWeb. handleAnalyticsEvent reads the "event" string, matches it to an
 * AnalyticsEvent constant and passes the map to one private tracker for that constant. Most
 * trackers fetch their required fields first, then call every analytics listener with the values
 * read as strings. Money amounts are turned into integer cents by toPriceInCents. A completed
 * purchase also goes to the processor listeners, and shouldHandleAnalyticsEvent is a separate
 * check that handleAnalyticsEvent never calls.
 */
package com.cynetor.vnwebsdk.analytics

import android.content.Context
import android.util.Log
import com.cynetor.vnwebsdk.CyneTorWeb
import com.cynetor.vnwebsdk.extensions.getAsJsonArray
import com.cynetor.vnwebsdk.extensions.getAsString
import com.cynetor.vnwebsdk.protocol.VNAnalyticsInterface
import com.cynetor.vnwebsdk.types.AnalyticsEvent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

class AnalyticsEventHandler(
  analyticsEventReceiver: VNAnalyticsInterface = AnalyticsReceivedEventsDebugLogs()
  ) {

  /**
   * A new AnalyticsEnabledStatusProvider is created on every call, so no result is cached between
   * calls.
   */
  fun shouldHandleAnalyticsEvent(context: Context): Boolean =
    AnalyticsEnabledStatusProvider().checkAnalyticsEnabledStatus(context)

  /**
   * An event name that matches no AnalyticsEvent constant is logged and the message is dropped.
   */
  fun handleAnalyticsEvent(
    configData: Map<String, JsonElement>
  ) {
    // An absent "event" key, or a value that getAsString turns into null, leads to the error log
    // in the else branch.
    val event = configData["event"]?.getAsString()
    if (event != null) {
      val analyticsEvent = try {
        // valueOf needs the exact constant name, so "TRACK_USER" matches, while "track_user"
        // throws and is logged and dropped.
        AnalyticsEvent.valueOf(event)
      } catch (e: IllegalArgumentException) {
        Log.e(TAG, "handleAnalyticsEvent unknown event: $event")
        return
      }
      when (analyticsEvent) {
        AnalyticsEvent.TRACK_USER -> trackUser(configData)
        AnalyticsEvent.TRACK_USER_AFFILIATIONS -> trackUserAffiliations(configData)
        AnalyticsEvent.TRACK_RVC_SELECTION -> trackRVCSelection(configData)
        AnalyticsEvent.TRACK_MENU_ITEM_SELECTION -> trackNewMenuItemSelection(configData)
        // Only this branch ignores the map, since the begin-checkout call carries no fields.
        AnalyticsEvent.BEGIN_CHECKOUT -> trackBeginCheckout()
        AnalyticsEvent.ADD_ITEM_TO_CART -> trackAddItemToCart(configData)
        AnalyticsEvent.REMOVE_ITEM_FROM_CART -> trackRemoveItemFromCart(configData)
        AnalyticsEvent.COMPLETED_PURCHASE -> trackCompletePurchase(configData)
        AnalyticsEvent.CHECKOUT_PROGRESS -> trackCheckoutProgress(configData)
      }
    } else {
      Log.e(TAG, "handleAnalyticsEvent config.data['event'] is NULL!")
    }
  }

  /**
   * The id check sits inside the loop, so with no listeners nothing is logged, and a missing id is
   * logged once per listener. Email and name are optional and may reach trackUserId as null.
   */
  private fun trackUser(data: Map<String, JsonElement>) {
    for (vnai in CyneTorWeb.analyticsListeners) {
      val id = data["id"]?.getAsString()
      if (id != null) {
        val email = data["email"]?.getAsString()
        val name = data["name"]?.getAsString()
        vnai.trackUserId(id, email, name)
      }
      else {
        Log.e(TAG, "Analytics trying to track User, but User ID is null")
      }
    }
  }

  private fun trackUserAffiliations(data: Map<String, JsonElement>) {
    for (vnai in CyneTorWeb.analyticsListeners) {
      // Each array element is decoded as a string-to-string map and its "name" kept; elements
      // without a name are dropped, so [{"name":"A"},{"id":"2"}] yields ["A"]. A missing array
      // sends an empty list. An element holding a non-string value makes decoding throw.
      val affiliations = data["affiliations"]?.getAsJsonArray()?.mapNotNull {
        Json.decodeFromJsonElement<Map<String, String>>(it)["name"]
      } ?: emptyList()

      vnai.trackUserAffiliations(affiliations)
    }
  }

  private fun trackRVCSelection(data: Map<String, JsonElement>) {
    // Here the field checks run inside the loop, and return leaves the whole method, so a missing
    // field stops all listeners. With no listeners registered, nothing is logged.
    for (vnai in CyneTorWeb.analyticsListeners) {
      val id = data["id"] ?: run {
        Log.e(TAG, "Track RVC Selection ID is Null")
        return
      }
      val name = data["name"] ?: run {
        Log.e(TAG, "Track RVC Selection Name is Null")
        return
      }
      val category = data["category"] ?: run {
        Log.e(TAG, "Track RVC Selection Category is Null")
        return
      }
      vnai.trackRvcSelection(id.getAsString(), name.getAsString(), category.getAsString())
    }
  }

  private fun trackNewMenuItemSelection(data: Map<String, JsonElement>) {
    // All five fields are checked before any listener is called, so one missing field means no
    // listener receives the event.
    val id = data["id"] ?: run {
      Log.e(TAG, "Track New Menu Item Selection ID is Null")
      return
    }
    val name = data["name"] ?: run {
      Log.e(TAG, "Track New Menu Item Selection Name is Null")
      return
    }
    val category = data["category"] ?: run {
      Log.e(TAG, "Track New Menu Item Selection Category is Null")
      return
    }
    val variant = data["variant"] ?: run {
      Log.e(TAG, "Track New Menu Item Selection Variant is Null")
      return
    }
    val price = data["price"] ?: run {
      Log.e(TAG, "Track New Menu Item Selection Price is Null")
      return
    }
    for (vnai in CyneTorWeb.analyticsListeners) {
      // The price goes through toPriceInCents, which takes it in dollars.
      vnai.trackMenuItemSelection(id.getAsString(), name.getAsString(), category.getAsString(), variant.getAsString(), toPriceInCents(price.getAsString()))
    }
  }

  private fun trackBeginCheckout() {
    for (vnai in CyneTorWeb.analyticsListeners) {
      vnai.trackBeginCheckout()
    }
  }

  /**
   * Quantity is required along with the menu-item fields; its string is parsed with toLong, so "2"
   * gives 2, while "2.5" throws NumberFormatException out of handleAnalyticsEvent.
   */
  private fun trackAddItemToCart(data: Map<String, JsonElement>) {
    val id = data["id"] ?: run {
      Log.e(TAG, "Track Add Item to Cart ID is Null")
      return
    }
    val name = data["name"] ?: run {
      Log.e(TAG, "Track Add Item to Cart Name is Null")
      return
    }
    val category = data["category"] ?: run {
      Log.e(TAG, "Track Add Item to Cart Category is Null")
      return
    }
    val variant = data["variant"] ?: run {
      Log.e(TAG, "Track Add Item to Cart Variant is Null")
      return
    }
    val price = data["price"] ?: run {
      Log.e(TAG, "Track Add Item to Cart Price is Null")
      return
    }
    val quantity = data["quantity"] ?: run {
      Log.e(TAG, "Track Add Item to Cart Quantity is Null")
      return
    }
    for (vnai in CyneTorWeb.analyticsListeners) {
      // Parsing happens once per listener, so a bad price or quantity throws at the first listener
      // before any call is made.
      vnai.trackAddItemToCart(id.getAsString(), name.getAsString(), category.getAsString(), variant.getAsString(), toPriceInCents(price.getAsString()), quantity.getAsString().toLong())
    }
  }

  private fun trackRemoveItemFromCart(data: Map<String, JsonElement>) {
    val id = data["id"] ?: run {
      Log.e(TAG, "Track Remove Item to Cart ID is Null")
      return
    }
    val name = data["name"] ?: run {
      Log.e(TAG, "Track Remove Item to Cart Name is Null")
      return
    }
    val category = data["category"] ?: run {
      Log.e(TAG, "Track Remove Item to Cart Category is Null")
      return
    }
    val variant = data["variant"] ?: run {
      Log.e(TAG, "Track Remove Item to Cart Variant is Null")
      return
    }
    val price = data["price"] ?: run {
      Log.e(TAG, "Track Remove Item to Cart Price is Null")
      return
    }
    val quantity = data["quantity"] ?: run {
      Log.e(TAG, "Track Remove Item to Cart Quantity is Null")
      return
    }
    for (vnai in CyneTorWeb.analyticsListeners) {
      // As on the add path the price goes over in cents, here as a double.
      vnai.trackRemoveItemFromCart(id.getAsString(), name.getAsString(), category.getAsString(), variant.getAsString(), toPriceInCents(price.getAsString()).toDouble(), quantity.getAsString().toLong())
    }
  }

  /**
   * All nine fields are required; name and email go only to the analytics listeners.
   */
  private fun trackCompletePurchase(data: Map<String, JsonElement>) {
    val id = data["id"] ?: run {
      Log.e(TAG, "Track Complete Purchase ID is Null")
      return
    }
    val quantity = data["quantity"] ?: run {
      Log.e(TAG, "Track Complete Purchase Quantity is Null")
      return
    }
    val discount = data["discount"] ?: run {
      Log.e(TAG, "Track Complete Purchase Discount is Null")
      return
    }
    val tips = data["tips"] ?: run {
      Log.e(TAG, "Track Complete Purchase Tips is Null")
      return
    }
    val tax = data["tax"] ?: run {
      Log.e(TAG, "Track Complete Purchase Tax is Null")
      return
    }
    val total = data["total"] ?: run {
      Log.e(TAG, "Track Complete Purchase Total is Null")
      return
    }
    val paymentTypes = data["paymentTypes"] ?: run {
      Log.e(TAG, "Track Complete Purchase PaymentTypes is Null")
      return
    }
    val name = data["name"] ?: run {
      Log.e(TAG, "Track Complete Purchase Name is Null")
      return
    }
    val email = data["email"] ?: run {
        Log.e(TAG, "Track Complete Purchase Email is Null")
        return
      }
    for (vnai in CyneTorWeb.analyticsListeners) {
      vnai.trackCompletedPurchase(
        id.getAsString(),
        quantity.getAsString().toInt(),
        toPriceInCents(discount.getAsString()),
        toPriceInCents(tips.getAsString()),
        toPriceInCents(tax.getAsString()),
        toPriceInCents(total.getAsString()),
        paymentTypes.getAsString(),
        name.getAsString(),
        email.getAsString()
      )
    }
    // This runs after every analytics listener has been called. If there are no analytics
    // listeners, a parse failure surfaces here instead.
    for (vnpi in CyneTorWeb.processorListeners) {
      vnpi.completedPayment(
        id.getAsString(),
        quantity.getAsString().toInt(),
        toPriceInCents(discount.getAsString()),
        toPriceInCents(tips.getAsString()),
        toPriceInCents(tax.getAsString()),
        toPriceInCents(total.getAsString()),
        paymentTypes.getAsString()
      )
    }
  }

  private fun trackCheckoutProgress(data: Map<String, JsonElement>) {
    // Both id and state must be present; state is passed on as a plain string.
    val id = data["id"] ?: run {
      Log.e(TAG, "Track Checkout Progress ID is Null")
      return
    }
    val state = data["state"] ?: run {
      Log.e(TAG, "Track Checkout Progress State is Null")
      return
    }
    for (vnai in CyneTorWeb.analyticsListeners) {
      vnai.trackCheckoutProgress(id.getAsString(), state.getAsString())
    }
  }

  // Dollars to cents, e.g. "12.50" and "12.5" become 1250.
  private fun toPriceInCents(s: String): Int {
    // BigDecimal keeps the decimal digits exact; toInt then drops any fraction of a cent toward
    // zero, so "12.345" gives 1234. Text that is not a number, such as "$12", throws
    // NumberFormatException.
    return (s.toBigDecimal() * 100.toBigDecimal()).toInt()
  }

  companion object {
    const val TAG = "AnalyticsEventHandler"
  }
}
