/*
 * Classifies a web page from its URL path and query so the SDK can tell which screen is showing.
 * getType joins the path and query into one string and tests it against fixed rules, returning
 * UNKNOWN when none fit. Each constant serializes under its @SerialName value.
 */
package com.cynetor.vnwebsdk.types

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class VNWebPageType(type: String) {
    @SerialName("vendors")
    VENDORS("vendors"),
    @SerialName("menu")
    MENU("menu"),
    @SerialName("receipt")
    RECEIPT("receipt"),
    @SerialName("wallet")
    WALLET("wallet"),
    @SerialName("wallet_vc_activity")
    WALLET_VC_ACTIVITY("wallet_vc_activity"),
    @SerialName("wallet_vc_transfer")
    WALLET_VC_TRANSFER("wallet_vc_transfer"),
    @SerialName("wallet_awards_rules")
    WALLET_AWARDS_RULES("wallet_awards_rules"),
    @SerialName("wallet_settings")
    WALLET_SETTINGS("wallet_settings"),
    @SerialName("wallet_payments")
    WALLET_PAYMENTS("wallet_payemnts"),
    @SerialName("wallet_badge")
    WALLET_BADGE("wallet_badge"),
    @SerialName("wallet_scan_and_pay")
    WALLET_SCAN_AND_PAY("wallet_scan_and_pay"),
    @SerialName("wallet_scanner")
    WALLET_SCANNER("wallet_scanner"),
    @SerialName("wallet_qr_code")
    WALLET_QR_CODE("wallet_qr_code"),
    @SerialName("unknown")
    UNKNOWN("unknown");

    public companion object {
        /**
         * A bare path leaves urlQuery null (the default); any non-null query, even an empty one,
         * appends "?", so "/wallet" with query "" is compared as "/wallet?".
         */
        public fun getType(urlPath: String? = "", urlQuery: String? = null): VNWebPageType {
            // A null urlPath becomes the text "null" here, which no rule matches, so the result is
            // UNKNOWN.
            var url = "$urlPath"
            if (urlQuery != null) {
                url += "?$urlQuery"
            }


            // Rules run top to bottom and the first match wins. The substring tests come first, so
            // "/orders/1" plus any query is still RECEIPT. The wallet rules need the whole joined
            // string, so "/wallet" with query "showBadge=1" gives WALLET_BADGE.
            return if (url.contains("/orders/") || url.contentEquals("/experience_orders")) RECEIPT
            else if (url.contains("/menu/") || url.contains("/experiences")) MENU
            else if(url == "/wallet") WALLET
            else if (url == "/wallet/virtual-currency/activity") WALLET_VC_ACTIVITY
            else if (url == "/wallet/virtual-currency/transfer") WALLET_VC_TRANSFER
            else if (url == "/wallet/virtual-currency/awards-rules") WALLET_AWARDS_RULES
            else if (url == "/profile/settings") WALLET_SETTINGS
            else if (url == "/wallet?showPayments=1") WALLET_PAYMENTS
            else if (url == "/wallet?showBadge=1") WALLET_BADGE
            else if (url == "/wallet/scan-and-pay") WALLET_SCAN_AND_PAY
            else if (url == "/wallet/scanner") WALLET_SCANNER
            else if (url == "/wallet/qrcode") WALLET_QR_CODE
            else if (urlPath == "/") VENDORS
            else UNKNOWN
        }
    }
}
