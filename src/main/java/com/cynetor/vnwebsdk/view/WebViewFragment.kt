/*
 * Hosts the SDK's web page in a WebView and bridges it to the native app in both directions. Page
 * messages arrive through the VN_DATA_BRIDGE JavaScript interface, are checked against
 * CyneTorWeb.currentDomain on the UI thread, and are dispatched to handlers for closing, modal
 * state, analytics, location, payments and screen brightness. Native results go back to the page
 * as JSON through window.CYNETOR_WEBSDK.DATA_BRIDGE, and the app config from the launching intent
 * goes to DEEPLINK_BRIDGE after every page load. Modal flags set by the page decide whether back
 * navigation is passed to the page or applied to WebView history.
 */
package com.cynetor.vnwebsdk.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.cynetor.vnwebsdk.R
import com.cynetor.vnwebsdk.VNNavigationController
import com.cynetor.vnwebsdk.CyneTorWeb
import com.cynetor.vnwebsdk.analytics.AnalyticsEventHandler
import com.cynetor.vnwebsdk.extensions.getAsString
import com.cynetor.vnwebsdk.models.BridgeDataConfig
import com.cynetor.vnwebsdk.models.DeepLinkConfig
import com.cynetor.vnwebsdk.protocol.PaymentRepresentable
import com.cynetor.vnwebsdk.protocol.TransactionData
import com.cynetor.vnwebsdk.types.BridgeDataMethod
import com.cynetor.vnwebsdk.types.VNWebPageType
import com.cynetor.vnwebsdk.util.Utils

import java.net.URL

import kotlinx.serialization.SerializationException
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement

/**
 * Fragment that owns the WebView and its toolbar; it expects its activity's intent to carry the
 * WEBVIEW_APP_CONFIG and WEBVIEW_EXTRA_ORIGIN_CONTEXT string extras, and logs instead of acting
 * when either is null or empty.
 */
@SuppressLint("SetJavaScriptEnabled")
class WebViewFragment : Fragment() {

    private val analyticsEventHandler: AnalyticsEventHandler = AnalyticsEventHandler()

    private lateinit var webView: WebView
    private lateinit var deepLinkConfig: DeepLinkConfig

    /**
     * Window brightness captured in onViewCreated before the page can change it; a "reset"
     * brightness message restores exactly this value.
     */
    private var cachedBrightness: Float = 0.0f
    /**
     * Set from SDK_MODAL_OPEN messages; while this or isPaymentsModalOpen is true, goBack normally
     * asks the page to go back instead of moving WebView history.
     */
    private var isBadgeModalOpen = false
    private var isPaymentsModalOpen = false

    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallback: LocationCallback
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Holds the latest WebView permission request so the camera dialog and
     * onRequestPermissionsResult, which run later, can grant or deny it.
     */
    private lateinit var permissionRequest: PermissionRequest

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.vn_fragment_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the domain is null or empty the method returns before setUpWebView, so nothing is
        // loaded and the toolbar keeps its layout defaults without back or close handling.
        webView = view.findViewById(R.id.webviewView)
        val url = CyneTorWeb.currentDomain
        if (url == null) {
            Log.e(TAG, "CyneTorWeb.currentDomain is NULL! Please to pass in the Org and Instance when you initialize!")
            return
        } else if (url.isEmpty()) {
            Log.e(TAG, "CyneTorWeb.currentDomain is EMPTY! Please to pass in the Org and Instance when you initialize!")
            return
        }
        // Clients, settings and the bridge must be installed before loadUrl so the first page
        // already sees VN_DATA_BRIDGE and triggers onPageFinished.
        setUpWebView()
        webView.loadUrl(url)

        activity?.let {
            val windowAtts = it.window.attributes
            cachedBrightness = windowAtts.screenBrightness
        }
        // deepLinkConfig is set only when the intent carries a non-empty config; goBack reads it
        // while a modal is open only if it was set.
        activity?.onAppConfigReceived { config ->
            deepLinkConfig = Json.decodeFromString(DeepLinkConfig.serializer(), config)
        }

