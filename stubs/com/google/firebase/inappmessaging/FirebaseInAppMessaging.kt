// Stand-in for Firebase In-App Messaging (not served): shows no message.
package com.google.firebase.inappmessaging

class FirebaseInAppMessaging private constructor() {
    /**
     * Does nothing; the SDK would show campaigns set off by this event.
     */
    fun triggerEvent(eventName: String) {
    }

    companion object {
        private val instance = FirebaseInAppMessaging()

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = instance
    }
}
