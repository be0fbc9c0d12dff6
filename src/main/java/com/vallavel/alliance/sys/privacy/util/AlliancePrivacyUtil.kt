package com.vallavel.alliance.sys.privacy.util

import androidx.fragment.app.FragmentActivity
import com.vallavel.alliance.sys.privacy.interfaces.IPrivacyProvider

/** The app's way to the privacy provider; with none registered there is nothing to ask. */
object AlliancePrivacyUtil {
    private var provider: IPrivacyProvider? = null

    @JvmStatic
    fun initializeForPrivacyProvider(privacyProvider: IPrivacyProvider) {
        provider = privacyProvider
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
}
