/*
 * Builds the core debug preference screen from XML and wires one preference that toggles debug
 * mode through DebugUtil. That preference's summary shows the current state.
 */
package com.vallavel.alliance.sys.debug

import android.os.Bundle
import androidx.preference.Preference
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.util.DebugUtil
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

class AllianceDebugFragment: BaseDebugScreenFragment() {

    companion object {
        @JvmStatic
        fun create(args: Bundle? = Bundle()): AllianceDebugFragment {
            val fragment = AllianceDebugFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getPreferenceXmlResId(): Int = R.xml.alliance_debug_preferences

    override fun setupClickablePreferences() {
        (findPreference<Preference>("preference_enable_debug_mode"))?.run {
            // Set once on setup so the summary matches the state before any click.
            summary = if(DebugUtil.isDebug()) "ENABLED (click to disable)" else "OFF (click to enable)"
            setOnPreferenceClickListener {
                DebugUtil.toggle()
                // Recomputed after toggle() so the summary shows the new state. Returning true
                // marks the click as handled.
                summary = if(DebugUtil.isDebug()) "ENABLED (click to disable)" else "OFF (click to enable)"
                return@setOnPreferenceClickListener true
            }
        }
    }
}
