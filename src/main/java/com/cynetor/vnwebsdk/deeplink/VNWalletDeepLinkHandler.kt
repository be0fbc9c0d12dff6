/*
 * Routes wallet deep links to a web view screen. canHandleDeepLink filters on host and path, and
 * handleDeepLink re-runs that check before it builds a DeepLinkConfig and starts the intent
 * returned by VNNavigationController.getWebviewIntent. A URI with a query string is forwarded with
 * its path and query joined. A URI without one is forwarded only when its path exactly equals one
 * of the companion constants. Each config reads the shared CyneTorWeb state (current user, bearer
 * token, payment-processor flag, seat info) at the moment of handling, so that state must be set
 * before a link arrives.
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

/**
 * Handles deep links whose host contains "vn" and whose path starts with /wallet.
 */
class VNWalletDeepLinkHandler: VNDeepLinkable {
    /**
     * Route strings compared by exact equality in the no-query branch of handleDeepLink, and used
     * as the path sent to the web view.
     */
    companion object {

        /**
         * Prefix that canHandleDeepLink requires of every path; it is also matched exactly as its
         * own route for the bare wallet screen.
         */
        internal const val WALLET_PATH = "/wallet"

        /**
         * Each of these is matched only when the incoming path equals it character for character,
         * so a trailing slash or different case falls through to the empty else branch.
         */
        internal const val WALLET_SEND_VIRTUAL_CURRENCY = "/wallet/virtual-currency/transfer"
        internal const val WALLET_ACTIVITY = "/wallet/virtual-currency/activity"
        /**
         * This constant and the two with "?showPayments" and "?showExchangeServiceDialog" hold a
         * query, so a URI built from them has a non-null query and takes the first branch of
         * handleDeepLink, which forwards path and query as given.
         */
        internal const val WALLET_BADGE = "/wallet?showBadge=1"
        internal const val WALLET_BENEFITS_AND_REWARDS = "/wallet/virtual-currency/awards-rules"
        internal const val WALLET_SCANNER = "/wallet/scanner"
        internal const val WALLET_SCAN_AND_PAY = "/wallet/scan-and-pay"
        internal const val WALLET_PAYMENTS = "/wallet?showPayments=1"
        internal const val WALLET_LOAD_TICKET = "/wallet?showExchangeServiceDialog=1"
        /**
         * Does not start with WALLET_PATH, so canHandleDeepLink returns false for a URI whose path
         * is exactly this value.
         */
        internal const val WALLET_PROFILE = "/profile/settings"

        /**
         * Incoming alias; handleDeepLink opens the web view at WALLET_PROFILE when this path
         * arrives.
         */
        internal const val WALLET_MY_INFO = "/wallet/profile/settings"
        internal const val WALLET_QRCODE = "/wallet/qrcode"
    }

    /**
     * Accepts a URI only when both tests pass: "vn" appears anywhere in the host (case-sensitive
     * substring), and the path starts with "/wallet". For example, host "app.vn.example" with path
     * "/wallet/scanner" passes, and "/walletx" also passes the prefix test.
     */
    override fun canHandleDeepLink(uri: Uri): Boolean {
        // A missing host or path becomes "", which fails both tests, so a null part yields false
        // rather than throwing.
        val host = uri.host ?: ""
        val path = uri.path ?: ""
        // The infix and() evaluates both sides before combining them, unlike &&; both operands are
        // plain string checks.
        return host.contains("vn").and(path.startsWith(WALLET_PATH))
    }

