package com.galrotro.android.dayofevent.mytickets

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galrotro.android.sdk.auth.OAuthActivity
import com.galrotro.android.sdk.auth.OAuthClient
import com.galrotro.api.standin.GalroTroApiStandIn
import com.google.gson.JsonArray
import com.vallavel.alliance.sdks.galrotro.ui.GalroTroActivity
import com.vallavel.alliance.ui.activities.DeepLinkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * My tickets as the app opens it: the galrotro_launcher deep link opens the tickets host, whose
 * feed asks the user to sign in, then lists the seed user's events and their pending transfer;
 * a declined transfer is gone once the feed reloads; with no tickets the empty state shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class MyTicketsFeedTest {

    @Test
    fun theLauncherOpensTheFeedWhichSignsInListsTheTicketsAndDeclinesTheTransfer() {
        val server = GalroTroApiStandIn.start().apply { reset() }
        val router = Robolectric.buildActivity(
            DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("alliance://galrotro_launcher")),
        ).setup().get()
        // The deep link activity only starts the host. Its started intent is used to build the
        // tickets host.
        val host = Robolectric.buildActivity(GalroTroActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()

        // Signed out, the feed offers to sign in; its button starts the SDK's sign-in.
        waitFor { host.shownTexts().contains("Sign in") }
        host.findViewById<View>(R.id.button_sign_in).performClick()
        val signIn = shadowOf(host).nextStartedActivityForResult
        val oAuth = Robolectric.buildActivity(OAuthActivity::class.java, signIn.intent).setup()
        // The sign-in page is requested without following redirects, so its Location header is the
        // redirect back into the app.
        val redirect = (URL(shadowOf(oAuth.get()).nextStartedActivity.data.toString()).openConnection() as HttpURLConnection)
            .apply { instanceFollowRedirects = false }.getHeaderField("Location")
        // Delivering the redirect as a new intent completes the sign-in and finishes the OAuth
        // activity.
        oAuth.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
        waitFor { oAuth.get().isFinishing }
        // There is no real activity stack, so the sign-in result is handed to the host by hand.
        shadowOf(host).receiveResult(signIn.intent, OAuthClient.RESULT_OK, null)

        waitFor { host.shownTexts().containsAll(listOf(TRANSFER, "Riverside Rockets vs. Harbor Hawks", "The Lanterns: Winter Tour")) }
        assertTrue(host.shownTexts().contains("Jordan Lee"))

        host.findViewById<View>(R.id.button_decline).performClick()
        waitFor { host.shownTexts().contains("Transfer declined") && !host.shownTexts().contains(TRANSFER) }
        assertTrue(host.shownTexts().contains("The Lanterns: Winter Tour"))
        assertEquals("declined", server.data.getAsJsonArray("transfers")[0].asJsonObject.get("status").asString)

        // With no tickets left, a refresh shows the empty state.
        server.data.add("events", JsonArray())
        server.data.add("transfers", JsonArray())
        // The refresh listener is read from SwipeRefreshLayout's private field and called, as a
        // swipe would call it.
        val swipeRefresh = host.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { host.shownTexts().contains("No upcoming tickets") }
        assertFalse(host.shownTexts().contains("The Lanterns: Winter Tour"))
    }

    private fun Activity.shownTexts(): List<String> =
        window.decorView.let { root -> mutableListOf<String>().also { collect(root, it) } }

    private fun collect(view: View, texts: MutableList<String>) {
        // A hidden view drops its whole subtree.
        if (!view.isShown) return
        if (view is TextView) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }

    private companion object {
        const val TRANSFER = "2 tickets to Harbor Hawks vs. Valley Vipers"
    }
}

/** Runs the main looper (and the clock) until [done], while the API answers on its threads. */
internal fun waitFor(done: () -> Boolean) {
    // 1200 rounds of 50 ms looper time plus a 25 ms sleep: up to 60 s on the looper clock and
    // about 30 s of real time.
    repeat(1200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        // Lets the API's own threads answer before the next round.
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}
