package com.vallavel.alliance.sys.privacy.interfaces

import androidx.fragment.app.FragmentActivity

/** The consent SDK that asks the user for privacy choices. */
interface IPrivacyProvider {
    fun shouldShowPrivacyModal(): Boolean

    fun showPrivacyModalIfRequired(activity: FragmentActivity, force: Boolean)

    fun showPrivacyPreferenceScreen(activity: FragmentActivity)
}
