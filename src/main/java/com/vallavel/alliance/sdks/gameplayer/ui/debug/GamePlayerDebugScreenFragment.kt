package com.vallavel.alliance.sdks.gameplayer.ui.debug

import android.os.Bundle
import com.vallavel.alliance.sdks.gameplayer.R
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment
import timber.log.Timber

/**
 * [BaseDebugScreenFragment] is the Preference screen that handles user interaction.
 *
 * [BaseDebugScreenFragment] is the Debug Menu Screen for the GamePlayerSDK.
 *
 */
class GamePlayerDebugScreenFragment : BaseDebugScreenFragment() {
    companion object {
        /**
         * Use this factory method - does the same thing as constructor
         *
         * @param args Any number of arguments to bundle with the fragment
         *             Note: Fragments are recreated/restored often and do NOT store creation values.
         *             Reference interface args in [onViewStateRestored( )]
         */
        @JvmStatic
        fun create(args: Bundle? = Bundle()): GamePlayerDebugScreenFragment {
            // Built through create so the arguments Bundle is attached before the fragment is
            // added.
            val fragment = GamePlayerDebugScreenFragment()
            // Arguments set here survive recreation, unlike constructor values.
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Gets the resource id for the preference xml file
     */
    override fun getPreferenceXmlResId(): Int = R.xml.gameplayer_debug

    /**
     * Sets up all clickable preferences to open dialogs / subscreens
     */
    override fun setupClickablePreferences() {
        // The Game Player screen has no clickable preferences, so this only logs.
        Timber.v("setupClickablePreferences - No Preferences Clickable")
    }

    /**
     * [Preference] will need to by dynamically refreshed.
     */
    override fun reloadDynamicPreferences() {
        // Nothing on this screen changes at runtime, so there is nothing to reload.
        Timber.v("setupClickablePreferences - No Preferences Need Reloading")
    }

}
