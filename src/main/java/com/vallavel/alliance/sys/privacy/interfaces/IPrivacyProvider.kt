/*
 * Declares the consent SDK contract that AlliancePrivacyUtil drives: the modal and preference
 * screens, consent lookups by category or SDK id, change receivers that report through
 * privacyListener, consent strings, and the group and SDK listings for the debug list.
 */
package com.vallavel.alliance.sys.privacy.interfaces

import androidx.fragment.app.FragmentActivity
import com.vallavel.alliance.sys.privacy.data.PrivacyCategory
import com.vallavel.alliance.sys.privacy.data.PrivacySdk

/** The consent SDK that asks the user for privacy choices. Statuses: 1 given, 0 refused, -1 unknown. */
interface IPrivacyProvider {
    fun shouldShowPrivacyModal(): Boolean

    fun showPrivacyModalIfRequired(activity: FragmentActivity, force: Boolean)

    fun showPrivacyPreferenceScreen(activity: FragmentActivity)

    var privacyListener: PrivacySettingObserver?

    fun getConsentStatus(category: String): Int

    fun getSDKConsentStatus(guid: String): Int

    fun registerReceiverWithCategory(category: String)

    /**
     * After this call, changes to guid are expected at
     * privacyListener.onPrivacyGUIDSettingChanged, which AlliancePrivacyUtil forwards to the
     * observer for that id.
     */
    fun registerReceiverWithGUID(guid: String)

    fun getPrivacyString(): String?

    fun getUSPrivacyString(): String?

    fun getSupportedGroups(): List<PrivacyCategory>

    fun getSupportedSdksForGroup(cid: String): List<PrivacySdk>

    fun getSupportedSDKs(): Set<String>
}