        // The navigation arrow routes through goBack and the close menu item through handleClose;
        // the menu listener returns true for every item, so all clicks count as consumed.
        requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.chevron_left)
            setNavigationOnClickListener {
                goBack()
            }
            inflateMenu(R.menu.vn_main_menu)
            setOnMenuItemClickListener{
                if (it.itemId == R.id.action_close){
                    handleClose()
                }
                true
            }
            this@WebViewFragment.context?.let { context ->
                navigationIcon?.setTint(ContextCompat.getColor(context, R.color.vnColorOnPrimary))
            }
        }
    }

    private fun setUpWebView() {
        // Holds the app's flag bits, or 0 when the fragment has no activity, which leaves remote
        // debugging off.
        val isDebuggable = activity?.applicationInfo?.flags ?: 0

        if ((isDebuggable and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }
        webView.webViewClient = webViewClient
        webView.webChromeClient = webChromeClient
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Lets page media start without a tap, which in-page camera scanning relies on.
        webView.settings.mediaPlaybackRequiresUserGesture = false

        context?.let {
            webView.addJavascriptInterface(jsBridgeInterface(it), "VN_DATA_BRIDGE")
        }
    }

    fun goBack() {
        // When the app was opened with a deep link route straight to the wallet's payments or
        // badge view, the empty branch falls through to ordinary history navigation; otherwise an
        // open modal gets SDK_GO_BACK so the page can close it itself.
        if (isBadgeModalOpen || isPaymentsModalOpen) {
            if (::deepLinkConfig.isInitialized &&
                (deepLinkConfig.route.equals("/wallet?showPayments=1") ||
                deepLinkConfig.route.equals("/wallet?showBadge=1"))) {
            } else {
                sendData(BridgeDataConfig(BridgeDataMethod.SDK_GO_BACK))
                return
            }
        }
        // With no WebView history left, back closes the whole screen through handleClose.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            handleClose()
        }
    }

    companion object {
        private const val TAG = "WebViewFragment"
    }

    /**
     * Runs after every page finish, so each navigation re-sends the same intent config; the config
     * is placed inside a single-quoted JavaScript string after Utils.encodeForJSEval.
     */
    private fun sendConfig() {
        activity?.let { activity ->
            activity.onAppConfigReceived { config ->
                webView.evaluateJavascript(
                    "window.CYNETOR_WEBSDK.DEEPLINK_BRIDGE('${Utils.encodeForJSEval(
                        config
                    )}')",
                    null
                )
            }
        }
    }

    private fun Activity.onAppConfigReceived(task: (String) -> Unit) {
        val config = intent.getStringExtra("WEBVIEW_APP_CONFIG")
        if (config == null) {
            Log.e(TAG, "VNWebViewActivity.paramAppConfig is NULL!")
            return
        } else if (config.isEmpty()) {
            Log.e(TAG, "VNWebViewActivity.paramAppConfig is Empty!")
            return
        }
        task.invoke(config)
    }

    /**
     * Posts to the UI thread because callers include location and payment callbacks that may not
     * run there, and evaluateJavascript must be called on the WebView's thread.
     */
    private fun sendData(data: BridgeDataConfig) {
        val config = Json.encodeToString(data)
        activity?.let { activity ->
            Utils.Thread.runOnUiThread(activity, {
                webView.evaluateJavascript(
                    "window.CYNETOR_WEBSDK.DATA_BRIDGE('${Utils.encodeForJSEval(
                        config
                    )}')",
                    null
                )
            })
        }
    }

    /**
     * Each read builds a new client object; setUpWebView reads it once, so only that instance is
     * attached.
     */
    private val webViewClient: WebViewClient
        get() {
            return object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    sendConfig()
                }

                override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                    super.doUpdateVisitedHistory(view, url, isReload)

                    // When only one order is supported, reaching a receipt path such as
                    // "/orders/42" removes the toolbar arrow, leaving the close item as the way
                    // out.
                    if (!CyneTorWeb.supportsMultipleOrders) {
                        // A null or malformed url, on which URL throws, gives an empty path.
                        val receiptUrl = runCatching { URL(url).path }.getOrNull() ?: ""
                        if (receiptUrl.contains("/orders/") ||
                            receiptUrl.contains("/experience_orders/")) {
                            requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
                                .navigationIcon = null
                        }
                    }
                }
            }
        }

    private val webChromeClient: WebChromeClient
        get() {
            return object : WebChromeClient() {
                /**
                 * Returns a blank 10 by 10 bitmap, so video elements without a poster show nothing
                 * instead of the WebView's default placeholder.
                 */
                override fun getDefaultVideoPoster(): Bitmap? {
                    return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
                }

                override fun onPermissionRequest(request: PermissionRequest) {
                    permissionRequest = request
                    // Only RESOURCE_VIDEO_CAPTURE is acted on; other requested resources are
                    // neither granted nor denied here.
                    for (permission in request.resources) {
                        when (permission) {
                            PermissionRequest.RESOURCE_VIDEO_CAPTURE -> {
                                if (ContextCompat.checkSelfPermission(
                                        requireActivity(),
                                        Manifest.permission.CAMERA
                                    ) != PackageManager.PERMISSION_GRANTED) {
                                    // Camera permission is missing, so the user first sees an
                                    // explanation; Allow starts the system request with code 1010,
                                    // whose result is handled in onRequestPermissionsResult.
                                    AlertDialog.Builder(activity)
                                        .setTitle("Allow permission to Camera")
                                        .setMessage("Camera use is limited to only this scanning session.")
                                        .setPositiveButton("Allow") { dialog, _ ->
                                            dialog.dismiss()
                                            // Permission is checked again because it may have been
                                            // granted between showing the dialog and the tap.
                                            if (ContextCompat.checkSelfPermission(
                                                    requireActivity(),
                                                    Manifest.permission.CAMERA
                                                ) != PackageManager.PERMISSION_GRANTED) {
                                                requestPermissions(arrayOf(Manifest.permission.CAMERA), 1010)
                                            } else {
                                                permissionRequest.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                                            }
                                        }
                                        .setNegativeButton("Deny") { dialog, _ ->
                                            dialog.dismiss()
                                            permissionRequest.deny()
                                        }
                                        .create()
                                        .show()
                                } else {
                                    request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Code 1010 pairs with the camera request from onPermissionRequest and grants the stored
     * WebView request; 1011 pairs with checkLocation and starts the location fetch. A refusal in
     * either case does nothing further.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            1010 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionRequest.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                }
            }
            1011 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.getLastKnownLocation()
                }
            }
            else -> {
                // Ignore all other requests.
            }
        }
    }

    // WebView JS Bridge

    open class JsBridgeInterface(val context: Context) {
        /**
         * WebView calls this on a background thread, not the UI thread, which is why the handler
         * in jsBridgeInterface hops to the UI thread before touching views.
         */
        @JavascriptInterface
        fun jsBridgePostMessage(serializedData: String) {
            // A message that is not JSON, or names a method this SDK does not know, is dropped.
            val data = try {
                Json.decodeFromString(BridgeDataConfig.serializer(), serializedData)
            } catch (e: SerializationException) {
                Log.w(TAG, "Ignoring a bridge message that could not be read: ${e.message}")
                return
            }
            onDataReceived(data)
        }

        /**
         * No-op by default; jsBridgeInterface supplies the fragment's dispatch.
         */
        open fun onDataReceived(data: BridgeDataConfig) {}
    }

    private fun jsBridgeInterface(context: Context): JsBridgeInterface {
        return object : JsBridgeInterface(context) {
            override fun onDataReceived(data: BridgeDataConfig) {
                activity?.let { activity ->
                    Utils.Thread.runOnUiThread(activity, {
                        // The JS interface is exposed to any page the WebView loads, so bridge
                        // messages are acted on only while the current page matches
                        // CyneTorWeb.currentDomain; webView.url is read on the UI thread because
                        // WebView may only be touched there.
                        if (!isCurrentDomainUrl(webView.url)) {
                            Log.w(TAG, "Ignoring bridge message from a page outside CyneTorWeb.currentDomain")
                        } else {
                            when (data.method) {
                                BridgeDataMethod.SDK_CLOSE -> handleClose()
                                BridgeDataMethod.SDK_MODAL_OPEN -> handleSDKModalOpen(config = data)
                                // Analytics payloads are forwarded only when the handler reports,
                                // for this activity, that they should be handled.
                                BridgeDataMethod.SDK_SEND_ANALYTICS -> if (analyticsEventHandler.shouldHandleAnalyticsEvent(activity)) analyticsEventHandler.handleAnalyticsEvent(data.data)
                                BridgeDataMethod.SDK_GET_LOCATION -> checkLocation()
                                BridgeDataMethod.SDK_PAYMENT_REQUEST -> handleSDKPaymentRequest(data)
                                BridgeDataMethod.SDK_SET_BRIGHTNESS -> setBrightnessLevel(data)
                                else -> {}
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Compares only scheme, host and port of the page against the configured domain, ignoring path
     * and query; scheme and host ignore case. Uri.getPort gives -1 when no port is written, so a
     * domain without a port does not match a page URL that spells out ":443". A domain whose host
     * cannot be parsed matches nothing.
     */
    private fun isCurrentDomainUrl(url: String?): Boolean {
        val domain = CyneTorWeb.currentDomain
        if (domain.isNullOrEmpty() || url.isNullOrEmpty()) {
            return false
        }
        val expected = Uri.parse(domain)
        val actual = Uri.parse(url)
        return expected.host != null &&
            expected.scheme.equals(actual.scheme, ignoreCase = true) &&
            expected.host.equals(actual.host, ignoreCase = true) &&
            expected.port == actual.port
    }

    /**
     * The page must send "level", either "reset" or a percentage; "50" becomes 50/100 = 0.5 of
     * full brightness, and "reset" writes cachedBrightness back. The attributes are reassigned
     * because editing the copy alone does not update the window.
     */
    fun setBrightnessLevel(config: BridgeDataConfig) {
        activity?.let { activity ->
            Utils.Thread.runOnUiThread(activity, {
                val levelStr = config.data["level"]?.getAsString()!!

                val windowAtts = activity.window.attributes
                if (levelStr == "reset") {
                    windowAtts.screenBrightness = cachedBrightness
                    activity.window.attributes = windowAtts
                } else {
                    windowAtts.screenBrightness = levelStr.toFloat()/100
                    activity.window.attributes = windowAtts
                }
            })
        }
    }

    /**
     * Without fine location permission the system prompt is shown with code 1011 and the fetch
     * starts only if onRequestPermissionsResult sees it granted; otherwise the fetch starts at
     * once.
     */
    fun checkLocation() {
        if (activity != null) {
            if (ContextCompat.checkSelfPermission(
                    requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1011)
            } else {
                this.getLastKnownLocation()
            }
        }
    }

    /**
     * Each registered listener gets vnFinish, then vnDidDismissWebView with the current page type,
     * then a WebViewClosed notification carrying the origin class and current URL, which is
     * skipped when the origin extra is missing. The activity finish and WebView destroy come last
     * because webViewPageType and the URL are read from the live WebView.
     */
    fun handleClose() {
        activity?.let { activity ->
            VNNavigationController.navigationListeners?.forEach { listener ->
                val currentUrl = Uri.parse(webView.url ?: "")
                listener.vnFinish()
                listener.vnDidDismissWebView(webViewPageType)
                activity.onOriginClassReceived{ originClass ->
                    val dismissNotification = VNWebViewNotification.WebViewClosed
                    val dismissData = mapOf(Pair("fromOriginClass", originClass),
                        Pair("currentUrl", currentUrl)
                    )
                    VNWebViewNotificationCenter.postNotification(dismissNotification, dismissData)
                }
            }
            activity.finish()
            webView.destroy()
        }
    }

    private fun Activity.onOriginClassReceived(task: (String) -> Unit) {
        val config = intent.getStringExtra("WEBVIEW_EXTRA_ORIGIN_CONTEXT")
        if (config == null) {
            Log.e(TAG, "VNWebViewActivity.paramExtraOriginContext is NULL!")
            return
        } else if (config.isEmpty()) {
            Log.e(TAG, "VNWebViewActivity.paramExtraOriginContext is Empty!")
            return
        }
        task.invoke(config)
    }

    /**
     * Receipt paths are checked before menu paths, so "/orders/menu/1" counts as RECEIPT;
     * "/experiences/9" gives MENU, exactly "/" gives VENDORS, and anything else UNKNOWN.
     */
    val webViewPageType: VNWebPageType
        get() {
        // An empty or unsupported url gives an empty path, so this getter returns UNKNOWN before
        // any page has loaded.
        val url = webView.url ?: ""
        val path = runCatching { URL(url).path }.getOrNull() ?: ""
        return if (
            path.contains("/orders/") || path.contains("/experience_orders/")
        ) {
            VNWebPageType.RECEIPT
        } else if (path.contains("/menu/") || path.contains("/experiences/")) {
            VNWebPageType.MENU
        } else if (path == "/") {
            VNWebPageType.VENDORS
        } else {
            VNWebPageType.UNKNOWN
        }
    }

    /**
     * A key missing from the message leaves its flag unchanged, and any value other than "yes",
     * such as "no", clears it.
     */
    fun handleSDKModalOpen(config: BridgeDataConfig) {
        val badge = config.data["badge"]?.getAsString()
        val payments = config.data["payments"]?.getAsString()

        if (badge != null) {
            isBadgeModalOpen = badge == "yes"
        }

        if (payments != null) {
            isPaymentsModalOpen = payments == "yes"
        }
    }

    /**
     * All seven amount and email fields are required. Every registered processor is handed the
     * same transaction, and each one that calls back sends its own result to the page through
     * finalizePayment.
     */
    private fun handleSDKPaymentRequest(config: BridgeDataConfig) {
        val subtotal = config.data["subtotal"]?.getAsString()!!
        val discount = config.data["discount"]?.getAsString()!!
        val serviceCharge = config.data["serviceCharge"]?.getAsString()!!
        val tax = config.data["tax"]?.getAsString()!!
        val tip = config.data["tip"]?.getAsString()!!
        val orderTotal = config.data["orderTotal"]?.getAsString()!!
        val email = config.data["email"]?.getAsString()!!
        val transactionData = TransactionData(subtotal = subtotal,
            discount = discount, serviceCharge = serviceCharge, tax = tax,
            tip = tip, orderTotal = orderTotal, email = email)

        CyneTorWeb.processorListeners.forEach { processor ->
            context?.let { context ->
                processor.processPayment(context, transactionData) { data -> finalizePayment(data) }
            }
        }
    }

    /**
     * Replies to the page under the same SDK_PAYMENT_REQUEST method, carrying the processor's
     * nonce and instrument as "nonce" and "type".
     */
    private fun finalizePayment(data: PaymentRepresentable) {
        val config = BridgeDataConfig(
            method = BridgeDataMethod.SDK_PAYMENT_REQUEST,
            hashMapOf(
                Pair("nonce", Json.encodeToJsonElement(data.nonce)),
                Pair("type", Json.encodeToJsonElement(data.instrument))
            )
        )
        sendData(config)
    }

    @SuppressLint("MissingPermission")
    private fun getLastKnownLocation() {
        // The permission is rechecked because this is also reached from the 1011 permission
        // result.
        if (ContextCompat.checkSelfPermission(
                requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
            // Requests high-accuracy updates every 250 ms, at most every 100 ms, and only after
            // 100 m of movement; the callback removes itself after the first non-empty result, so
            // one fix reaches the page per call.
            locationRequest = LocationRequest()
            locationRequest.interval = 250
            locationRequest.fastestInterval = 100
            locationRequest.smallestDisplacement = 100F
            locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            locationCallback = object : LocationCallback () {
                override fun onLocationResult(locationResult: LocationResult) {
                    if (locationRequest == null) {
                        return
                    }

                    locationResult.let { response ->
                        if (response.locations.isNotEmpty()) {
                            // A result can batch several fixes; the last one is the most recent.
                            val currentLocation = response.locations.last()
                            // The fix goes to the page as text latitude and longitude under the
                            // SDK_GET_LOCATION method.
                            val config = BridgeDataConfig(BridgeDataMethod.SDK_GET_LOCATION,
                                hashMapOf(
                                    Pair("lat", Json.encodeToJsonElement(currentLocation.latitude.toString())),
                                    Pair("lon", Json.encodeToJsonElement(currentLocation.longitude.toString())),
                                )
                            )
                            sendData(config)
                            fusedLocationClient.removeLocationUpdates(locationCallback)
                        }
                    }
                }
            }
            // A null looper makes the callback run on the calling thread's looper; both callers
            // run on the main thread.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)
        }
    }
}
