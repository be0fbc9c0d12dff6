package com.cynetor.vnwebsdk

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import com.cynetor.vnwebsdk.analytics.AnalyticsEnabledStatusProvider
import com.cynetor.vnwebsdk.deeplink.VNOrderDeepLinkHandler
import com.cynetor.vnwebsdk.deeplink.VNRVCDeepLinkHandler
import com.cynetor.vnwebsdk.deeplink.VNWalletDeepLinkHandler
import com.cynetor.vnwebsdk.models.SectionRowSeat
import com.cynetor.vnwebsdk.models.User
import com.cynetor.vnwebsdk.protocol.VNAnalyticsInterface
import com.cynetor.vnwebsdk.protocol.VNDeepLinkable
import com.cynetor.vnwebsdk.protocol.VNPaymentProcessorInterface
import com.cynetor.vnwebsdk.util.PrivateKeyUtil

/**
 * The log tag shared across the SDK module; internal keeps it out of the host app's API.
 */
internal const val TAG = "CyneTorWeb"

/**
 * The SDK's state: the venue's address, the signed-in user and the key that signs the user's
 * bearer token, the listeners for analytics and payments, and the deep-link handlers.
 */
object CyneTorWeb {
    /** The venue's ordering site, the instance address given to [initialize]; null before. */
    var currentDomain: String? = null
        /**
         * Set only by initialize.
         */
        private set
    var currentUser: User? = null
        /**
         * Set only by setUser and logUserOut.
         */
        private set
    var sectionRowSeat: SectionRowSeat? = null
    var isExternalPaymentProcessor: Boolean = false
    var supportsMultipleOrders: Boolean = true
    /**
     * configureAnalytics never removes or dedupes, so a listener added twice is kept twice.
     */
    val analyticsListeners: MutableList<VNAnalyticsInterface> = mutableListOf()
    val processorListeners: MutableList<VNPaymentProcessorInterface> = mutableListOf()

    private var privateKeyString: String? = null

    // Asked in this order; the first that can handle a link opens it.
    private val deepLinkHandlers: List<VNDeepLinkable> =
        listOf(VNWalletDeepLinkHandler(), VNRVCDeepLinkHandler(), VNOrderDeepLinkHandler())

    /**
     * [organization] names the venue's organization; [instance] is the address of its ordering
     * site, which the web view loads.
     */
    fun initialize(organization: String, instance: String) {
        Log.d(TAG, "initialize $organization at $instance")
        // No check is made: a second call replaces the domain, and the organization is only
        // logged.
        currentDomain = instance
    }

    /** The PEM text of the EC private key that signs the bearer token. */
    fun setPrivateKeyString(key: String) {
        // Replaces any earlier key; the key is read only when a token is asked for.
        privateKeyString = key
    }

    fun setUser(user: User) {
        currentUser = user
    }

    fun logUserOut() {
        // Only the user is cleared; the private key and the listeners stay in place.
        currentUser = null
    }

    /** A JWT of the current user signed with the private key, or null without a usable key. */
    fun getBearerToken(context: Context): String? {
        // Without a key there is no token, even when a user is set.
        val key = privateKeyString ?: return null
        return try {
            PrivateKeyUtil.getSignedJWTFromString(key, context)
        } catch (e: Exception) {
            // Any failure to read the key or to sign ends as null, with only the message logged.
            Log.e(TAG, "Signing the bearer token failed: ${e.message}")
            null
        }
    }

    fun configureAnalytics(listener: VNAnalyticsInterface) {
        analyticsListeners.add(listener)
    }

    /**
     * Uses the same handlers as handleDeepLink, so true here means handleDeepLink will call one.
     */
    fun canHandleDeepLink(uri: Uri): Boolean = deepLinkHandlers.any { it.canHandleDeepLink(uri) }

    fun handleDeepLink(view: View, uri: Uri, activity: Activity) {
        // A link that no handler accepts is ignored.
        deepLinkHandlers.firstOrNull { it.canHandleDeepLink(uri) }?.handleDeepLink(view, uri, activity)
    }

    /**
     * The provider holds no state; the consent is read from shared preferences on each call.
     */
    fun checkAnalyticsEnabledStatus(context: Context): Boolean =
        AnalyticsEnabledStatusProvider().checkAnalyticsEnabledStatus(context)

    fun setAnalyticsEnabled(context: Context, enabled: Boolean) {
        AnalyticsEnabledStatusProvider().setAnalyticsEnabledStatus(context, enabled)
    }
}
