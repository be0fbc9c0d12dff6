/*
 * Opens screens of an in-app web view from native calls. Every show method packs a destination (a
 * product, menu, item or event id, or a literal route string) together with session and theme
 * values into one DeepLinkConfig, then passes it to getWebviewIntent and starts the intent it
 * returns. getWebviewIntent is the single gate: it builds no intent when a user with a non-empty
 * id has no bearer token, and otherwise stores the config as JSON in an extra for
 * VNWebViewActivity. The filter overloads build a query-string route and lower-case names through
 * lowercaseParameterValue, and addNavigationListener fills a listener list kept alongside.
 */
package com.cynetor.vnwebsdk

import android.content.Context
import android.content.Intent
import android.util.Log
import java.util.Locale
import androidx.core.content.ContextCompat
import com.cynetor.vnwebsdk.models.DeepLinkConfig
import com.cynetor.vnwebsdk.protocol.VNNavigationControllerInterface
import com.cynetor.vnwebsdk.types.ProductType
import com.cynetor.vnwebsdk.types.ServiceType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * This is a singleton navigator. Each show method builds a DeepLinkConfig from the current
 * CyneTorWeb state and opens the web view activity on the given context. The token, user and
 * colours are read at call time, so changes made after a call do not affect a screen that is
 * already open.
 */
object VNNavigationController {
    // List of registered navigation listeners
    internal var navigationListeners: MutableList<VNNavigationControllerInterface>? = mutableListOf()
    /**
     * Appends through a safe call, so if navigationListeners has been set to null the listener is
     * dropped without any error. The list made by mutableListOf keeps duplicates, so adding the
     * same instance twice stores it twice.
     */
    fun addNavigationListener(navListener: VNNavigationControllerInterface) {
        navigationListeners?.add(navListener)
    }

