package com.vallavel.alliance.sys.user.helpers

import com.vallavel.alliance.sys.user.UserProvider

/** Writes app properties into the user's Firestore data. */
object AppPropertiesHelper {
    /** The consent status of each privacy category, by category id. */
    @JvmStatic
    fun updatePrivacyState(states: Map<String, Int>) {
        // Replaces the whole privacy map, so categories missing from states are dropped.
        UserProvider.firebaseUserData["privacy"] = states
    }
}
