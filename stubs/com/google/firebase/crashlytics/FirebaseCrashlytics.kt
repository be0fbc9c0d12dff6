// Stand-in for Firebase Crashlytics (not served): keeps the breadcrumb log that a crash report would carry.
package com.google.firebase.crashlytics

import timber.log.Timber

class FirebaseCrashlytics private constructor() {
    /**
     * Never sent anywhere, unlike Crashlytics.
     */
    private val logs = ArrayList<String>()

    fun log(message: String) {
        logs.add(message)
        Timber.d(message)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
