/*
 * Wires the Adobe mobile SDK into the app through a single shared provider. Building the provider
 * registers the Adobe extensions and starts the core with an app ID from resources. The start
 * callback then registers a privacy observer, starts the analytics and media trackers, installs a
 * URL transform and passes the Experience Cloud ID to AdobeHelper. A process lifecycle observer
 * forwards app resume and pause to Adobe's lifecycle calls. Integer privacy changes are mapped to
 * Adobe statuses, and the status Adobe reports back is cached, while deep links and launches open
 * the Adobe debug screen.
 */
package com.vallavel.alliance.sdks.adobe.analytics

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.vallavel.alliance.sdks.adobe.ui.AdobeDebugActivity
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.debug.base.data.DebugInfoPressAction
import com.vallavel.alliance.sys.debug.base.data.SdkInformation
import com.vallavel.alliance.sys.logging.LogStash
import com.vallavel.alliance.sys.privacy.interfaces.PrivacySettingObserver
import com.vallavel.alliance.sys.privacy.util.AlliancePrivacyUtil
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.ResourceProvider
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.providers.UrlInterceptor
import com.vallavel.alliance.sys.providers.UrlTransformFunc
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.providers.interfaces.IDebugLauncher
import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider
import com.vallavel.alliance.sys.providers.interfaces.VersionableProvider
import com.vallavel.alliance.sys.user.helpers.AdobeHelper
import com.adobe.marketing.mobile.AdobeCallbackWithError
import com.adobe.marketing.mobile.AdobeError
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Assurance
import com.adobe.marketing.mobile.Audience
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Media
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.adobe.marketing.mobile.MobileServices
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile

import java.net.URLDecoder

import kotlin.jvm.JvmStatic

import org.apache.commons.lang3.StringUtils

import timber.log.Timber

