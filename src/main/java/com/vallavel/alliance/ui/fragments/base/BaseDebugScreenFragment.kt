// Placeholder until the host helper's BaseDebugScreenFragment merges (take theirs): only what the SDK debug screens call.
package com.vallavel.alliance.ui.fragments.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

/** A debug preference screen: its XML, its click handlers once, its changing values on each resume. */
abstract class BaseDebugScreenFragment : PreferenceFragmentCompat() {
    abstract fun getPreferenceXmlResId(): Int

    open fun setupClickablePreferences() {}

    abstract fun reloadDynamicPreferences()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(getPreferenceXmlResId(), rootKey)
        setupClickablePreferences()
    }

    override fun onResume() {
        super.onResume()
        reloadDynamicPreferences()
    }

    fun updatePreferenceSummaryMainThread(preference: Preference, summary: String?) {
        Handler(Looper.getMainLooper()).post { preference.summary = summary }
    }
}
