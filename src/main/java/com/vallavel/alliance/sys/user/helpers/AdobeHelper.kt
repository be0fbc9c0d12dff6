package com.vallavel.alliance.sys.user.helpers

import com.vallavel.alliance.sys.user.UserProvider

/** Writes the Adobe ids and base values into the user's Firestore data. */
object AdobeHelper {
    @JvmStatic
    fun setBaseAdobeParamsIfNeeded() {
        // Set only once; a site name that is already present is kept.
        if (!UserProvider.firebaseUserData.containsKey("adobeSiteName")) {
            UserProvider.firebaseUserData["adobeSiteName"] = UserProvider.getAdobeSiteName()
        }
    }

    @JvmStatic
    fun updateEcid(ecid: String?) {
        // A null ecid leaves any stored one in place.
        ecid?.let { UserProvider.firebaseUserData["ecid"] = it }
    }
}
