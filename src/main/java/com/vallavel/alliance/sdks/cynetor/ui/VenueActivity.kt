/*
 * Sets up the CyneTor web SDK from a component configuration, routes to one SDK screen and then
 * closes the activity. onCreate initializes the SDK and passes it the logged-in user only when an
 * encoded key is configured, then waits for the current persona before styling the toolbar and
 * routing. The boolean extra vn_use_new_routing picks the path: either the intent's data URI goes
 * to launchModernDeeplink, or the destination and product_type extras are read into fields and
 * launchLegacy picks a screen. onNewIntent makes the same choice, and every SDK callback ends the
 * activity.
 */
package com.vallavel.alliance.sdks.cynetor.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.graphics.drawable.ColorDrawable
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.sdks.cynetor.R
import com.vallavel.alliance.sdks.cynetor.providers.CyneTorProvider
import com.vallavel.alliance.sys.providers.ColorProvider
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.android.PackageUtils
import com.cynetor.vnwebsdk.VNNavigationController
import com.cynetor.vnwebsdk.CyneTorWeb
import com.cynetor.vnwebsdk.models.User
import com.cynetor.vnwebsdk.protocol.VNNavigationControllerInterface
import com.cynetor.vnwebsdk.types.ProductType
import com.cynetor.vnwebsdk.types.VNWebPageType

