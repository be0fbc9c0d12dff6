/*
 * Shows the signed-in user's Firebase Auth uid and the Firestore data read through a provider
 * looked up by name. reloadDynamicPreferences first stores that provider in a shared field, then
 * fills the id preference from it and starts a callback-based read. The callback sets the data
 * preference summary and adds preferences built from the map, posting the screen changes to the
 * main thread.
 */
package com.vallavel.alliance.sdks.firebaseauth.ui.debug

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.preference.Preference

import com.vallavel.alliance.components.preference.PreferenceHelper
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sdks.firebaseauth.FirebaseAuthProvider
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.util.android.ContextUtils
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

/**
 * Debug fragment showing the Firebase Auth user id and the user's Firestore data.
 */
class FirebaseDatastoreDebugScreenFragment : BaseDebugScreenFragment() {
    /**
     * Reassigned on each reloadDynamicPreferences call; null when the lookup returns nothing or
     * something that is not a FirebaseAuthProvider, in which case the id shows NO_IDENTIFIER and
     * no read is started.
     */
    var provider : FirebaseAuthProvider? = null

    override fun getPreferenceXmlResId(): Int {
        return R.xml.firebase_datastore_preferences
    }

    override fun reloadDynamicPreferences() {
        // Must run before the preference setup below, since loadFirebaseAuthUser and the read both
        // go through this field.
        provider = ProviderManager.getProvider("firebase_datastore") as? FirebaseAuthProvider
        findPreference<Preference>(PREF_USER_ID)?.apply {
            loadFirebaseAuthUser(this)
            setOnPreferenceClickListener {
                // Copies the displayed summary, so when there is no uid the placeholder text is
                // copied rather than an empty string.
                ContextUtils.copyTextToClipboard(this@FirebaseDatastoreDebugScreenFragment.context, "Firebase Auth Id", summary ?: "", true)
                true
            }
        }
        findPreference<Preference>(PREF_ORACLE_DATA)?.apply {
            provider?.read(object : FirebaseAuthProvider.FirebaseDataResult {
                override fun onData(data: Map<String, Any>?) {
                    if (data != null) {
                        // The whole map's toString form becomes the summary, alongside the
                        // per-entry preferences added next.
                        updatePreferenceSummaryMainThread(this@apply, data.toString())
                        loadDataIntoScreen(data)
                    } else {
                        // Null data from the provider leaves the screen without added preferences.
                        updatePreferenceSummaryMainThread(this@apply, NO_DATA)
                    }
                }
            })
        }
    }

    private fun loadDataIntoScreen(data: Map<String,Any>) {
        // Posted to the main looper because the read callback is not assumed to run there; each
        // call appends to the screen without removing earlier entries.
        Handler(Looper.getMainLooper()).post {
            for (pref in PreferenceHelper.generatePreferenceDataListFromMap(context, data)) {
                preferenceScreen.addPreference(pref)
            }
        }
    }

    /**
     * Put the Firebase Auth user id in the debug menu
     */
    private fun loadFirebaseAuthUser(preference: Preference) {
        // Falls back to the placeholder when either the provider or its current user is null.
        preference.summary = provider?.firebaseUser?.uid ?: NO_IDENTIFIER
    }

    companion object {
        const val NO_IDENTIFIER = "No Identifier"
        const val NO_DATA = "No Identifier"
        const val PREF_ORACLE_DATA = "preference_fds_oracle_data"
        const val PREF_USER_ID = "preference_fauth_id"

        /**
         * Creates a new instance of this fragment
         *
         * @param args Any args that you want to pass in
         * @return The newly created object
         */
        @JvmStatic
        fun create(args: Bundle? = Bundle()): FirebaseDatastoreDebugScreenFragment? {
            // The default argument is an empty Bundle; an explicit null leaves the fragment
            // without arguments.
            val fragment = FirebaseDatastoreDebugScreenFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