    /**
     * Opens the ALL product with no route and no filters. The overload below targets the same
     * product but encodes its filters into a route instead of setting product.
     */
    fun showRvCs(context: Context) {

        // Colours are sent as six-digit lower-case hex with the alpha byte removed. For example, a
        // resolved colour of 0xFF1A2B3C is masked with 0xFFFFFF to give 0x1A2B3C, which formats as
        // "#1a2b3c". A colour of 0xFF00000F gives "#00000f", because %06x pads with zeros.
        // appVersion comes from a string resource, and bundleId is the host app's package name.
        val deepLinkConfig = DeepLinkConfig(
            product = ProductType.ALL,
            user = CyneTorWeb.currentUser,
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        // A null intent means getWebviewIntent refused the config, and that refusal shows up only
        // as a log line. Nothing is started and nothing is returned to the caller, so the call
        // just appears to do nothing.
        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Filter variant for the ALL product. All four filter values are written into a single route
     * string, and the route is the only destination field set here.
     */
    fun showRvCs(
        noWaitTimes: Boolean,
        serviceType: ServiceType,
        locations: List<String>,
        categories: List<String>,
        context: Context
    ) {

        // Example trace: with noWaitTimes = true, locations ["Section 101", "Gate A"] and
        // categories ["Beer"], the route ends in "&f_nwt=true&f_st=" plus serviceType.value, then
        // "&f_l=section 101,gate a&f_c=c_beer". Each category gets a c_ prefix, but locations get
        // none. Values are joined raw, with no URL encoding.
        val deepLinkConfig = DeepLinkConfig(
            route = "/?productType=" + ProductType.ALL.value + "&f_nwt=${noWaitTimes}&f_st=${serviceType.value}&f_l=${locations.joinToString(
                ","
            ) { "${lowercaseParameterValue(it)}" }}&f_c=${categories.joinToString(",") { "c_${lowercaseParameterValue(it)}" }}",
            user = CyneTorWeb.currentUser,
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        // The intent carries no FLAG_ACTIVITY_NEW_TASK. Android expects an Activity context when
        // startActivity is called without that flag, so callers should pass an Activity rather
        // than an application context.
        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }


    /**
     * Opens the FOOD product with no route and no filters. It fills the same session and theme
     * fields as showRvCs.
     */
    fun showFnB(
        context: Context
    ) {
        // The config differs from showRvCs(context) only in its product value, which here is FOOD.
        val deepLinkConfig = DeepLinkConfig(
            product = ProductType.FOOD,
            user = CyneTorWeb.currentUser,
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Filter variant for FOOD. The route layout is the same as in the showRvCs filter overload,
     * with FOOD's value in productType.
     */
    fun showFnB(
        noWaitTimes: Boolean,
        serviceType: ServiceType,
        locations: List<String>,
        categories: List<String>,
        context: Context
    ) {

        // Empty lists are allowed: joinToString on an empty list yields "", so the route then ends
        // in "&f_l=&f_c=". With a non-empty list, each element is lower-cased before joining with
        // commas.
        val deepLinkConfig = DeepLinkConfig(
            route = "/?productType=" + ProductType.FOOD.value + "&f_nwt=${noWaitTimes}&f_st=${serviceType.value}&f_l=${locations.joinToString(
                ","
            ) { "${lowercaseParameterValue(it)}" }}&f_c=${categories.joinToString(",") { "c_${lowercaseParameterValue(it)}" }}",
            user = CyneTorWeb.currentUser,
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )
        // Starts the activity only when the token gate in getWebviewIntent passes.
        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Unlike the filter overload, this variant passes serviceType as its own config field next to
     * product FOOD. It builds no route, so no f_ parameters are sent.
     */
    fun showFnB(
        serviceType: ServiceType,
        context: Context
    ) {

        // serviceType reaches the page inside the JSON extra as a config property, not as an f_st
        // query value. Any change to how ServiceType serializes therefore changes what this screen
        // receives.
        val deepLinkConfig = DeepLinkConfig(
            product = ProductType.FOOD,
            from = "android",
            user = CyneTorWeb.currentUser,
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat,
            serviceType = serviceType
        )
        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Opens the MERCHANDISE product with no route and no filters.
     */
    fun showMerchandise(
        context: Context
    ) {

        val deepLinkConfig = DeepLinkConfig(
            product = ProductType.MERCHANDISE,
            user = CyneTorWeb.currentUser,
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Filter variant for MERCHANDISE. Its parameters and their meaning match the FOOD and ALL
     * filter overloads.
     */
    fun showMerchandise(
        noWaitTimes: Boolean,
        serviceType: ServiceType,
        locations: List<String>,
        categories: List<String>,
        context: Context
    ) {

        // Only the productType value differs from the other filter routes. A location such as "VIP
        // Lounge" is sent as "vip lounge", with the space left unencoded.
        val deepLinkConfig = DeepLinkConfig(
            route = "/?productType=" + ProductType.MERCHANDISE.value + "&f_nwt=${noWaitTimes}&f_st=${serviceType.value}&f_l=${locations.joinToString(
                ","
            ) { "${lowercaseParameterValue(it)}" }}&f_c=${categories.joinToString(",") { "c_${lowercaseParameterValue(it)}" }}",
            user = CyneTorWeb.currentUser,
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Opens the EXPERIENCE product with no route. There is no filter overload for EXPERIENCE in
     * this object.
     */
    fun showExperiences(
        context: Context
    ) {

        val deepLinkConfig = DeepLinkConfig(
            product = ProductType.EXPERIENCE,
            user = CyneTorWeb.currentUser,
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * menuId is copied into the config as given. No check is made here for a blank id, so an empty
     * string is sent on unchanged.
     */
    fun showFnBMenu(menuId: String, context: Context) {

        val deepLinkConfig = DeepLinkConfig(
            menuId = menuId,
            user = CyneTorWeb.currentUser,
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Sends menuId and the usual session and theme values, without a route or a filter.
     */
    fun showMerchandiseMenu(menuId: String, context: Context) {

        val deepLinkConfig = DeepLinkConfig(
            menuId = menuId,
            user = CyneTorWeb.currentUser,
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * eventId is nullable and is passed through as is, so a menu can be opened with or without an
     * event. menuId must be non-null.
     */
    fun showExperienceMenu(menuId: String, eventId: String?, context: Context) {

        val deepLinkConfig = DeepLinkConfig(
            product = ProductType.EXPERIENCE,
            eventId = eventId,
            menuId = menuId,
            user = CyneTorWeb.currentUser,
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Both menuId and itemId are required non-null Strings, and product is fixed to FOOD.
     */
    fun showFoodMenuItem(menuId: String, itemId: String, context: Context) {

        val deepLinkConfig = DeepLinkConfig(
            product = ProductType.FOOD,
            menuId = menuId,
            itemId = itemId,
            user = CyneTorWeb.currentUser,
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Same shape as showFoodMenuItem, with product fixed to MERCHANDISE.
     */
    fun showMerchandiseMenuItem(menuId: String, itemId: String, context: Context) {

        val deepLinkConfig = DeepLinkConfig(
            product = ProductType.MERCHANDISE,
            menuId = menuId,
            itemId = itemId,
            user = CyneTorWeb.currentUser,
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * menuId and itemId are required, while eventId and variantId may be null and are forwarded
     * unchanged. Product is fixed to EXPERIENCE.
     */
    fun showExperienceDetails(
        menuId: String,
        itemId: String,
        eventId: String?,
        variantId: String?,
        context: Context
    ) {

        // This is the most specific config in the object: four ids plus product. The page receives
        // them together in the JSON extra.
        val deepLinkConfig = DeepLinkConfig(
            product = ProductType.EXPERIENCE,
            eventId = eventId,
            menuId = menuId,
            itemId = itemId,
            variantId = variantId,
            user = CyneTorWeb.currentUser,
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    // Wallet Navigation methods

    fun showWallet(context: Context) {

        // Wallet screens are picked only by route path. No product, menu or item is set, so those
        // config properties keep whatever defaults DeepLinkConfig gives them.
        val deepLinkConfig = DeepLinkConfig(
            user = CyneTorWeb.currentUser,
            route = "/wallet",
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Route points at the virtual currency activity list inside the wallet.
     */
    fun showVirtualCurrencyActivity(context: Context) {

        val deepLinkConfig = DeepLinkConfig(
            user = CyneTorWeb.currentUser,
            route = "/wallet/virtual-currency/activity",
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Route path "/profile/orders" selects the order list.
     */
    fun showOrderHistory(context: Context) {

        val deepLinkConfig = DeepLinkConfig(
            user = CyneTorWeb.currentUser,
            route = "/profile/orders",
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * receiptId is put into the path as is, with no encoding. For example, "A12" gives
     * "/orders/A12", and an empty id gives "/orders/".
     */
    fun showOrderReceipt(receiptId: String, context: Context) {

        val deepLinkConfig = DeepLinkConfig(
            user = CyneTorWeb.currentUser,
            route = "/orders/$receiptId",
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Route selects the virtual currency transfer page under the wallet.
     */
    fun showSendVirtualCurrency(context: Context) {

        val deepLinkConfig = DeepLinkConfig(
            user = CyneTorWeb.currentUser,
            route = "/wallet/virtual-currency/transfer",
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Route selects the awards-rules page under the wallet's virtual currency section.
     */
    fun showBenefitsAndRewards(context: Context) {

        val deepLinkConfig = DeepLinkConfig(
            user = CyneTorWeb.currentUser,
            route = "/wallet/virtual-currency/awards-rules",
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Route selects the profile settings page.
     */
    fun showMyInfo(context: Context) {

        val deepLinkConfig = DeepLinkConfig(
            user = CyneTorWeb.currentUser,
            route = "/profile/settings",
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * The query "showPayments=1" travels inside the route string itself, so the wallet page must
     * read it from the route rather than from a config property.
     */
    fun showPayments(context: Context) {

        val deepLinkConfig = DeepLinkConfig(
            user = CyneTorWeb.currentUser,
            route = "/wallet?showPayments=1",
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Like showPayments, this opens "/wallet" and adds a query flag, here showBadge=1, carried in
     * the route.
     */
    fun showBadge(context: Context) {

        val deepLinkConfig = DeepLinkConfig(
            user = CyneTorWeb.currentUser,
            route = "/wallet?showBadge=1",
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Route selects the scan-and-pay page under the wallet.
     */
    fun showScanAndPay(context: Context) {

        val deepLinkConfig = DeepLinkConfig(
            user = CyneTorWeb.currentUser,
            route = "/wallet/scan-and-pay",
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Route selects the scanner page under the wallet.
     */
    fun showScanner(context: Context) {

        val deepLinkConfig = DeepLinkConfig(
            user = CyneTorWeb.currentUser,
            route = "/wallet/scanner",
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            appVersion = context.getString(R.string.vn_app_version),
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Route selects the QR code page under the wallet.
     */
    fun showQrCode(context: Context) {

        val deepLinkConfig = DeepLinkConfig(
            user = CyneTorWeb.currentUser,
            route = "/wallet/qrcode",
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Opens the wallet with the query flag showExchangeServiceDialog=1 carried in the route.
     */
    fun showLoadTicket(context: Context) {

        val deepLinkConfig = DeepLinkConfig(
            user = CyneTorWeb.currentUser,
            route = "/wallet?showExchangeServiceDialog=1",
            from = "android",
            bearerToken = CyneTorWeb.getBearerToken(context),
            appVersion = context.getString(R.string.vn_app_version),
            bundleId = context.packageName,
            vnColorPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorPrimary)
            ),
            vnColorOnPrimary = String.format(
                "#%06x",
                0xFFFFFF and ContextCompat.getColor(context, R.color.vnColorOnPrimary)
            ),
            sectionRowSeat = CyneTorWeb.sectionRowSeat
        )

        getWebviewIntent(deepLinkConfig, context)?.let {
            context.startActivity(it)
        }
    }

    /**
     * Shared by every show method. It returns either an explicit intent for VNWebViewActivity or
     * null. Returning null is the only way a navigation is refused here, and callers treat null as
     * "do nothing".
     */
    internal fun getWebviewIntent(
        deepLinkConfig: DeepLinkConfig,
        context: Context
    ): Intent? {
        // currentUser is read again here, separately from the user stored in the config. If it
        // changes between the two reads, the gate uses the newer value.
        val user = CyneTorWeb.currentUser
        // A signed-in user needs a bearer token before the web view can be opened
        if (user != null && user.id != "") {
            // A null user or a user with an empty id skips this block. Such a session is let
            // through even when bearerToken is null.
            if (deepLinkConfig.bearerToken == null) {
                val msg="Signed JWT not present or creation failed. " +
                        "Please visit https://sdk-docs.example/android-2/quick-start-guide/ for more information."
                Log.e(TAG, msg)
                // The error is only logged. Returning null makes every caller's ?.let skip
                // startActivity.
                return null
            }
        }

        // Explicit component intent, so only VNWebViewActivity can receive it.
        val intent = Intent(context, VNWebViewActivity::class.java).apply {
            // The whole config is serialized with the default Json instance. Whatever reads this
            // extra must use the same key string and decode the same DeepLinkConfig shape, or the
            // screen gets no configuration.
            putExtra(
                "WEBVIEW_APP_CONFIG",
                Json.encodeToString(deepLinkConfig)
            )
            // Records the simple class name of the calling context. For example, an activity class
            // named MainActivity gives "MainActivity", while an application context gives its
            // Application subclass name.
            putExtra(
                "WEBVIEW_EXTRA_ORIGIN_CONTEXT",
                context.javaClass.simpleName
            )
        }
        return intent
    }

    // Filter values go to the page in lower case, e.g. "Section 101" as "section 101".
    private fun lowercaseParameterValue(value: String): String = value.lowercase(Locale.ROOT)

}
