/*
 * Connects the host app's provider framework to the CyneTorWeb SDK. The companion's init builds
 * one instance and registers it with ProviderManager as an SDK provider, an SSO listener and a
 * deep-link handler for two hosts, then subscribes it to privacy updates; instance() creates it
 * lazily from the app context. Consent changes go to the SDK's analytics switch. launch turns an
 * action string from the bundle into VenueActivity extras and dispatches a revenue-center action
 * to the main store, or, for the "vn" data host, passes a data URI through with a new-routing
 * flag.
 */
package com.vallavel.alliance.sdks.cynetor.providers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import com.vallavel.alliance.sdks.cynetor.listeners.VNAnalyticsListener
import com.vallavel.alliance.sdks.cynetor.ui.VenueActivity
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.debug.base.data.SdkInformation
import com.vallavel.alliance.sys.extensions.dispatchMainThread
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.privacy.interfaces.PrivacySettingObserver
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider
import com.vallavel.alliance.sys.providers.interfaces.SSOListener
import com.vallavel.alliance.sys.redux.actions.PurchaseRevenueCenterListAction
import com.vallavel.alliance.sys.user.UserProvider
import com.cynetor.vnwebsdk.R
import com.cynetor.vnwebsdk.CyneTorWeb
import com.cynetor.vnwebsdk.models.User
import com.cynetor.vnwebsdk.types.ProductType
import timber.log.Timber

class CyneTorProvider(context: Context) : LaunchableSdkProvider, DeepLinkable {

    /**
     * Only the application context is kept, so the provider, held in a static companion field,
     * does not retain an activity passed to init.
     */
    private val mContext = context.applicationContext
    /**
     * Set only after the SDK has received its key and its initialize call; while encoded_key is
     * absent it stays false, and updateUserData retries init each time.
     */
    var hasInitialized = false

    /**
     * Missing organization or initialize keys fall back to empty strings, but the whole setup is
     * skipped when encoded_key is missing. The key is Base64-decoded to UTF-8 text and trimmed,
     * and setPrivateKeyString runs before initialize.
     */
    private fun init() {
        if (!hasInitialized) {
            val config = ComponentProvider.component("venue_next_config")
            val orgKey = config?.getStringConfigurationOrNull("organization_key") ?: ""
            val initKey = config?.getStringConfigurationOrNull("initialize_key") ?: ""
            config?.getStringConfigurationOrNull("encoded_key")?.let {
                CyneTorWeb.setPrivateKeyString(Base64.decode(it, Base64.DEFAULT).toString(Charsets.UTF_8).trimIndent())
                CyneTorWeb.initialize(orgKey, initKey)
                hasInitialized = true
            }
        }
    }

    /**
     * Initializes the SDK on demand, then mirrors the current login state: a logged-in user is
     * rebuilt from UserProvider fields and pushed, otherwise the SDK user is logged out.
     */
    fun updateUserData() {
        if (!hasInitialized) {
            init()
        }
        if (UserProvider.isLoggedIn()) {
            val firstName = UserProvider.firstName
            val lastName = UserProvider.lastName
            val id = UserProvider.ticketingId
            val email = UserProvider.email
            val config = ComponentProvider.component("venue_next_config")
            val loginProvider =
                config?.getStringConfigurationOrNull("login_provider") ?: "ticketmaster"

            val user = User(id, email, firstName, lastName, null, loginProvider, null)

            CyneTorWeb.setUser(user)
        } else {
            CyneTorWeb.logUserOut()
        }
    }

    /**
     * onLogin does nothing, so the SDK user is only set through updateUserData; logout clears the
     * SDK user directly.
     */
    private val mSSOListener = object : SSOListener {
        override fun onLogin() {
            /*
            do nothing
             */
        }

        override fun onLogout() {
            CyneTorWeb.logUserOut()
        }

        override fun launchLoyaltyService(context: Context) {
            val extras = Bundle()
            extras.putString("destination", "wallet")
            // The bundle carries "destination", while launch branches on "action" and "data_host".
            launch(context, extras)
        }
    }

    private val mPrivacySettingObserver = object : PrivacySettingObserver {

        private val ENABLED = "enabled"
        private val DISABLED = "disabled"

        // Initial and changed settings take the same path into updateSDKConsent.
        override fun onPrivacySettingChanged(status: Int) {
            Timber.d("OneTrust-CyneTor onPrivacySettingChanged $status")
            updateSDKConsent(status)
        }

        // Reports the SDK's own analytics flag as a string; if the check throws, it reports
        // enabled.
        override fun getCurrentSDKPrivacyStatus(): String {
            return try {
                if (CyneTorWeb.checkAnalyticsEnabledStatus(CoreModule.appContext)) ENABLED else DISABLED
            } catch (e: Exception) {
                Timber.d("There was an error checking SDK consent for VN. ${e.message}.")
                ENABLED
            }
        }

        override fun onInitialPrivacySetting(status: Int) {
            Timber.d("OneTrust-CyneTor onInitialPrivacySetting $status")
            updateSDKConsent(status)
        }
    }

    private fun addPrivacyListener() {
        // Registered under the "cynetor" key; called from the companion's init once the instance
        // exists.
        AlliancePrivacyUtil.registerObserverForPrivacyGUIDUpdates(
            "cynetor",
            mPrivacySettingObserver
        )
    }