class AdobeProvider(context: Context) : LaunchableSdkProvider,
    DeepLinkable, VersionableProvider, IDebugLauncher {

    companion object {
        /**
         * Holds the one instance, which is created only by init.
         */
        private lateinit var adobeProvider: AdobeProvider

        @JvmStatic
        fun get(context: Context = CoreModule.getAppContext()): AdobeProvider {
            if (!::adobeProvider.isInitialized) {
                init(context)
            }
            return adobeProvider
        }

        @JvmStatic
        fun init(context: Context) {
            if (!::adobeProvider.isInitialized) {
                adobeProvider = AdobeProvider(context.applicationContext)
            }

            // These registrations run on every call to init, including calls made after the
            // instance already exists.
            ProviderManager.addSdkProvider("adobe", adobeProvider)
            ProviderManager.registerDeepLinkable("adobe_checker", adobeProvider)
        }
    }

    /**
     * An explicit cast, so it throws ClassCastException if the application context is not an
     * Application.
     */
    private val mContext  = context.applicationContext as Application
    /**
     * Starts as UNKNOWN's value and changes only when the getPrivacyStatus callback in
     * updateSDKConsent fires.
     */
    private var mConsentStatus = MobilePrivacyStatus.UNKNOWN.value

    private val mPrivacySettingObserver = object  : PrivacySettingObserver {
        override fun onPrivacySettingChanged(status: Int) {
            updateSDKConsent(status)
        }

        override fun getCurrentSDKPrivacyStatus(): String {
            return mConsentStatus
        }
    }


    /**
     * Extensions are registered before MobileCore.start so that the started core includes them.
     * Anything that needs a configured core runs inside the start callback.
     */
    private fun configureAdobe() {
        MobileCore.setApplication(mContext)
        Analytics.registerExtension()
        UserProfile.registerExtension()
        Identity.registerExtension()
        com.adobe.marketing.mobile.Lifecycle.registerExtension()
        Signal.registerExtension()
        Audience.registerExtension()
        Assurance.registerExtension()
        MobileServices.registerExtension()
        Media.registerExtension()

        MobileCore.start {
            // The app ID comes from the ADOBE_LAUNCH_CODE resource string.
            MobileCore.configureWithAppID(ResourceProvider.getString("ADOBE_LAUNCH_CODE"))
            AlliancePrivacyUtil.registerObserverForPrivacyGUIDUpdates("adobe", mPrivacySettingObserver)
            startAdobeTrackers()
            addUrlHandler()
            AdobeHelper.setBaseAdobeParamsIfNeeded()
            // The ECID arrives asynchronously and is handed to AdobeHelper whenever the callback
            // fires.
            Identity.getExperienceCloudId {
                AdobeHelper.updateEcid(it)
            }
        }
    }

    fun startAdobeTrackers() {
        AdobeAnalyticsProvider.start()
        AdobeMediaAnalyticsProvider.start()
    }

    init {
        // Runs during construction, so the first get or init call triggers SDK startup.
        configureAdobe()
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResumed() {
                MobileCore.setApplication(mContext)
                // The application is set again on every resume before starting a lifecycle
                // session, and no extra context data is sent.
                MobileCore.lifecycleStart(null)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPaused() {
                MobileCore.lifecyclePause()
            }
        })
    }

    /**
     * Ignores the uri and args and always opens the debug screen.
     */
    override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
        loadDebugScreen(context)
    }

    private fun addUrlHandler() {
        UrlInterceptor.setTransformFunction(object : UrlTransformFunc {
            // Asynchronous: the callback may run after transform returns. On success it receives
            // Adobe's result, which may be null.
            override fun transform(url: String?, callback: (url: String?) -> Unit) {
                // Falls back to the original url when Adobe cannot append visitor info
                Identity.appendVisitorInfoForURL(url, object : AdobeCallbackWithError<String> {
                    override fun call(value: String?) {
                        callback(value)
                    }
                    override fun fail(error: AdobeError?) {
                        callback(url)
                    }
                })
            }
        })
    }

    fun getAdobeMC(callback: (String) -> Unit){
        // Keeps everything after the first "adobe_mc=", or an empty string if that marker is
        // absent; for example "adobe_mc=a%3Db" becomes "a=b" after decoding. If decoding throws,
        // the undecoded text is passed on.
        Identity.getUrlVariables { payload ->
            var adobeMC = StringUtils.substringAfter(payload, "adobe_mc=")
            adobeMC = try {
                URLDecoder.decode(adobeMC)
            } catch (ignore: Exception) {
                adobeMC
            }

            callback(adobeMC)
        }
    }

    override fun launch(context: Context?, args: Bundle?) {
        loadDebugScreen(context)
    }

    override fun loadDebugScreen(context: Context?) {
        // A null context opens nothing.
        context?.let {
            it.startActivity(Intent(context, AdobeDebugActivity::class.java))
        }
    }

    private fun updateSDKConsent(status: Int) {
        LogStash.d( "Updating Consent Status for adobe to $status", "AdobeProvider.kt", "updateSDKConsent",
            "OneTrust", "Consent Updated", "OneTrust")
        // 0 maps to opt out and 1 to opt in; any other value, such as 2 or -1, becomes unknown.
        when (status) {
            0 -> {
                Timber.d( "OneTrust-Adobe onPrivacyStatusChanged $status = OPT OUT")
                MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_OUT)
            }
            1 -> {
                Timber.d( "OneTrust-Adobe onPrivacyStatusChanged $status = OPT IN")
                MobileCore.setPrivacyStatus(MobilePrivacyStatus.OPT_IN)
            }
            else -> {
                Timber.d( "OneTrust-Adobe onPrivacyStatusChanged $status = UNKNOWN")
                MobileCore.setPrivacyStatus(MobilePrivacyStatus.UNKNOWN)
            }
        }
        // The status is read back asynchronously, so getCurrentSDKPrivacyStatus can return the
        // previous value until this callback runs.
        MobileCore.getPrivacyStatus { status ->
            mConsentStatus = status.value
        }
    }

    /**
     * Returns a new list holding one entry each time. Its majorVersion is a fixed string and is
     * not read from the SDK.
     */
    override fun getSdkInformation(): MutableList<SdkInformation> {
        val sdkInfo = mutableListOf<SdkInformation>()
        sdkInfo.add(SdkInformation(
            name="Adobe Mobile Core",
            majorVersion="1.8.2",
            packageName="com.adobe.marketing.mobile",
            launchMode = DebugInfoPressAction.LAUNCH_SDK_DEBUG,
            deepLinkUrl = UriProvider.createComponentDeeplink("adobe_checker").toString()))
        return sdkInfo
    }
}
