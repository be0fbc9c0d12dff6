/*
 * Supplies the Firestore user debug screen to its base activity by overriding the fragment and
 * title hooks, with a fixed title.
 */
package com.vallavel.alliance.sdks.firebaseauth.ui.debug

import android.os.Bundle

import com.vallavel.alliance.ui.activities.base.AllianceBMSActivity
import com.vallavel.alliance.ui.fragments.base.BaseDebugScreenFragment

/**
 * Debug activity that hosts the Firestore user information screen.
 */
class FirebaseDatastoreDebugScreenActivity : AllianceBMSActivity() {
    override fun getDebugFragment(args: Bundle?): BaseDebugScreenFragment? {
        // Args, possibly null, are handed through unchanged as the fragment's arguments.
        return FirebaseDatastoreDebugScreenFragment.create(args = args)
    }

    override fun getScreenTitle(): String {
        return "Firestore User Information"
    }
}
