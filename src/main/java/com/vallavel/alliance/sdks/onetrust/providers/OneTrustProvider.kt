/*
 * Wraps the OneTrust headless SDK as the app's privacy provider, created once through init, which
 * registers it with ProviderManager and with the privacy utility. Building the instance starts the
 * SDK. On a successful start, the SDK's domain group data is parsed into the category and SDK
 * maps, receivers are registered for five fixed category ids, and consent states are pushed to the
 * user properties. Broadcast receivers pass each status change to privacyListener. Until that
 * success callback runs, both maps are empty, so the group and SDK queries return empty results.
 */
package com.vallavel.alliance.sdks.onetrust.providers

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity

import com.vallavel.alliance.sdks.onetrust.R
import com.vallavel.alliance.sdks.onetrust.data.OTCategory
import com.vallavel.alliance.sdks.onetrust.data.OTPrivacyString
import com.vallavel.alliance.sdks.onetrust.data.OTSdk
import com.vallavel.alliance.sdks.onetrust.data.OneTrustDomainData
import com.vallavel.alliance.sdks.onetrust.data.OneTrustDomainGroup
import com.vallavel.alliance.sdks.onetrust.data.OneTrustMappedSdk
import com.vallavel.alliance.sdks.onetrust.debug.OneTrustDebugScreen
import com.vallavel.alliance.sdks.onetrust.ui.OneTrustPreferencesActivity
import com.vallavel.alliance.sys.debug.base.data.DebugInfoPressAction
import com.vallavel.alliance.sys.debug.base.data.SdkInformation
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.privacy.data.PrivacyCategory
import com.vallavel.alliance.sys.privacy.data.PrivacySdk
import com.vallavel.alliance.sys.privacy.interfaces.IPrivacyProvider
import com.vallavel.alliance.sys.privacy.interfaces.PrivacySettingObserver
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.providers.LanguageProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.providers.interfaces.IDebugLauncher
import com.vallavel.alliance.sys.providers.interfaces.ProviderBase
import com.vallavel.alliance.sys.providers.interfaces.VersionableProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.user.helpers.AppPropertiesHelper
import com.google.gson.Gson
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.Response.OTResponse

import java.util.Locale

import timber.log.Timber

class OneTrustProvider private constructor(c: Application): ProviderBase, IPrivacyProvider, VersionableProvider, DeepLinkable, IDebugLauncher {

    /**
     * Every receiver reports to this listener when a broadcast arrives; while it is null, changes
     * are only logged.
     */
    override var privacyListener: PrivacySettingObserver? = null

    private val mContext = c
    private val otPublishersHeadlessSDK = OTPublishersHeadlessSDK(mContext)
    /**
     * Holds category ids and GUIDs in one set, so an id that has already been registered under
     * either kind is not registered again.
     */
    private val registeredReceivers = LinkedHashSet<String>()

    /**
     * Keyed by group id and rebuilt from scratch on each parse; a later group with the same id
     * overwrites an earlier one.
     */
    private val supportedCategories = mutableMapOf<String, OTCategory>()
    /**
     * Keyed by SDK id, and each entry remembers the group id it came from, which
     * getSupportedSdksForGroup filters on.
     */
    private val supportedSDKs = mutableMapOf<String, OTSdk>()

    companion object {
        // Reading this before init has assigned it throws, which is why onPostStartup checks
        // isInitialized first.
        lateinit var provider: OneTrustProvider

        @JvmStatic
        fun init(app: Application) {
            // A second call to init does nothing, so the provider and its deep links are
            // registered once.
            if (!::provider.isInitialized) {
                provider =
                    OneTrustProvider(
                        app
                    )

                ProviderManager.addProviderWithKey(
                    "onetrust",
                    provider
                )

                ProviderManager.registerDeepLinkable(
                    "onetrust_preferences",
                    provider
                )

                // Runs after provider is assigned, so the privacy utility receives the finished
                // singleton.
                AlliancePrivacyUtil.initializeForPrivacyProvider(provider)

                // add support for opening the debug screen
                ProviderManager.registerDeepLinkable(
                    "onetrust_debug",
                    object : DeepLinkable {
                        // Any exception from launching the debug screen is logged as a warning and
                        // not rethrown to the deep-link caller.
                        override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
                            try {
                                provider.loadDebugScreen(context)
                            } catch (e :Exception) {
                                Timber.w("OneTrust Error loading debug screen - ${e.message}")
                            }
                        }
                    }
                )
            }
        }

