package com.vallavel.alliance.ui.fragments.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

/**
 * A debug screen built from a preference XML: the subclass names the XML, sets up its clickable
 * preferences once and reloads the preferences that change each time the screen shows.
 */
abstract class BaseDebugScreenFragment : PreferenceFragmentCompat() {

    abstract fun getPreferenceXmlResId(): Int

    open fun setupClickablePreferences() {}

    open fun reloadDynamicPreferences() {}

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(getPreferenceXmlResId(), rootKey)
        setupClickablePreferences()
    }

    override fun onResume() {
        super.onResume()
        reloadDynamicPreferences()
    }

    /** Sets a preference's summary from any thread (SDK callbacks answer off the main thread). */
    fun updatePreferenceSummaryMainThread(preference: Preference, summary: String?) {
        Handler(Looper.getMainLooper()).post { preference.summary = summary }
    }
}
