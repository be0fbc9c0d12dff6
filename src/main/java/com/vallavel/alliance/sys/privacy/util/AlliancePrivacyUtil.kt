package com.vallavel.alliance.sys.privacy.util

import androidx.fragment.app.FragmentActivity
import com.vallavel.alliance.sys.privacy.data.PrivacyHeader
import com.vallavel.alliance.sys.privacy.data.PrivacyListing
import com.vallavel.alliance.sys.privacy.data.PrivacyMapping
import com.vallavel.alliance.sys.privacy.interfaces.IPrivacyProvider
import com.vallavel.alliance.sys.privacy.interfaces.PrivacySettingObserver
import com.vallavel.alliance.sys.providers.ComponentProvider

/**
 * The app's way to the privacy provider; with none registered there is nothing to ask. Each SDK
 * registers an observer under its key; the key's privacy SDK id (the "onetrust" component's
 * "guid_<key>" setting, else the key itself) is watched, and the observer hears its consent at
 * once and on every change.
 */
object AlliancePrivacyUtil {
    private var provider: IPrivacyProvider? = null
    /**
     * Keyed by privacy SDK id, so when two keys follow one id only the latest observer is kept.
     */
    private val observers = linkedMapOf<String, PrivacySettingObserver>()
    /**
     * Maps each app SDK key to its id, in registration order, for the debug mapping list.
     */
    private val keys = linkedMapOf<String, String>()

    private val providerListener = object : PrivacySettingObserver {
        override fun onPrivacyGUIDSettingChanged(guid: String, status: Int) {
            // Changes to an id that no observer registered are ignored.
            observers[guid]?.onPrivacySettingChanged(status)
        }
    }

    @JvmStatic
    fun initializeForPrivacyProvider(privacyProvider: IPrivacyProvider) {
        provider = privacyProvider
        // The util takes over the provider's single listener slot and replaces any listener set
        // before.
        privacyProvider.privacyListener = providerListener
        // Observers registered before a provider existed are watched now and told their current
        // consent.
        observers.forEach { (guid, observer) -> watch(privacyProvider, guid, observer) }
    }

    @JvmStatic
    fun shouldShowPrivacyModal(): Boolean = provider?.shouldShowPrivacyModal() ?: false

    @JvmStatic
    @JvmOverloads
    fun showPrivacyNoticeIfRequired(activity: FragmentActivity, force: Boolean = false) {
        provider?.showPrivacyModalIfRequired(activity, force)
    }

    @JvmStatic
    fun showPrivacyPreferences(activity: FragmentActivity) {
        provider?.showPrivacyPreferenceScreen(activity)
    }

    @JvmStatic
    fun registerObserverForPrivacyGUIDUpdates(key: String, observer: PrivacySettingObserver) {
        // For example, key "rover" with no "guid_rover" setting follows the id "rover".
        val guid = ComponentProvider.releaseComponent("onetrust")?.getStringConfigurationOrNull("guid_$key") ?: key
        keys[key] = guid
        observers[guid] = observer
        // Without a provider yet, watching waits until initializeForPrivacyProvider.
        provider?.let { watch(it, guid, observer) }
    }

    private fun watch(privacyProvider: IPrivacyProvider, guid: String, observer: PrivacySettingObserver) {
        privacyProvider.registerReceiverWithGUID(guid)
        observer.onInitialPrivacySetting(privacyProvider.getSDKConsentStatus(guid))
    }

    @JvmStatic
    fun getPrivacyString(): String = provider?.getPrivacyString() ?: ""

    /**
     * Each category with its SDKs (with filter, only the SDKs that an app SDK observes), then, with
     * showDebug, the app SDKs' keys and the ids they follow.
     */
    @JvmStatic
    fun getDebugStatusList(filter: Boolean, showDebug: Boolean): List<PrivacyListing> {
        // With no provider the list is empty, without even the header.
        val privacyProvider = provider ?: return emptyList()
        val list = mutableListOf<PrivacyListing>(PrivacyHeader("Categories"))
        privacyProvider.getSupportedGroups().forEach { group ->
            list.add(group)
            privacyProvider.getSupportedSdksForGroup(group.cid)
                .map { it.copy(mapped = observers.containsKey(it.guid)) }
                .filter { !filter || it.mapped }
                .forEach { list.add(it) }
        }
        if (showDebug) {
            list.add(PrivacyHeader("SDK Mapping"))
            keys.forEach { (key, guid) -> list.add(PrivacyMapping(key, guid, privacyProvider.getSDKConsentStatus(guid))) }
        }
        return list
    }
}
