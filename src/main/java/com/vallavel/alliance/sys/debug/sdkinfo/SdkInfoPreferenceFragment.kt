/*
 * Shows a debug preference screen inflated from the sdk_preferences XML. It then appends the
 * preferences returned by PreferenceHelper.generateSDKVersions to the nested screen keyed
 * "sdk_version_preferences", and pads the list view once the activity exists.
 */
package com.vallavel.alliance.sys.debug.sdkinfo

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import com.vallavel.alliance.components.preference.PreferenceHelper
import com.vallavel.alliance.core.R
import kotlin.jvm.JvmStatic

class SdkInfoPreferenceFragment : PreferenceFragmentCompat() {
    private var rootKey: String? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        this.rootKey = rootKey

        setPreferencesFromResource(R.xml.sdk_preferences, rootKey)

        // Must follow setPreferencesFromResource, because loadSdkInfo looks up the nested screen
        // in the inflated hierarchy.
        loadSdkInfo()
    }

    private fun loadSdkInfo() {
        // The safe cast yields null if the key is missing or isn't a PreferenceScreen, and then
        // nothing is added.
        val sdkPreferenceScreen =
            preferenceScreen.findPreference<Preference>("sdk_version_preferences") as? PreferenceScreen

        sdkPreferenceScreen?.let { screen ->
            val sdkVersionPreferences = PreferenceHelper.generateSDKVersions(context)
            sdkVersionPreferences.forEach { preference ->
                screen.addPreference(preference)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view?.findViewById<View>(android.R.id.list)?.apply {
            // These values are raw pixels, not dp.
            setPadding(10, 10, 10, 10)
        }
    }

    companion object {
        @JvmStatic
        fun create(args: Bundle = Bundle()): SdkInfoPreferenceFragment {
            return SdkInfoPreferenceFragment().apply {
                arguments = args
            }
        }
    }
}
