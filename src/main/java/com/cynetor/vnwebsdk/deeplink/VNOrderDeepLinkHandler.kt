/*
 * Turns order deep links into in-app web view screens. A link is accepted when its host contains
 * "vn" and its path starts with "/order", and two exact paths each open a web view activity. Both
 * branches fill a DeepLinkConfig from the same shared state in CyneTorWeb (current user, bearer
 * token, sectionRowSeat, external payment flag) plus the app version string, package name and two
 * theme colors, and differ only in the web path. handleDeepLink runs canHandleDeepLink itself, so
 * a caller does not have to check first.
 */
package com.cynetor.vnwebsdk.deeplink

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import com.cynetor.vnwebsdk.R
import com.cynetor.vnwebsdk.VNNavigationController
import com.cynetor.vnwebsdk.CyneTorWeb
import com.cynetor.vnwebsdk.models.DeepLinkConfig
import com.cynetor.vnwebsdk.protocol.VNDeepLinkable

class VNOrderDeepLinkHandler : VNDeepLinkable {
    /**
     * The host test is a substring match, so a host such as "myvnhost" passes because indexOf
     * finds "vn" at any position. The path test is a prefix match, so "/orders" and
     * "/order/anything" also pass.
     */
    override fun canHandleDeepLink(uri: Uri) = uri.host?.indexOf("vn")!! >= 0 && uri.path?.startsWith("/order")!!
    override fun handleDeepLink(view: View, uri: Uri, context: Context) {
        // Rechecking here means a link that fails the test opens nothing, even when handleDeepLink
        // is called directly.
        if (!canHandleDeepLink(uri)) return

        // Matching is on the exact path, so an accepted link with any other path under "/order",
        // such as "/order/history", falls through and opens nothing.
        when (uri.path) {
            "/order/activity" -> {
                // Opens the orders list at the fixed web path "/profile/orders" and uses none of
                // the link's query parameters. Colors are sent as six-digit lowercase hex without
                // alpha: a resolved color 0xFF3366CC masked with 0xffffff becomes 0x3366CC and
                // formats as "#3366cc".
                context.startActivity(
                        VNNavigationController.getWebviewIntent(
                                DeepLinkConfig(
                                        user = CyneTorWeb.currentUser,
                                        path = "/profile/orders",
                                        authToken = CyneTorWeb.getBearerToken(context),
                                        vnAppVersion = context.getString(R.string.vn_app_version),
                                        appId = context.packageName,
                                        primaryColor = "#%06x".format(
                                                ContextCompat.getColor(
                                                        context,
                                                        R.color.vnColorPrimary
                                                ) and 0xffffff
                                        ),
                                        onPrimaryColor = "#%06x".format(
                                                ContextCompat.getColor(
                                                        context,
                                                        R.color.vnColorOnPrimary
                                                ) and 0xffffff
                                        ),
                                        deviceType = "android",
                                        locationHash = CyneTorWeb.sectionRowSeat,
                                        isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString()
                                ), context
                        )
                )
            }
            "/order/receipt" -> {
                // The web path comes from the link's uuid query parameter, so "?uuid=abc123" opens
                // "/orders/abc123". The value is decoded by getQueryParameter and inserted without
                // re-encoding.
                context.startActivity(
                        VNNavigationController.getWebviewIntent(
                                DeepLinkConfig(
                                        user = CyneTorWeb.currentUser,
                                        path = "/orders/${uri.getQueryParameter("uuid")}",
                                        authToken = CyneTorWeb.getBearerToken(context),
                                        vnAppVersion = context.getString(R.string.vn_app_version),
                                        appId = context.packageName,
                                        primaryColor = "#%06x".format(
                                                ContextCompat.getColor(
                                                        context,
                                                        R.color.vnColorPrimary
                                                ) and 0xffffff
                                        ),
                                        onPrimaryColor = "#%06x".format(
                                                ContextCompat.getColor(
                                                        context,
                                                        R.color.vnColorOnPrimary
                                                ) and 0xffffff
                                        ),
                                        deviceType = "android",
                                        locationHash = CyneTorWeb.sectionRowSeat,
                                        isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString()
                                ), context
                        )
                )
            }
        }
    }
}
