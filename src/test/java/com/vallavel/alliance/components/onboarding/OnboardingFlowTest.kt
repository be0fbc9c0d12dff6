package com.vallavel.alliance.components.onboarding

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Button
import android.widget.TextView
import com.vallavel.alliance.core.R
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.interfaces.NotificationProvider
import com.vallavel.alliance.sys.providers.interfaces.ProviderBase
import com.vallavel.alliance.sys.util.OnboardingUtil
import com.vallavel.alliance.sys.util.PreferenceUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class OnboardingFlowTest {

    private class Listener : ProviderBase, NotificationProvider {
        var granted: List<String>? = null
        override fun onPermissionsGranted(permissions: List<String>) {
            granted = permissions
        }
    }

    private fun open(intent: Intent): OnboardingActivity =
        Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()

    /** The screen the finished one handed on to. */
    private fun next(activity: Activity): Intent {
        assertTrue(activity.isFinishing)
        return shadowOf(activity).nextStartedActivity
    }

    private fun title(activity: Activity) = activity.findViewById<TextView>(R.id.pitch_title)!!.text.toString()

    private fun press(activity: Activity, id: Int) = activity.findViewById<Button>(id)!!.performClick()

    @Test
    fun theFlowRunsToThePickedPersonasFirstDeepLink() {
        val listener = Listener()
        ProviderManager.addProviderWithKey("test_listener", listener)
        val context = RuntimeEnvironment.getApplication()

        val terms = open(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        assertEquals("Welcome", title(terms))
        press(terms, R.id.pitch_skip_button)

        val notifications = open(next(terms))
        assertEquals("Stay in the game", title(notifications))
        press(notifications, R.id.pitch_primary_button)
        val asked = shadowOf(notifications).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions)
        notifications.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(PreferenceUtil.getBoolean(OnboardingUtil.NOTIFICATIONS_KEY))

        val location = open(next(notifications))
        press(location, R.id.pitch_primary_button)
        val locationAsk = shadowOf(location).lastRequestedPermission
        location.onRequestPermissionsResult(locationAsk.requestCode, locationAsk.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        assertEquals(emptyList<String>(), listener.granted)

        val picker = open(next(location))
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)

        val privacy = open(next(picker))
        // The consent banner shows over the privacy screen; dismissed unanswered, the screen's button goes on.
        ShadowAlertDialog.getLatestAlertDialog().cancel()
        press(privacy, R.id.pitch_primary_button)
        val end = next(privacy)
        assertEquals(Intent.ACTION_VIEW, end.action)
        assertEquals("alliance://venue_next_launch?action=wallet", end.dataString)
        assertTrue(CoreModule.mainStore.state.hasFinishedOnboarding)
        assertFalse(OnboardingUtil.get().shouldShowOnboarding())

        // Once onboarded, the launcher goes straight to the persona's deep link, once.
        while (shadowOf(privacy).nextStartedActivity != null) continue
        val again = open(Intent(context, OnboardingActivity::class.java))
        assertEquals("alliance://venue_next_launch?action=wallet", next(again).dataString)
        assertNull(shadowOf(again).nextStartedActivity)
    }
}