    private fun updateSDKConsent(status: Int) {
        LogStash.d(
            "Updating Consent Status for cynetor to $status", "CyneTorProvider.kt",
            "updateSDKConsent", "OneTrust", "Consent Updated", "OneTrust"
        )
        // Status 0 turns SDK analytics off; any other value, such as 1 or -1, turns it on.
        if (status == 0)
            CyneTorWeb.setAnalyticsEnabled(CoreModule.appContext, false)
        else
            CyneTorWeb.setAnalyticsEnabled(CoreModule.appContext, true)
    }

    // Dispatches a revenue center list purchase action for the given category.
    private fun trackRevenueCenterList(itemCategory: String) {
        // The category is the raw action string, such as "fnb", except in the fallback branch of
        // launch, which passes "merchandise".
        CoreModule.mainStore.dispatchMainThread(
            PurchaseRevenueCenterListAction(itemCategory)
        )
    }

    companion object {
        /**
         * Read only through instance(), which checks isInitialized first. Calling init again
         * replaces the instance and registers the new one as well.
         */
        private lateinit var vnProvider: CyneTorProvider

        @JvmStatic
        fun instance(): CyneTorProvider {
            if (!this::vnProvider.isInitialized) {
                init(CoreModule.appContext)
            }
            return vnProvider
        }

        @JvmStatic
        fun init(context: Context) {
            // The instance must exist before its SSO listener and privacy observer can be passed
            // to the registries below.
            vnProvider = CyneTorProvider(context)
            ProviderManager.addSdkProvider("cynetor", vnProvider)
            ProviderManager.addSSOListener(vnProvider.mSSOListener)
            ProviderManager.registerDeepLinkable("venue_next_launch", vnProvider)
            ProviderManager.registerDeepLinkable("vn", vnProvider)
            vnProvider.addPrivacyListener()
        }

        /**
         * Guards configureAnalytics so the shared listener is handed to the SDK at most once per
         * process.
         */
        private var isAnalyticsAttached = false

        private val mAnalyticsListener = VNAnalyticsListener()

        @JvmStatic
        fun addAnalyticsListener() {
            if (!isAnalyticsAttached) {
                isAnalyticsAttached = true
                CyneTorWeb.configureAnalytics(mAnalyticsListener)
            }
        }
    }

    override fun launch(context: Context?, args: Bundle?) {
        val activityIntent = Intent(context, VenueActivity::class.java)
        // Any other data_host, or a null bundle, uses the action-based routing below.
        val isNewRouting = (args?.getString("data_host") == "vn")

        // Each known action sets a destination and tracks itself. For example, "fnb" maps to
        // "stands" with the FOOD product type, while an unknown action like "tickets" maps to
        // "stands" with MERCHANDISE and is tracked as "merchandise". A null action adds nothing
        // and tracks nothing.
        if (!isNewRouting && args != null) {
            when (val action = args.getString("action")) {
                null -> Unit

                "wallet" -> {
                    activityIntent.putExtra("destination", "wallet")
                    trackRevenueCenterList(action)
                }

                "orders" -> {
                    activityIntent.putExtra("destination", "orders")
                    trackRevenueCenterList(action)
                }

                "scanandpay" -> {
                    activityIntent.putExtra("destination", "scan")
                    trackRevenueCenterList(action)
                }

                "merchandise" -> {
                    activityIntent.putExtra("destination", "stands")
                    activityIntent.putExtra("product_type", ProductType.MERCHANDISE.value)
                    trackRevenueCenterList(action)
                }

                "fnb" -> {
                    activityIntent.putExtra("destination", "stands")
                    activityIntent.putExtra("product_type", ProductType.FOOD.value)
                    trackRevenueCenterList(action)
                }

                "drinks" -> {
                    activityIntent.putExtra("destination", "drinks")
                    trackRevenueCenterList(action)
                }

                "experience" -> {
                    activityIntent.putExtra("destination", "stands")
                    activityIntent.putExtra("product_type", ProductType.EXPERIENCE.value)
                    trackRevenueCenterList(action)
                }

                "qrcode" -> {
                    activityIntent.putExtra("destination", "qrcode")
                    trackRevenueCenterList(action)
                }

                else -> {
                    activityIntent.putExtra("destination", "stands")
                    activityIntent.putExtra("product_type", ProductType.MERCHANDISE.value)
                    trackRevenueCenterList("merchandise")
                }
            }
        }

        if (isNewRouting) {
            activityIntent.putExtra("vn_use_new_routing", true)
            // Reached only when data_host was "vn", which requires args to be non-null; the action
            // is ignored on this path.
            activityIntent.data = Uri.parse(args!!.getString("data_uri"))
        }

        // With SINGLE_TOP, a VenueActivity already at the top of the task receives the intent
        // through onNewIntent instead of a new instance being created.
        activityIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        // With a null context, no activity is started.
        context?.startActivity(activityIntent)
    }

    override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
        // The uri argument is not used; routing depends only on the bundle.
        launch(context, args)
    }

    override fun getSdkInformation(): List<SdkInformation> {
        // A single entry, with its version string read from the SDK's resources.
        return mutableListOf<SdkInformation>().apply {
            add(
                SdkInformation(
                    "CyneTor SDK",
                    LanguageProvider.getString(R.string.vn_app_version),
                    "com.cynetor.vnwebsdk"
                )
            )
        }
    }
}
