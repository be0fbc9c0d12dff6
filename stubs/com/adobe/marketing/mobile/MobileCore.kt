// Stand-in for Adobe Experience Platform Mobile Core (not served): records each hit it would send, in order, and drops hits while opted out.
package com.adobe.marketing.mobile

import android.app.Application

object MobileCore {
    /** A hit as it would go to Adobe: "state" or "action", its name and its context data. */
    data class Hit(val type: String, val name: String?, val contextData: Map<String, Any?>)

    private val hits = mutableListOf<Hit>()
    private var privacyStatus = MobilePrivacyStatus.UNKNOWN
    var application: Application? = null
        private set
    var appId: String? = null
        private set

    @JvmStatic
    fun sentHits(): List<Hit> = hits.toList()

    @JvmStatic
    fun setApplication(app: Application) {
        application = app
    }

    @JvmStatic
    fun start(callback: AdobeCallback<Any?>) {
        callback.call(null)
    }

    @JvmStatic
    fun configureWithAppID(id: String) {
        appId = id
    }

    @JvmStatic
    fun trackState(state: String?, contextData: Map<String, Any?>?) = send(Hit("state", state, contextData.orEmpty()))

    @JvmStatic
    fun trackAction(action: String?, contextData: Map<String, Any?>?) = send(Hit("action", action, contextData.orEmpty()))

    @JvmStatic
    fun lifecycleStart(additionalContextData: Map<String, String>?) = send(Hit("lifecycleStart", null, additionalContextData.orEmpty()))

    @JvmStatic
    fun lifecyclePause() = send(Hit("lifecyclePause", null, emptyMap()))

    private fun send(hit: Hit) {
        if (privacyStatus != MobilePrivacyStatus.OPT_OUT) hits.add(hit)
    }

    /**
     * The id is ignored here. The SDK keeps it for push messaging.
     */
    @JvmStatic
    fun setPushIdentifier(id: String?) {
    }

    @JvmStatic
    fun setAdvertisingIdentifier(id: String?) {
    }

    @JvmStatic
    fun setPrivacyStatus(status: MobilePrivacyStatus) {
        privacyStatus = status
    }

    @JvmStatic
    fun getPrivacyStatus(callback: AdobeCallback<MobilePrivacyStatus>) {
        callback.call(privacyStatus)
    }
}
