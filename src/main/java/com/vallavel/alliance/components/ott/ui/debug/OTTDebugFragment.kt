/*
 * Builds a debug preference screen that shows the subscriber ID, access tags and unsynced
 * purchases. Values come from UserProvider and UpdatePurchaseProvider. reloadDynamicPreferences
 * fills the summaries and starts an asynchronous fetch of unsynced purchases. Click handlers copy
 * the shown summaries to the clipboard, refresh the tags from the network, reload the purchases or
 * start a purchase sync. Network callbacks post their summary updates through the hosting
 * activity's UI thread, so nothing is updated while the fragment is detached.
 */
package com.vallavel.alliance.components.ott.ui.debug

import android.os.Bundle
import androidx.preference.Preference
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.providers.SSOProvider
import com.vallavel.alliance.sys.providers.billing.UpdatePurchaseProvider
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.android.ContextUtils
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

class OTTDebugFragment : BaseDebugScreenFragment() {
  override fun getPreferenceXmlResId(): Int = R.xml.cleeng_debug_preferences

  override fun setupClickablePreferences() {
    findPreference<Preference>(SUBSCRIBER_ID)?.apply {
      onPreferenceClickListener = Preference.OnPreferenceClickListener {
        ContextUtils.copyTextToClipboard(this@OTTDebugFragment.context, "Cleeng Subscriber ID", it.summary ?: "", true)
        // Returning false tells the preference library the click was not consumed, so its default
        // click handling still runs.
        false
      }
    }

    findPreference<Preference>(TAGS)?.apply {
      onPreferenceClickListener = Preference.OnPreferenceClickListener {
        // The copy happens before the network reload, so the clipboard gets the tags shown before
        // the refresh.
        ContextUtils.copyTextToClipboard(this@OTTDebugFragment.context, "Access Tags", it.summary ?: "", true)
        reloadAccessTagsFromNetwork()
        false
      }
    }

    findPreference<Preference>(UNSYNCED_RELOAD)?.apply {
      onPreferenceClickListener = Preference.OnPreferenceClickListener {
        // This placeholder stays visible until the asynchronous callback in
        // reloadUnsyncedPurchases replaces it.
        findPreference<Preference>(UNSYNCED)?.summary = "Loading..."
        reloadUnsyncedPurchases(true)
        false
      }
    }

    findPreference<Preference>(RESTORE)?.apply {
      onPreferenceClickListener = Preference.OnPreferenceClickListener {
        UpdatePurchaseProvider.syncPurchases()
        false
      }
    }
  }

  override fun reloadDynamicPreferences() {
    findPreference<Preference>(SUBSCRIBER_ID)?.apply {
      summary = UserProvider.subscriberId
    }

    findPreference<Preference>(TAGS)?.apply {
      summary = UserProvider.user.accessTags.toString()
    }

    reloadUnsyncedPurchases()
  }

  /**
   * shouldReloadTags is true only from the reload button, which then refreshes the tags after the
   * purchase list is shown.
   */
  private fun reloadUnsyncedPurchases(shouldReloadTags: Boolean = false) {
    UpdatePurchaseProvider.getUnsyncedPurchases { purchases ->
      findPreference<Preference>(UNSYNCED)?.apply {
        // If the activity is null, the result is dropped and the summary keeps its old text.
        activity?.runOnUiThread {
          // An empty list shows "No Unsynced Purchases", and two purchases show the list's
          // toString, such as "[a, b]".
          summary = purchases.takeIf { it.isNotEmpty() }?.toString() ?: "No Unsynced Purchases"
          if (shouldReloadTags) {
            reloadAccessTagsFromNetwork()
          }
        }
      }
    }
  }

  private fun reloadAccessTagsFromNetwork() {
    // The callback's argument is ignored and the tags are reread from UserProvider, so the
    // refreshed summary only changes if loadAccessTags updates the stored user.
    SSOProvider.loadAccessTags { _ ->
      activity?.runOnUiThread {
        findPreference<Preference>(TAGS)?.apply {
          summary = UserProvider.user.accessTags.toString()
        }
      }
    }
  }

  companion object {
    const val SUBSCRIBER_ID = "preference_cleeng_id"
    const val TAGS = "preference_cleeng_access_tags"
    const val UNSYNCED = "preference_cleeng_unsynced_purchases"
    const val UNSYNCED_RELOAD = "preference_cleeng_unsynced_purchases_reload"
    const val RESTORE = "preference_cleeng_sync_purchases"

    @JvmStatic
    fun create(args: Bundle = Bundle()): OTTDebugFragment {
      val fragment = OTTDebugFragment()
      fragment.arguments = args
      return fragment
    }
  }
}
