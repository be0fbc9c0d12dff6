package com.vallavel.alliance.sys.providers

import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.sys.providers.interfaces.LaunchableSdkProvider
import com.vallavel.alliance.sys.providers.interfaces.NotificationProvider
import com.vallavel.alliance.sys.providers.interfaces.ProviderBase
import com.vallavel.alliance.sys.providers.interfaces.SSOListener
import com.vallavel.alliance.sys.providers.interfaces.VersionableProvider

/**
 * Holds the providers under their keys (cynetor, galrotro, gameplayer, adobe, rover, onetrust,
 * firebase_datastore), the deep-link handlers under their hosts and the SSO listeners. A later
 * registration under the same key or host replaces the earlier one.
 */
object ProviderManager {
    /**
     * Linked maps keep registration order, which is the order the getters list providers in.
     */
    private val sdkProviders = linkedMapOf<String, LaunchableSdkProvider>()
    private val providers = linkedMapOf<String, ProviderBase>()
    private val deepLinkables = linkedMapOf<String, DeepLinkable>()
    /**
     * A list, kept free of duplicates by addSSOListener.
     */
    private val ssoListeners = mutableListOf<SSOListener>()

    @JvmStatic
    fun addSdkProvider(key: String, provider: LaunchableSdkProvider) {
        sdkProviders[key] = provider
    }

    @JvmStatic
    fun getSdkProvider(key: String): LaunchableSdkProvider? = sdkProviders[key]

    @JvmStatic
    fun addProviderWithKey(key: String, provider: ProviderBase) {
        providers[key] = provider
    }

    @JvmStatic
    fun getProvider(key: String): ProviderBase? = providers[key]

    @JvmStatic
    fun registerDeepLinkable(host: String, deepLinkable: DeepLinkable) {
        deepLinkables[host] = deepLinkable
    }

    /**
     * A null host finds nothing.
     */
    @JvmStatic
    fun getDeepLinkable(host: String?): DeepLinkable? = host?.let { deepLinkables[it] }

    @JvmStatic
    fun addSSOListener(listener: SSOListener) {
        // Adding the same listener twice keeps a single entry; sameness is by equals.
        if (listener !in ssoListeners) ssoListeners.add(listener)
    }

    @JvmStatic
    fun getSSOListeners(): List<SSOListener> = ssoListeners.toList()

    /** Every registered provider that reports its SDKs, for the debug SDK list. */
    @JvmStatic
    fun getVersionableProviders(): List<VersionableProvider> =
        (sdkProviders.values + providers.values).filterIsInstance<VersionableProvider>().distinct()

    /** Every registered provider that wants to hear of granted permissions. */
    @JvmStatic
    fun getNotificationProviders(): List<NotificationProvider> =
        (sdkProviders.values + providers.values).filterIsInstance<NotificationProvider>().distinct()
}
