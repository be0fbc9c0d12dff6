/*
 * Checks, under Robolectric, that state held by the Firebase auth provider reaches its Firestore
 * debug screen. A push id and a resume are dispatched to the app store, and the main looper is
 * drained so the provider's reactions run. The debug screen is then opened through the
 * firestoreInfo deep link and its preferences are read. The id rows must match the provider's
 * user, and the pushId row must show the dispatched id.
 */
package com.vallavel.alliance.sdks

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceFragmentCompat
import com.vallavel.alliance.sdks.firebaseauth.FirebaseAuthProvider
import com.vallavel.alliance.sdks.firebaseauth.ui.debug.FirebaseDatastoreDebugScreenActivity
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.redux.actions.PushIdUpdated
import com.vallavel.alliance.sys.redux.actions.ApplicationOnResume
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirebaseAuthProviderTest {
    @Test
    fun userDocumentWrittenOnResumeIsShownOnTheFirestoreDebugScreen() {
        // The shipped configuration's "firebase_init" has sending on: the start signed in and wrote the user.
        shadowOf(Looper.getMainLooper()).idle()
        // The push id is dispatched before the resume, so the user document written on resume can
        // carry "push-7".
        CoreModule.mainStore.dispatch(PushIdUpdated("push-7"))
        CoreModule.mainStore.dispatch(ApplicationOnResume())
        shadowOf(Looper.getMainLooper()).idle()

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ProviderManager.getDeepLinkable("firestoreInfo")!!.handleDeepLink(host, Uri.parse("alliance://firestoreInfo"), Bundle())
        // The screen is built from the intent that the deep link handler started on host, so
        // whatever that intent carries reaches the screen.
        val screen = Robolectric.buildActivity(FirebaseDatastoreDebugScreenActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The !! fails the test if the provider has no signed-in user.
        val uid = FirebaseAuthProvider.provider.firebaseUser!!.uid
        val prefs = screen.supportFragmentManager.fragments.first() as PreferenceFragmentCompat
        // Both the preference_fauth_id row and the uid row show the same uid.
        assertEquals(uid, prefs.findPreference<androidx.preference.Preference>("preference_fauth_id")!!.summary)
        assertEquals(uid, prefs.findPreference<androidx.preference.Preference>("uid")!!.summary)
        assertEquals("push-7", prefs.findPreference<androidx.preference.Preference>("pushId")!!.summary)
    }
}
