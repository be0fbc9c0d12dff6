/*
 * Routes rvc deep links to web view activities, choosing between a menu screen, a filtered list
 * and a plain list. A link is accepted when its host contains "vn", its path starts with "/rvc"
 * and it carries a "pt" query parameter. handleDeepLink rechecks this, then maps "pt" to a
 * ProductType before any screen opens. Every branch fills a DeepLinkConfig from CyneTorWeb's
 * current user, bearer token, sectionRowSeat and external payment flag, together with the app
 * version string and the two theme colors, formatted as six-digit hex without alpha. It hands the
 * config to VNNavigationController and starts the returned intent on the given context.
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
import com.cynetor.vnwebsdk.types.ProductType
import com.cynetor.vnwebsdk.util.whenAllNotNull
import java.util.Locale

class VNRVCDeepLinkHandler : VNDeepLinkable {
    /**
     * Only the presence of "pt" is tested here; its value is checked later in handleDeepLink, so a
     * link whose "pt" names no ProductType is accepted here yet opens nothing.
     */
    override fun canHandleDeepLink(uri: Uri) = uri.host?.indexOf("vn")!! >= 0 &&
            (uri.path?.startsWith("/rvc")!! || uri.path?.startsWith("/rvc/menu")!!) &&
            uri.queryParameterNames.contains("pt")

    override fun handleDeepLink(view: View, uri: Uri, context: Context) {
        if (!canHandleDeepLink(uri)) return
        // valueOf throws IllegalArgumentException when "pt", once uppercased, matches no
        // ProductType constant; such a link is ignored. The uppercasing uses the root locale, so
        // the result does not vary with the device locale.
        val productType = try {
            ProductType.valueOf(uri.getQueryParameter("pt")!!.uppercase(Locale.ROOT))
        } catch (e: IllegalArgumentException) {
            return
        }
        // Dispatch is on the exact path, so an accepted path such as "/rvc/other" matches neither
        // branch and opens nothing.
        when (uri.path) {
            "/rvc/menu" -> {
                // Only mid is passed to whenAllNotNull; eid and iid are read straight into the
                // config, so either may be null there. The same iid value fills both consumableId
                // and consumableName.
                listOf(uri.getQueryParameter("mid")).whenAllNotNull {
                    context.startActivity(
                            VNNavigationController.getWebviewIntent(
                                    DeepLinkConfig(
                                            productType = productType,
                                            eventId = uri.getQueryParameter("eid"),
                                            menuId = uri.getQueryParameter("mid"),
                                            consumableId = uri.getQueryParameter("iid"),
                                            consumableName = uri.getQueryParameter("iid"),
                                            user = CyneTorWeb.currentUser,
                                            authToken = CyneTorWeb.getBearerToken(context),
                                            vnAppVersion = context.getString(R.string.vn_app_version),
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
            "/rvc" -> {
                // The four filter parameters are read once and used both to choose the branch and
                // to build the web path.
                val toppings = uri.getQueryParameter("f_nwt")
                val station = uri.getQueryParameter("f_st")
                val location = uri.getQueryParameter("f_l")
                val category = uri.getQueryParameter("f_c")
                // Any one filter present selects the filtered list; with none of them, the plain
                // product list below opens instead.
                if (listOfNotNull(toppings, station, location, category).isNotEmpty()) {
                    // Example: pt resolving to a type whose value is V, with f_nwt=yes&f_c=drinks,
                    // gives "/?productType=V&f_nwt=true&f_c=drinks". f_nwt becomes a flag whose
                    // value is ignored, and the other filters are copied as decoded by
                    // getQueryParameter without re-encoding. The order of parameters is fixed by
                    // the code, not by the link.
                    var path = "/?productType=${productType.value}"
                    if (toppings != null) path += "&f_nwt=true"
                    if (station != null) path += "&f_st=${station}"
                    if (location != null) path += "&f_l=${location}"
                    if (category != null) path += "&f_c=${category}"
                    // Here the product type travels only inside path; the config's productType
                    // field is left unset.
                    context.startActivity(
                            VNNavigationController.getWebviewIntent(
                                    DeepLinkConfig(
                                            user = CyneTorWeb.currentUser,
                                            path = path,
                                            authToken = CyneTorWeb.getBearerToken(context),
                                            vnAppVersion = context.getString(R.string.vn_app_version),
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
                                            isExternalPaymentProcessor = CyneTorWeb.isExternalPaymentProcessor.toString(),
                                    ), context
                            )
                    )
                    // Returning keeps the plain launch below from starting a second activity.
                    return
                }
                // With no filters, no path is given and the product type is passed as the
                // productType field instead.
                context.startActivity(
                        VNNavigationController.getWebviewIntent(
                                DeepLinkConfig(
                                        productType = productType,
                                        user = CyneTorWeb.currentUser,
                                        authToken = CyneTorWeb.getBearerToken(context),
                                        vnAppVersion = context.getString(R.string.vn_app_version),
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
