// Stand-in for Firebase In-App Messaging (not served): keeps the triggered events; shows no message.
package com.google.firebase.inappmessaging

class FirebaseInAppMessaging private constructor() {
    val triggeredEvents = mutableListOf<String>()

    fun triggerEvent(eventName: String) {
        triggeredEvents.add(eventName)
    }

    companion object {
        private val instance = FirebaseInAppMessaging()

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = instance
    }
}
