package com.vallavel.alliance.sdks.judo.ui

import android.os.Bundle
import androidx.preference.Preference
import com.vallavel.alliance.sdks.rover.R
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

/**
 * [BaseDebugScreenFragment] is the Preference screen that handles user interaction.
 *
 * [BaseDebugScreenFragment] is the Debug Menu Screen for Judo.
 *
 */
class JudoDebugScreenFragment : BaseDebugScreenFragment() {
    companion object {
        /**
         * Use this factory method - does the same thing as constructor
         *
         * @param args Any number of arguments to bundle with the fragment
         *             Note: Fragments are recreated/restored often and do NOT store creation values.
         *             Reference interface args in [onViewStateRestored( )]
         */
        @JvmStatic
        fun create(args: Bundle? = Bundle()): JudoDebugScreenFragment {
            val fragment = JudoDebugScreenFragment()
            fragment.arguments = args
            return fragment
        }

        const val PREF_JUDO_TOKEN: String = "preference_judo_token"
        const val PREF_DOMAIN: String = "preference_judo_domain"
        const val PREF_UAPI_TOKEN: String = "preference_judo_uapi_token"
    }

    /**
     * Gets the resource id for the preference xml file
     */
    override fun getPreferenceXmlResId(): Int = R.xml.judo_debug_screen

    /**
     * Sets up all clickable preferences to open dialogs / subscreens
     */
    override fun setupClickablePreferences() {
        Timber.v("setupClickablePreferences - No Preferences Clickable")
    }

    /**
     * [Preference] will need to by dynamically refreshed.
     */
    override fun reloadDynamicPreferences() {
        // The summary shows only the first 10 characters of the token.
        findPreference<Preference>(PREF_JUDO_TOKEN)?.run {
            // StringUtils.substring clamps to the string length, so shorter strings come through
            // whole and null gives null.
            summary = StringUtils.substring(
                getString(
                    com.vallavel.alliance.sdks.rover.R.string.ROVER_JUDO_TOKEN
                ),
                0,
                10
            )
        }
        // The domain is shown in full, unlike the two token rows.
        findPreference<Preference>(PREF_DOMAIN)?.run {
            summary = getString(com.vallavel.alliance.sdks.rover.R.string.JUDO_ASSOCIATED_DOMAIN)
        }
        // The UAPI token is cut to 10 characters so the full value never appears on screen.
        findPreference<Preference>(PREF_UAPI_TOKEN)?.run {
            summary =
                StringUtils.substring(
                    getString(com.vallavel.alliance.sdks.rover.R.string.ROVER_JUDO_UAPI_TOKEN),
                    0,
                    10
                )
        }
    }

}
