package com.vallavel.alliance.sys.privacy.interfaces

/**
 * Told of consent changes. SDK observers get onPrivacySettingChanged for their own id and
 * onInitialPrivacySetting once when registered; the privacy provider's listener gets every category
 * and SDK change.
 */
interface PrivacySettingObserver {
    /**
     * Every method has an empty default, so an observer overrides only what it needs to hear.
     */
    fun onPrivacySettingChanged(status: Int) {}

    fun getCurrentSDKPrivacyStatus(): String = ""

    fun onInitialPrivacySetting(status: Int) {}

    fun onPrivacyCategorySettingChanged(category: String, status: Int) {}

    fun onPrivacyGUIDSettingChanged(guid: String, status: Int) {}
}