        // Does nothing if init was never called; otherwise it re-pushes consent states, which
        // matters because updatePrivacyStates skips the push while the user data is empty.
        @JvmStatic fun onPostStartup(context: Context) {
            if (::provider.isInitialized) {
                provider.updatePrivacyStates()
            }
        }
    }

    init {
        // Runs inside the constructor, so the SDK start is requested before the companion has
        // assigned provider.
        initProvider()
    }

    private fun initProvider() {
        val oTSdkParams =
            OTSdkParams.SdkParamsBuilder.newInstance().build()
        // Starts the SDK with the storage location and domain id from resources, the current
        // language and default parameters. The callback then decides whether the maps get filled.
        otPublishersHeadlessSDK.startSDK(ResourceProvider.getString(R.string.ONETRUST_STORAGE_LOCATION),
            ResourceProvider.getString(R.string.ONETRUST_DOMAIN_IDENTIFIER),
            LanguageProvider.currentLanguage, oTSdkParams, object : OTCallback {
                override fun onSuccess(otSuccessResponse: OTResponse) {
                    // Parsing comes first because updatePrivacyStates iterates
                    // supportedCategories; in the reverse order it would push an empty map.
                    parseDomainGroupData()
                    registerCategoryReceivers()
                    updatePrivacyStates()
                    LogStash.d("OneTrust Started Successfully", "OneTrustProvider.kt", "initProvider-onSuccess", "OneTrust", "OneTrust Init On Success", "OneTrust")
                }

                // On failure the maps stay empty and no receivers are registered, so the list
                // queries return nothing.
                override fun onFailure(otErrorResponse: OTResponse) {
                    LogStash.w("OneTrust Failed To Initialize with error ${otErrorResponse.responseMessage}", "OneTrustProvider.kt", "initProvider-onFailure", "OneTrust", "OneTrust Init Failure", "OneTrust")
                }
            })
    }

    private fun parseDomainGroupData() {
        // Clearing first makes a repeated parse replace the earlier data rather than merge into
        // it.
        supportedCategories.clear()
        supportedSDKs.clear()

        // The SDK's group data is turned into a string and mapped by Gson onto OneTrustDomainData;
        // groups that are null or have no id are skipped below.
        val jsonGroupData = otPublishersHeadlessSDK.domainGroupData.toString()
        val gson = Gson()
        val domainData = gson.fromJson(jsonGroupData, OneTrustDomainData::class.java)

        domainData.groups.forEach { cat: OneTrustDomainGroup? ->
            if (cat?.optanonGroupId != null) {
                parseDomainGroup(cat)
            }
        }
    }

    private fun parseDomainGroup(cat: OneTrustDomainGroup) {
        if (cat.optanonGroupId != null) {
            // A missing group name becomes an empty string, while the description is passed
            // through as it is.
            supportedCategories[cat.optanonGroupId] =
                OTCategory(
                    cat.groupName ?: "",
                    cat.optanonGroupId,
                    cat.groupDescription
                )

            // Each first-party cookie entry of the group is stored as an SDK tagged with this
            // group's id.
            cat.firstPartyCookies?.forEach { sdk ->
                parseDomainSdk(cat.optanonGroupId, sdk)
            }
        }
    }

    private fun parseDomainSdk(categoryId: String, sdk: OneTrustMappedSdk) {
        // Entries without an id are dropped. If two groups list the same id, the group parsed last
        // wins.
        if (sdk.sdkId != null) {
            supportedSDKs[sdk.sdkId] =
                OTSdk(
                    sdk.name ?: "",
                    sdk.sdkId,
                    categoryId
                )
        }
    }

    private fun updatePrivacyStates() {
        // The push happens only once user data exists. It reads the maps through the singleton
        // provider and builds one entry per known group, for example C0001 mapped to its current
        // status.
        if (UserProvider.firebaseUserData.isNotEmpty()) {
            val otPrivacyStates = provider.supportedCategories.entries.associate { (k, _) ->
                k to provider.getConsentStatus(k)
            }

            AppPropertiesHelper.updatePrivacyState(otPrivacyStates)
        }
    }

    fun getSDK(): OTPublishersHeadlessSDK {
        return otPublishersHeadlessSDK
    }

    /**
     * Returns the SDK's status integer for the group id, unchanged.
     */
    override fun getConsentStatus(category: String): Int {
        return otPublishersHeadlessSDK.getConsentStatusForGroupId(category)
    }

    override fun getSDKConsentStatus(guid: String): Int {
        return otPublishersHeadlessSDK.getConsentStatusForSDKId(guid)
    }

    override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
        // Opens the preferences screen only when the context is a FragmentActivity; any other
        // context, or null, is ignored.
        val activity = context as? FragmentActivity
        activity?.let {
            it.startActivity(Intent(it, OneTrustPreferencesActivity::class.java))
        }
    }

    override fun showPrivacyPreferenceScreen(activity: FragmentActivity) {
        otPublishersHeadlessSDK.showPreferenceCenterUI(activity)
    }

    override fun shouldShowPrivacyModal(): Boolean {
        return otPublishersHeadlessSDK.shouldShowBanner()
    }

    override fun showPrivacyModalIfRequired(activity: FragmentActivity, force: Boolean) {
        // Passing force shows the banner even when the SDK reports that it is not needed.
        if (force || otPublishersHeadlessSDK.shouldShowBanner()) {
            otPublishersHeadlessSDK.showBannerUI(activity)
        }
    }

    private fun registerCategoryReceivers() {
        // These five ids are fixed and do not depend on the parsed groups; any other group gets a
        // receiver only through an outside call to registerReceiverWithCategory.
        registerReceiverWithCategory("C0001")
        registerReceiverWithCategory("C0002")
        registerReceiverWithCategory("C0003")
        registerReceiverWithCategory("C0004")
        registerReceiverWithCategory("C0005")
    }

    override fun registerReceiverWithCategory(category: String) {
        // On API 33 and above, the receiver is registered with RECEIVER_NOT_EXPORTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiverWithCategoryApi33Impl(category)
        } else {
            registerReceiverWithCategoryImpl(category)
        }
    }

    private fun registerReceiverWithCategoryImpl(category: String) {
        // The set check makes repeated calls a no-op. The id is added before registering, and it
        // also serves as the intent action.
        if (!registeredReceivers.contains(category)) {
            registeredReceivers.add(category)
            mContext.registerReceiver(getCategoryReceiver(category), IntentFilter(category))
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun registerReceiverWithCategoryApi33Impl(category: String) {
        if (!registeredReceivers.contains(category)) {
            registeredReceivers.add(category)
            mContext.registerReceiver(getCategoryReceiver(category), IntentFilter(category), Context.RECEIVER_NOT_EXPORTED)
        }
    }

    override fun registerReceiverWithGUID(guid: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiverWithGUIDApi33Impl(guid)
        } else {
            registerReceiverWithGUIDImpl(guid)
        }
    }

    private fun registerReceiverWithGUIDImpl(guid: String) {
        // Same as the category path, except that a duplicate GUID is logged at verbose level.
        if (!registeredReceivers.contains(guid)) {
            registeredReceivers.add(guid)
            mContext.registerReceiver(getGUIDReceiver(guid), IntentFilter(guid))
        } else {
            Timber.v("AlliancePrivacyUtil - OneTrust - registerReceiverWithGUID $guid FAILED. Already exists")
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun registerReceiverWithGUIDApi33Impl(guid: String) {
        if (!registeredReceivers.contains(guid)) {
            registeredReceivers.add(guid)
            mContext.registerReceiver(getGUIDReceiver(guid), IntentFilter(guid), Context.RECEIVER_NOT_EXPORTED)
        } else {
            Timber.v("AlliancePrivacyUtil - OneTrust - registerReceiverWithGUID $guid FAILED. Already exists")
        }
    }

    private fun getCategoryReceiver(category: String): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // Each receiver keeps its own id. The status comes from the OTT_EVENT_STATUS extra
                // and is -1 when that extra is absent.
                val status = intent.getIntExtra("OTT_EVENT_STATUS", -1)
                Timber.d("OneTrust-Category: $category. Privacy status = $status")
                privacyListener?.onPrivacyCategorySettingChanged(category, status)
            }
        }
    }

    private fun getGUIDReceiver(guid: String): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                val status = intent.getIntExtra("OTT_EVENT_STATUS", -1)
                Timber.d("OneTrust - Privacy setting update GUID: $guid. Privacy status = $status")
                privacyListener?.onPrivacyGUIDSettingChanged(guid, status)
            }
        }
    }

    override fun getPrivacyString(): String? {
        // Any exception from the SDK produces null, so callers must handle a missing string.
        return try {
            otPublishersHeadlessSDK.otConsentJSForWebView
        } catch (e: Exception) {
            Timber.d("There was an issue getting the webview privacy string ${e.message}")
            null
        }
    }

    // Extract the USPrivacy value from the webview consent string
    override fun getUSPrivacyString(): String? {
        // Both layers of catch turn any failure into null, so callers only ever get a string or
        // null.
        return try {
            val webViewPrivacyString = getPrivacyString()
            val jsonPrivacyString = webViewPrivacyString?.substringAfter("{")
            try {
                // Gson returns null for null input, so reading USPrivacy then throws. The
                // catch below turns that into a null result.
                val otPrivacyString = Gson().fromJson(jsonPrivacyString, OTPrivacyString::class.java)
                otPrivacyString.USPrivacy
            } catch (e: Exception) {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun loadDebugScreen(context: Context?) {
        // A null context means nothing is launched.
        context?.let {
            it.startActivity(Intent(context, OneTrustDebugScreen::class.java))
        }
    }

    override fun getSupportedGroups(): List<PrivacyCategory> {
        val cats = mutableListOf<PrivacyCategory>()
        // Statuses are read from the SDK on every call. The order follows insertion into the map,
        // which is the order of groups in the domain data.
        supportedCategories.values.forEach {
            val status = otPublishersHeadlessSDK.getConsentStatusForGroupId(it.cid)
            cats.add(PrivacyCategory(it.name, it.cid, status))
        }
        return cats
    }

    override fun getSupportedSdksForGroup(cid: String): List<PrivacySdk> {
        val sdks = mutableListOf<PrivacySdk>()
        // An unknown or unmatched cid yields an empty list.
        val privacySdks = supportedSDKs.values.filter { it.cid == cid }

        privacySdks.forEach { sdk: OTSdk ->
            val status = otPublishersHeadlessSDK.getConsentStatusForSDKId(sdk.guid)
            // The name is capitalized with the default locale, so for example "analytics" becomes
            // "Analytics".
            sdks.add(PrivacySdk(sdk.name.capitalize(Locale.getDefault()), sdk.guid, sdk.cid, status = status))
        }

        return sdks
    }

    override fun getSupportedSDKs(): Set<String> {
        // Returns the map's live key view, so a later re-parse changes what a caller holding it
        // sees.
        return supportedSDKs.keys
    }

    override fun getSdkInformation(): List<SdkInformation> {
        // A single entry whose version comes from the SDK's own resource; its deep link uses
        // onetrust_debug, which init registered.
        return mutableListOf(
            SdkInformation(
                "OneTrust",
                ResourceProvider.getString(com.onetrust.otpublishers.headless.R.string.ot_sdk_version_code),
                launchMode = DebugInfoPressAction.LAUNCH_SDK_DEBUG,
                deepLinkUrl = UriProvider.createComponentDeeplink("onetrust_debug").toString()
            )
        )
    }
}
