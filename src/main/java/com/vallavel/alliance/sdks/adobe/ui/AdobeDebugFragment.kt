/*
 * Builds a debug preference screen for the Adobe settings. The Experience Cloud ID is fetched
 * asynchronously from Identity. The report suite ID, team code and launch code are read from
 * string resources in the same pass.
 */
package com.vallavel.alliance.sdks.adobe.ui

import android.os.Bundle
import androidx.preference.Preference
import com.vallavel.alliance.sdks.adobe.R
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment
import com.adobe.marketing.mobile.Identity

class AdobeDebugFragment : BaseDebugScreenFragment() {

  override fun getPreferenceXmlResId(): Int = R.xml.adobe_data_preferences

  override fun reloadDynamicPreferences() {
    findPreference<Preference>(PREF_ECID)?.let { pref ->
      Identity.getExperienceCloudId { id -> updatePreferenceSummaryMainThread(pref, id) }
    }
    // These summaries come from resources and are set at once, so they can appear before the ECID
    // does.
    findPreference<Preference>(PREF_RSID)?.summary = getString(R.string.ADOBE_RSID)
    findPreference<Preference>(PREF_TEAM_CODE)?.summary = getString(R.string.ADOBE_TEAM_CODE)
    // Only the first 12 characters are shown (all of a shorter value).
    findPreference<Preference>(PREF_LAUNCH_CODE)?.summary =
      getString(R.string.ADOBE_LAUNCH_CODE).take(12)
  }

  companion object {
    const val PREF_ECID = "preference_adobe_ecid"
    const val PREF_RSID = "preference_adobe_rsid"
    const val PREF_TEAM_CODE = "preference_adobe_team_code"
    const val PREF_LAUNCH_CODE = "preference_launch_code"

    @JvmStatic
    fun create(args: Bundle = Bundle()): AdobeDebugFragment {
      val fragment = AdobeDebugFragment()
      fragment.arguments = args
      return fragment
    }
  }
}