    /**
     * The view parameter is not read. Config values are taken from context and CyneTorWeb on each
     * call, so two calls can send different tokens if the shared state changed between them.
     */
    override fun handleDeepLink(view: View, uri: Uri, context: Context) {

        // Re-checks the filter so that a direct call with a foreign URI does nothing instead of
        // opening a web view.
        if(!canHandleDeepLink(uri)) return

        // Any query, even one with unknown keys, takes this branch ahead of the exact path
        // matching below. For example, "/wallet?showBadge=1" is forwarded as is, and so is
        // "/wallet/scanner?x=1".
        if(uri.query != null) {
            // Rebuilds the target as path + "?" + query. The host and any fragment of the incoming
            // URI are not carried into the config. Colours are masked to their low 24 bits and
            // printed as six lowercase hex digits: 0xFF1A2B3C becomes 0x1A2B3C, which gives
            // "#1a2b3c", and 0xFF00000F gives "#00000f" thanks to the zero padding.
            context.startActivity(
                VNNavigationController.getWebviewIntent((DeepLinkConfig(
                    path = "${uri.path}?${uri.query}",
                    user = CyneTorWeb.currentUser,
                    platform = "android",
                    token = CyneTorWeb.getBearerToken(context),
                    isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
                    appVersion = context.getString(R.string.vn_app_version),
                    appId = context.packageName,
                    primaryColor = "#%06x".format(
                        ContextCompat.getColor(context, R.color.vnColorPrimary) and 0xFFFFFF
                    ),
                    onPrimaryColor = "#%06x".format(
                        ContextCompat.getColor(context, R.color.vnColorOnPrimary) and 0xFFFFFF
                    ),
                    sectionRowSeat = CyneTorWeb.sectionRowSeat
                )), context)
            )
        } else {
            // Reached only for query-less URIs. The when compares the whole path string, so only
            // exact matches open a screen, and any other "/wallet..." path reaches the empty else
            // and is silently ignored.
            when(uri.path) {
                // Builds the same config shape as every other branch, with the fixed
                // WALLET_PROFILE path instead of the incoming one.
                WALLET_PROFILE -> {
                    context.startActivity(
                        VNNavigationController.getWebviewIntent((DeepLinkConfig(
                            path = WALLET_PROFILE,
                            user = CyneTorWeb.currentUser,
                            platform = "android",
                            token = CyneTorWeb.getBearerToken(context),
                            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
                            appVersion = context.getString(R.string.vn_app_version),
                            appId = context.packageName,
                            primaryColor = "#%06x".format(
                                ContextCompat.getColor(context, R.color.vnColorPrimary) and 0xFFFFFF
                            ),
                            onPrimaryColor = "#%06x".format(
                                ContextCompat.getColor(context, R.color.vnColorOnPrimary) and 0xFFFFFF
                            ),
                            sectionRowSeat = CyneTorWeb.sectionRowSeat
                        )), context)
                    )
                }
                // Exact "/wallet" with no query opens the base wallet page.
                WALLET_PATH -> {
                    // Unlike the other branches, the result is handled as nullable here, and the
                    // activity is started only inside let.
                    VNNavigationController.getWebviewIntent((DeepLinkConfig(
                        path = WALLET_PATH,
                        user = CyneTorWeb.currentUser,
                        platform = "android",
                        token = CyneTorWeb.getBearerToken(context),
                        isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
                        appVersion = context.getString(R.string.vn_app_version),
                        appId = context.packageName,
                        primaryColor = "#%06x".format(
                            ContextCompat.getColor(context, R.color.vnColorPrimary) and 0xFFFFFF
                        ),
                        onPrimaryColor = "#%06x".format(
                            ContextCompat.getColor(context, R.color.vnColorOnPrimary) and 0xFFFFFF
                        ),

                        sectionRowSeat = CyneTorWeb.sectionRowSeat
                    )), context)?.let {
                        // Runs only when getWebviewIntent returned a non-null intent; otherwise
                        // this branch does nothing.
                        context.startActivity(it)
                    }
                }
                // Activity history screen, forwarded with its own constant as the path.
                WALLET_ACTIVITY -> {
                    context.startActivity(
                        VNNavigationController.getWebviewIntent((DeepLinkConfig(
                            path = WALLET_ACTIVITY,
                            user = CyneTorWeb.currentUser,
                            platform = "android",
                            token = CyneTorWeb.getBearerToken(context),
                            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
                            appVersion = context.getString(R.string.vn_app_version),
                            appId = context.packageName,
                            primaryColor = "#%06x".format(
                                ContextCompat.getColor(context, R.color.vnColorPrimary) and 0xFFFFFF
                            ),
                            onPrimaryColor = "#%06x".format(
                                ContextCompat.getColor(context, R.color.vnColorOnPrimary) and 0xFFFFFF
                            ),
                            sectionRowSeat = CyneTorWeb.sectionRowSeat
                        )), context)
                    )
                }
                // Scan-and-pay screen; the config is identical to the others apart from the path.
                WALLET_SCAN_AND_PAY -> {
                    context.startActivity(
                        VNNavigationController.getWebviewIntent((DeepLinkConfig(
                            path = WALLET_SCAN_AND_PAY,
                            user = CyneTorWeb.currentUser,
                            platform = "android",
                            token = CyneTorWeb.getBearerToken(context),
                            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
                            appVersion = context.getString(R.string.vn_app_version),
                            appId = context.packageName,
                            primaryColor = "#%06x".format(
                                ContextCompat.getColor(context, R.color.vnColorPrimary) and 0xFFFFFF
                            ),
                            onPrimaryColor = "#%06x".format(
                                ContextCompat.getColor(context, R.color.vnColorOnPrimary) and 0xFFFFFF
                            ),
                            sectionRowSeat = CyneTorWeb.sectionRowSeat
                        )), context)
                    )
                }
                // Transfer screen for virtual currency, forwarded with the matched constant.
                WALLET_SEND_VIRTUAL_CURRENCY -> {
                    context.startActivity(
                        VNNavigationController.getWebviewIntent((DeepLinkConfig(
                            path = WALLET_SEND_VIRTUAL_CURRENCY,
                            user = CyneTorWeb.currentUser,
                            platform = "android",
                            token = CyneTorWeb.getBearerToken(context),
                            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
                            appVersion = context.getString(R.string.vn_app_version),
                            appId = context.packageName,
                            primaryColor = "#%06x".format(
                                ContextCompat.getColor(context, R.color.vnColorPrimary) and 0xFFFFFF
                            ),
                            onPrimaryColor = "#%06x".format(
                                ContextCompat.getColor(context, R.color.vnColorOnPrimary) and 0xFFFFFF
                            ),

                            sectionRowSeat = CyneTorWeb.sectionRowSeat
                        )), context)
                    )
                }

                // Awards and rules page, forwarded with the matched constant.
                WALLET_BENEFITS_AND_REWARDS -> {
                    context.startActivity(
                        VNNavigationController.getWebviewIntent((DeepLinkConfig(
                            path = WALLET_BENEFITS_AND_REWARDS,
                            user = CyneTorWeb.currentUser,
                            platform = "android",
                            token = CyneTorWeb.getBearerToken(context),
                            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
                            appVersion = context.getString(R.string.vn_app_version),
                            appId = context.packageName,
                            primaryColor = "#%06x".format(
                                ContextCompat.getColor(context, R.color.vnColorPrimary) and 0xFFFFFF
                            ),
                            onPrimaryColor = "#%06x".format(
                                ContextCompat.getColor(context, R.color.vnColorOnPrimary) and 0xFFFFFF
                            ),

                            sectionRowSeat = CyneTorWeb.sectionRowSeat
                        )), context)
                    )
                }
                // Scanner route. It differs from WALLET_SCAN_AND_PAY only by path, so the two open
                // different web pages.
                WALLET_SCANNER -> {
                    context.startActivity(
                        VNNavigationController.getWebviewIntent((DeepLinkConfig(
                            path = WALLET_SCANNER,
                            user = CyneTorWeb.currentUser,
                            platform = "android",
                            token = CyneTorWeb.getBearerToken(context),
                            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
                            appVersion = context.getString(R.string.vn_app_version),
                            appId = context.packageName,
                            primaryColor = "#%06x".format(
                                ContextCompat.getColor(context, R.color.vnColorPrimary) and 0xFFFFFF
                            ),
                            onPrimaryColor = "#%06x".format(
                                ContextCompat.getColor(context, R.color.vnColorOnPrimary) and 0xFFFFFF
                            ),

                            sectionRowSeat = CyneTorWeb.sectionRowSeat
                        )), context)
                    )
                }
                // QR code route, forwarded with the matched constant.
                WALLET_QRCODE -> {
                    context.startActivity(
                        VNNavigationController.getWebviewIntent((DeepLinkConfig(
                            path = WALLET_QRCODE,
                            user = CyneTorWeb.currentUser,
                            platform = "android",
                            token = CyneTorWeb.getBearerToken(context),
                            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
                            appVersion = context.getString(R.string.vn_app_version),
                            appId = context.packageName,
                            primaryColor = "#%06x".format(
                                ContextCompat.getColor(context, R.color.vnColorPrimary) and 0xFFFFFF
                            ),
                            onPrimaryColor = "#%06x".format(
                                ContextCompat.getColor(context, R.color.vnColorOnPrimary) and 0xFFFFFF
                            ),

                            sectionRowSeat = CyneTorWeb.sectionRowSeat
                        )), context)
                    )
                }
                // The incoming path "/wallet/profile/settings" is rewritten here, because the
                // config below uses WALLET_PROFILE rather than WALLET_MY_INFO.
                WALLET_MY_INFO -> {
                    // The path sent is "/profile/settings". All other fields, including token and
                    // colours, are built the same way as in the other branches.
                    context.startActivity(
                        VNNavigationController.getWebviewIntent((DeepLinkConfig(
                            path = WALLET_PROFILE,
                            user = CyneTorWeb.currentUser,
                            platform = "android",
                            token = CyneTorWeb.getBearerToken(context),
                            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
                            appVersion = context.getString(R.string.vn_app_version),
                            appId = context.packageName,
                            primaryColor = "#%06x".format(
                                ContextCompat.getColor(context, R.color.vnColorPrimary) and 0xFFFFFF
                            ),
                            onPrimaryColor = "#%06x".format(
                                ContextCompat.getColor(context, R.color.vnColorOnPrimary) and 0xFFFFFF
                            ),

                            sectionRowSeat = CyneTorWeb.sectionRowSeat
                        )), context)
                    )
                }
                else -> {}
            }
        }
    }
}
