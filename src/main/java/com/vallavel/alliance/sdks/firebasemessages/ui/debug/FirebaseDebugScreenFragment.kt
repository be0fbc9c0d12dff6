/*
 * Shows the installation id and FCM token held by UserProvider, each copyable by tapping its
 * preference, and offers a dialog that fires a named Firebase In-App Messaging event for testing.
 * setupClickablePreferences wires only the test trigger. reloadDynamicPreferences rereads both
 * identifiers into the summaries each time it runs and sets their copy handlers.
 */
package com.vallavel.alliance.sdks.firebasemessages.ui.debug

import android.os.Bundle
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference

import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.sys.util.android.ContextUtils
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment
import com.google.firebase.inappmessaging.FirebaseInAppMessaging

/**
 * Debug fragment showing Firebase messaging identifiers and an in-app messaging test trigger.
 */
class FirebaseDebugScreenFragment : BaseDebugScreenFragment() {

    override fun getPreferenceXmlResId(): Int {
        return R.xml.firebase_data_preferences
    }

    override fun setupClickablePreferences() {
        findPreference<Preference>(PREF_TEST_INAPP)?.apply {
            setOnPreferenceClickListener {
                showInAppDialog()
                true
            }
        }
    }

    override fun reloadDynamicPreferences() {
        findPreference<Preference>(PREF_FCM_ID)?.apply {
            // The summary falls back to NO_IDENTIFIER, but the click handler reads UserProvider
            // again at tap time and copies an empty string when null, so the copied value can
            // differ from what the summary shows.
            summary = UserProvider.installationId ?: NO_IDENTIFIER
            setOnPreferenceClickListener {
                ContextUtils.copyTextToClipboard(this@FirebaseDebugScreenFragment.context, "Installation ID", UserProvider.installationId ?: "", true)
                true
            }
        }
        findPreference<Preference>(PREF_FCM_TOKEN)?.apply {
            // Same pattern as the installation id: summary and copied text are read from the token
            // separately.
            summary = UserProvider.fcmToken ?: NO_IDENTIFIER
            setOnPreferenceClickListener {
                ContextUtils.copyTextToClipboard(this@FirebaseDebugScreenFragment.context, "FCM Token", UserProvider.fcmToken ?: "", true)
                true
            }
        }
    }

    /**
     * Display the in app messaging trigger event
     */
    private fun showInAppDialog() {
        // Without an attached context nothing is shown and the tap has no effect.
        context?.let { c ->
            val input = EditText(c)
            input.hint = "Event"
            // The field text is read only when Test is pressed, so an empty field triggers an
            // event with an empty name; cancelling the dialog triggers nothing.
            val dialog = AlertDialog.Builder(c)
                .setView(input)
                .setTitle("Test In App Message Event")
                .setPositiveButton("Test") { _, _ ->
                    FirebaseInAppMessaging.getInstance().triggerEvent(input.text.toString())
                }
            dialog.show()
        }
    }

    companion object {
        const val PREF_FCM_ID = "preference_fcm_id"
        const val PREF_FCM_TOKEN = "preference_fcm_token"
        const val PREF_TEST_INAPP = "preference_test_inapp"

        const val NO_IDENTIFIER = "No Identifier"

        /**
         * Creates a new instance of this fragment
         *
         * @param args Any args that you want to pass in
         * @return The newly created object
         */
        @JvmStatic
        fun create(args: Bundle? = Bundle()): FirebaseDebugScreenFragment? {
            // Args are stored as given; an explicit null leaves the fragment without arguments.
            val fragment = FirebaseDebugScreenFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
