/*
 * Drives the ticketing host activity through sign-in and sign-out against the API server started
 * by GalroTroApiStandIn. Sign-in runs the OAuth flow by hand. The host starts OAuthActivity for a
 * result, the test fetches the authorize page itself and feeds the redirect back. It then waits
 * for OAuthActivity to finish and delivers the result to the host. Afterwards both the provider
 * and UserProvider must report a signed-in user. The logout test signs in directly through the SDK
 * auth controller with a token the server knows, then presses the toolbar's logout action.
 */
package com.vallavel.alliance.sdks.galrotro

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import com.galrotro.android.sdk.auth.GalroTroAccessToken
import com.galrotro.android.sdk.auth.OAuthActivity
import com.galrotro.android.sdk.auth.OAuthClient
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.api.model.AuthUser
import com.galrotro.api.standin.GalroTroApiStandIn
import com.galrotro.domain.common.constraint.ProtectedString
import com.galrotro.domain.common.model.user.SgUser
import com.vallavel.alliance.sdks.galrotro.provider.GalroTroProvider
import com.vallavel.alliance.sdks.galrotro.ui.GalroTroActivity
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.user.UserProvider
import com.vallavel.alliance.ui.activities.DeepLinkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** The ticketing host: it opens from its deep link and signs the user in against the API stand-in; its menu logs out. */
@RunWith(RobolectricTestRunner::class)
class GalroTroHostTest {

    @Test
    fun launcherDeepLinkOpensTheTicketsHostWhichSignsInTheSeedUser() {
        // reset() is called on the started server, so the test begins from the seed state.
        GalroTroApiStandIn.start().reset()
        val router = Robolectric.buildActivity(
            DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("alliance://galrotro_launcher")),
        ).setup().get()
        val opened = shadowOf(router).nextStartedActivity
        assertEquals(GalroTroActivity::class.java.name, opened.component?.className)
        val host = Robolectric.buildActivity(GalroTroActivity::class.java, opened).setup().get()
        val provider = ProviderManager.getSdkProvider("galrotro") as GalroTroProvider
        // Opening the host does not sign in by itself: the provider reports logged out until the
        // flow below completes.
        assertFalse(provider.isLoggedIn())

        // The sign-in as the feed's logged-out state starts it; the test is the browser.
        SdkComponentManager.sdkComponent.galroTro().oAuthClient.authenticate(host)
        // authenticate starts the sign-in for a result under OAuthClient.REQUEST_OAUTH; the
        // recorded request carries both the code and the intent.
        val signIn = shadowOf(host).nextStartedActivityForResult
        assertEquals(OAuthClient.REQUEST_OAUTH, signIn.requestCode)
        val oAuth = Robolectric.buildActivity(OAuthActivity::class.java, signIn.intent).setup()
        // OAuthActivity opens the authorize page as a started intent, and its URL is read from
        // that intent's data.
        val authorizePage = shadowOf(oAuth.get()).nextStartedActivity.data.toString()
        // Redirects are not followed, so the Location header can be read and handed to
        // OAuthActivity as a new VIEW intent.
        val redirect = (URL(authorizePage).openConnection() as HttpURLConnection)
            .apply { instanceFollowRedirects = false }.getHeaderField("Location")
        oAuth.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
        // Up to 100 passes, each draining the looper and sleeping 50 ms while OAuthActivity is
        // still open. That gives the exchange about 5 seconds, and once the activity finishes the
        // remaining passes only drain.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!oAuth.get().isFinishing) Thread.sleep(50)
        }
        assertEquals(OAuthClient.RESULT_OK, shadowOf(oAuth.get()).resultCode)
        // The result is delivered to host by hand, matched to the original request intent, and the
        // looper is drained so its handling runs.
        shadowOf(host).receiveResult(signIn.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(provider.isLoggedIn())
        // The provider's auth status callback took the seed user: the app user is signed in as them.
        assertTrue(UserProvider.isLoggedIn())
        // The name and ticketing id come from the server's seed user, whose account is CRM-4101.
        assertEquals("Avery", UserProvider.firstName)
        assertEquals("CRM-4101", UserProvider.ticketingId)
        // The OAuth result rebuilt the toolbar's menu: it now offers logging out.
        assertNotNull(host.findViewById<Toolbar>(R.id.sg_toolbar).menu.findItem(R.id.menu_logout))
    }

    @Test
    fun logoutMenuSignsTheUserOutAndCloses() {
        // The host's My tickets feed signs out a user whose token the API refuses: the token is the API's.
        GalroTroApiStandIn.start().apply { reset() }.tokens["t1"] = 4101
        val host = Robolectric.buildActivity(GalroTroActivity::class.java).setup().get()
        SdkComponentManager.sdkComponent.sdkAuthController().signIn(
            GalroTroAccessToken(ProtectedString("t1")),
            SgUser(AuthUser(id = 4101, firstName = "Avery"), SgUser.SgUserAccounts(listOf(SgUser.SgUserAccount("CRM-4101")))),
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(UserProvider.isLoggedIn())
        // Invalidating the menu after sign-in makes the toolbar rebuild it with the logout item.
        host.invalidateOptionsMenu()
        shadowOf(Looper.getMainLooper()).idle()

        // The logout item uses an action view, and the click is made on that view.
        host.findViewById<Toolbar>(R.id.sg_toolbar).menu.findItem(R.id.menu_logout).actionView!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse((ProviderManager.getSdkProvider("galrotro") as GalroTroProvider).isLoggedIn())
        assertFalse(UserProvider.isLoggedIn())
        // Logging out signs out both the provider and UserProvider and finishes the host.
        assertTrue(host.isFinishing)
    }
}
