// Stand-in for Adobe Identity (not served): one Experience Cloud id made on this device, appended to URLs as the SDK would.
package com.adobe.marketing.mobile

import android.net.Uri
import java.util.UUID

object Identity {
    /**
     * Random hex here; a real Experience Cloud id is 38 digits.
     */
    private val ecid: String by lazy { UUID.randomUUID().toString().replace("-", "").uppercase() }

    @JvmStatic
    fun registerExtension() {
        registeredExtensions.add("Identity")
    }

    @JvmStatic
    fun getExperienceCloudId(callback: AdobeCallback<String>) {
        callback.call(ecid)
    }

    private fun urlVariables(): String = "adobe_mc=" + Uri.encode("MCMID=$ecid|TS=${System.currentTimeMillis() / 1000}")

    @JvmStatic
    fun getUrlVariables(callback: AdobeCallback<String>) {
        callback.call(urlVariables())
    }

    @JvmStatic
    fun appendVisitorInfoForURL(url: String?, callback: AdobeCallbackWithError<String>) {
        if (url.isNullOrEmpty()) {
            callback.fail(AdobeError())
        } else {
            callback.call(url + (if (url.contains("?")) "&" else "?") + urlVariables())
        }
    }
}