import kotlin.text.Charsets

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class VenueActivity : AppCompatActivity(), VNNavigationControllerInterface {
    lateinit var view: View
    /**
     * May be null, in which case onCreate skips all SDK setup and still routes.
     */
    private val component = ComponentProvider.component("venue_next_config")

    /**
     * Passed as intent extras
     * destination String:
     *   - `drinks` - launches [VNNavigationController.showFnB]
     *   - `orders` - launches [VNNavigationController.showOrderHistory]
     *   - `scan` - launches [VNNavigationController.showScanner]
     *   - `wallet` - launches [VNNavigationController.showWallet]
     *   - `qrcode` - launches [VNNavigationController.showQrCode]
     * product_type String:
     *   - used together with `stands`
     *   - launches
     *      - [VNNavigationController.showFnB] if set to the [ProductType.FOOD] value
     *      - [VNNavigationController.showMerchandise] if set to the [ProductType.MERCHANDISE] value
     *      - [VNNavigationController.showExperiences] if set to the [ProductType.EXPERIENCE] value
     *
     */
    companion object {
        const val DESTINATION = "destination"
        const val PRODUCT_TYPE = "product_type"
    }

    lateinit var mToolbar: Toolbar
    /**
     * Left empty when no extra is supplied, which sends launchLegacy to its else branch, the
     * persona's initial deep link.
     */
    var destination: String = ""
    var productType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vn)
        view = findViewById(R.id.fragment_main)

        /**
         * Initialize the CyneTor SDK, only when an encoded key is configured
         */
        component?.let { config ->
            val organizationKey = config.getStringConfigurationOrNull("organization_key") ?: ""
            // Missing organization or initialize keys become empty strings and do not stop
            // initialization; only encoded_key decides whether it runs.
            val initializeKey = config.getStringConfigurationOrNull("initialize_key") ?: ""

            val encodedKey = config.getStringConfigurationOrNull("encoded_key")
            encodedKey?.let{
                // Flag 0 is Base64.DEFAULT. The decoded bytes are read as UTF-8 and trimIndent
                // strips common indentation, and the private key is set before initialize is
                // called.
                val decodedPrivateKey = Base64.decode(it, 0)
                CyneTorWeb.setPrivateKeyString(decodedPrivateKey.toString(Charsets.UTF_8).trimIndent())
                CyneTorWeb.initialize(organizationKey, initializeKey)

                CyneTorProvider.addAnalyticsListener()
                // Each creation either sets the current user or logs the SDK user out, so the SDK
                // follows the app's login state.
                if (UserProvider.isLoggedIn()) {
                    val firstName = UserProvider.firstName
                    val lastName = UserProvider.lastName
                    val ticketingId = UserProvider.ticketingId
                    val email = UserProvider.email
                    // A fixed default is used when login_provider is not configured, and
                    // ticketingId is passed as the SDK uid.
                    val loginProvider = config.getStringConfigurationOrNull("login_provider") ?: "ticketmaster"
                    val user = User(firstName = firstName, lastName = lastName, email = email, loginProvider = loginProvider, uid = ticketingId)
                    CyneTorWeb.setUser(user)
                } else {
                    CyneTorWeb.logUserOut()
                }
            }
        }

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Routing runs only inside the persona callback, so nothing is launched until the persona
        // is available; the persona value itself is not used.
        AppPersonaProvider.getCurrentPersona(callback = { persona ->
            loadToolbar()

            val newRouting = intent?.extras?.getBoolean("vn_use_new_routing", false) ?: false

            if (newRouting) {
                // A null data URI makes launchModernDeeplink only finish the activity.
                launchModernDeeplink(intent?.data)
            } else {
                loadDestinationParams(intent.extras)
                launchLegacy()
            }
        })
    }

    private fun loadToolbar() {
        // The release and persona values are not read; only the configured toolbar color is
        // applied, with a darkened variant for the status and navigation bars.
        AppPersonaProvider.getAppStoreRelease { release ->
            AppPersonaProvider.getCurrentPersona { persona ->
                val color = ColorProvider.getColor(
                    this,
                    "style_config.toolbar_background_color"
                )
                supportActionBar?.setBackgroundDrawable(ColorDrawable(color))

                window?.statusBarColor = ColorProvider.getDarkenedColor(color)
                window?.navigationBarColor = ColorProvider.getDarkenedColor(color)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Legacy routing by the destination extra
     */
    private fun launchLegacy() {
        // The work switches to the main dispatcher because the navigation calls use the activity.
        // Any exception is logged at verbose level, and finish runs either way after the block
        // returns.
        GlobalScope.launch {
            try {
                withContext(Dispatchers.Main) {
                    // On the legacy path a VIEW intent still takes precedence over the destination
                    // extra.
                    if (this@VenueActivity.intent?.action == Intent.ACTION_VIEW) {
                        launchModernDeeplink(this@VenueActivity.intent.data)
                    } else {
                        when (destination) {
                            "orders" -> VNNavigationController.showOrderHistory(this@VenueActivity)
                            "scan" -> VNNavigationController.showScanner(this@VenueActivity)
                            "wallet" -> VNNavigationController.showWallet(this@VenueActivity)
                            "drinks" -> VNNavigationController.showFnB(this@VenueActivity)
                            "stands" -> routeByProduct()
                            "qrcode" -> VNNavigationController.showQrCode(this@VenueActivity)
                            // Without a destination, fall back to the persona's initial deep link
                            else -> loadInitialPersonaDeeplink()
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.v("VNActivity error ${e.message}")
            }
            finish()
        }
    }

    /**
     * Compares against each ProductType's value string; an empty or unmatched productType shows
     * nothing.
     */
    internal fun routeByProduct() {
        if (productType == ProductType.FOOD.value) {
            VNNavigationController.showFnB(this)
        } else if (productType == ProductType.MERCHANDISE.value) {
            VNNavigationController.showMerchandise(this)
        } else if (productType == ProductType.EXPERIENCE.value) {
            VNNavigationController.showExperiences(this)
        }
    }

    /**
     * Uses the persona's menu's first item deep link when initialDeepLink is null, and first()
     * throws when the menu has no items. The activity finishes inside the callback, after the
     * launch attempt.
     */
    internal fun loadInitialPersonaDeeplink() {
        AppPersonaProvider.getCurrentPersona(false, false, false, callback = { currentPersona ->
            val initialDeepLink = currentPersona.initialDeepLink ?: currentPersona.menu.menuItems.first().deepLink
            PackageUtils.safeLaunchIntent(this, Intent(Intent.ACTION_VIEW, Uri.parse(initialDeepLink)))
            finish()
        })
    }

    /**
     * A null bundle keeps the previous field values, while a bundle that lacks a key resets that
     * field to an empty string.
     */
    private fun loadDestinationParams(bundle: Bundle?) {
        bundle?.let {
            destination = it.getString(DESTINATION, "")
            productType = it.getString(PRODUCT_TYPE, "")
        }
    }

    /**
     * Unlike onCreate, this path neither waits for the persona nor restyles the toolbar.
     * launchLegacy reads the activity's stored intent, which is not replaced here, so its VIEW
     * check uses the intent that created the activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        if (intent?.extras?.getBoolean("vn_use_new_routing") == true) {
            launchModernDeeplink(intent?.data)
        } else {
            loadDestinationParams(intent?.extras)
            launchLegacy()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * New routing: hands a full deep link URI to the CyneTor SDK
     */
    internal fun launchModernDeeplink(deepLink: Uri?) {
        // The SDK is asked first whether it can take the URI, and the content view is passed as
        // the host. finish runs in every case, null included.
        deepLink?.let {
            if (CyneTorWeb.canHandleDeepLink(deepLink)) {
                CyneTorWeb.handleDeepLink(view, deepLink, activity = this)
            } else {
                Timber.v("Unable to load deeplink $deepLink - VN cannot handle it")
            }
        }
        finish()
    }

    /**
     * This and both callbacks below close the activity, whatever page type or origin the SDK
     * reports.
     */
    override fun vnFinish() {
        finish()
    }

    override fun vnDidDismissWebView(pageType: VNWebPageType) {
        finish()
    }

    override fun vnFinish(pageType: VNWebPageType, originClass: String) {
        finish()
    }
}
