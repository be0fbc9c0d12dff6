package com.vallavel.alliance.sys.providers

import android.content.Context
import android.os.Bundle
import com.vallavel.alliance.components.audioplayer.ui.AudioDetailFragment
import com.vallavel.alliance.sys.providers.interfaces.IFragmentProvider
import com.vallavel.alliance.ui.fragments.AllianceFragment
import com.vallavel.alliance.ui.fragments.webview.AllianceWebViewFragment

/**
 * Makes the app's fragments by key. An SDK may register an override for a key; the last one
 * registered makes that key's fragments.
 */
class FragmentProvider private constructor() {
    private val overrides = mutableMapOf<String, IFragmentProvider>()

    /**
     * If an override's create returns null, the app's own fragment for that key is used, or null
     * for an unknown key.
     */
    fun registerOverrideFragmentProvider(key: String, provider: IFragmentProvider) {
        overrides[key] = provider
    }

    /** The override's fragment, else the app's own ("open_alliance_webview", "audio_detail"); null for other keys. */
    fun createFragment(key: String, args: Bundle): AllianceFragment? = overrides[key]?.create(args) ?: when (key) {
        "open_alliance_webview" -> AllianceWebViewFragment.create(args)
        "audio_detail" -> AudioDetailFragment.create(args)
        else -> null
    }

    companion object {
        private val instance = FragmentProvider()

        /**
         * Every caller gets the same instance, whatever context it passes, so overrides registered
         * by one SDK apply across the whole app.
         */
        @JvmStatic
        fun get(context: Context?): FragmentProvider = instance
    }
}
