/*
 * Exercises the game player provider under Robolectric: the banner on the web view screen and its
 * click targets, the debug screen, the fallback to the plain web view, and the cell-data check.
 * Tests that need live game data start a LiveGamesServer and keep it in server, so the After hook
 * stops it even when an assertion fails. bannerScreen opens SingleComponentActivity for the
 * open_alliance_webview component with show_game_player "true" and polls until the banner shows.
 * Tests set shared state such as GamePlayerViewModel.game directly.
 */
package com.vallavel.alliance.sdks

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.vallavel.alliance.LiveGamesStandIn
import com.vallavel.alliance.components.SingleComponentActivity
import com.vallavel.alliance.gameplayer.LiveGamesServer
import com.vallavel.alliance.sdks.gameplayer.R
import com.vallavel.alliance.sdks.gameplayer.data.GamePlayerViewModel
import com.vallavel.alliance.sdks.gameplayer.data.models.GamePlayerGame
import com.vallavel.alliance.sdks.gameplayer.data.models.GamePlayerGameData
import com.vallavel.alliance.sdks.gameplayer.providers.GamePlayerProvider
import com.vallavel.alliance.sdks.gameplayer.ui.debug.GamePlayerDebugScreenActivity
import com.vallavel.alliance.sdks.gameplayer.ui.debug.GamePlayerDebugScreenFragment
import com.vallavel.alliance.sdks.gameplayer.util.GamePlayerUtils
import com.vallavel.alliance.sys.providers.FragmentProvider
import com.vallavel.alliance.ui.fragments.webview.AllianceWebViewFragment
import org.junit.After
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
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class GamePlayerProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Null for tests that start no server; the ?. in stopServer skips them.
     */
    private var server: LiveGamesServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    /** The web view screen with the game player, once its banner shows. */
    private fun bannerScreen(): Pair<SingleComponentActivity, View> {
        // Picasso's library manifest installs its provider on a device; Robolectric installs none.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        val activity = Robolectric.buildActivity(SingleComponentActivity::class.java, Intent()
            .putExtra("lookup_key", "open_alliance_webview").putExtra("show_game_player", "true")).setup().get()
        val banner = activity.findViewById<View>(R.id.webview_gameplayer_banner_container)!!
        // The banner shows only after work that needs real time. Each pass sleeps 20 ms and drains
        // the main looper, for at most 5 seconds, and the assertion after the loop fails if the
        // banner is still hidden.
        val deadline = System.currentTimeMillis() + 5000
        while (banner.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, banner.visibility)
        return activity to banner
    }

    @Test
    fun bannerIsShownWhenShowGamePlayerIsTrueAndOpensThePreGamePage() {
        server = LiveGamesStandIn.start()
        val (activity, banner) = bannerScreen()

        banner.performClick()
        // The seed's pre-game page, opened through the URL interceptor, which the Adobe provider set to add its visitor id.
        val opened = shadowOf(activity).nextStartedActivity.dataString!!
        // Only the prefix is checked, so the value after MCMID is not pinned.
        assertTrue(opened, opened.startsWith("http://localhost/gameday/pregame?adobe_mc=MCMID"))
    }

    @Test
    fun aLiveGamesBannerWithNoOverrideOpensTheGamePlayer() {
        // One live game for team alliance whose banner data has no override; with this feed, the
        // click must open the game player deep link rather than a web page.
        server = LiveGamesStandIn.start("""[{"teamCode": "alliance", "bannerData": {"bannerState": 3},
            "gameData": {"gameId": "g2", "gameTitle": "Alliance vs Harbor", "cellDataOnly": 0}}]""")
        val (activity, banner) = bannerScreen()
        // Clears the intents started during setup, so the next read sees only what the click
        // starts.
        shadowOf(activity).clearNextStartedActivities()

        banner.performClick()
        assertEquals("alliance://game_player", shadowOf(activity).nextStartedActivity?.dataString)
        // The second read being null shows that the click started exactly one activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun debugScreenOpensFromTheProvider() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // loadDebugScreen starts the debug activity from host, and the recorded intent is replayed
        // to build it.
        GamePlayerProvider.instance().loadDebugScreen(host)
        val screen = Robolectric.buildActivity(GamePlayerDebugScreenActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = screen.supportFragmentManager.fragments.first() as GamePlayerDebugScreenFragment
        assertEquals("Game Player Information", screen.title)
        assertEquals("Game Player - Anvato", fragment.findPreference<androidx.preference.Preference>("preference_gameplayer_version")!!.title)
    }

    @Test
    fun otherShowGamePlayerValuesGiveThePlainWebView() {
        // instance() is called first so the provider exists before the fragment is created. A
        // show_game_player value other than "true", here "yes", then yields the plain
        // AllianceWebViewFragment.
        GamePlayerProvider.instance()
        val fragment = FragmentProvider.get(app).createFragment("open_alliance_webview", bundleOf("show_game_player" to "yes"))
        assertEquals(AllianceWebViewFragment::class.java, fragment!!.javaClass)
    }

    @Test
    fun cellOnlyGamePopsOnlyOnAMobileOnlyConnection() {
        // Both location permissions are granted first, so the expected results below hold with
        // those permissions in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // GamePlayerViewModel.game is shared state. This game's cellDataOnly is 1, and the checks
        // below are also passed 1.
        GamePlayerViewModel.game = GamePlayerGame(gameData = GamePlayerGameData(cellDataOnly = 1))

        connect(ConnectivityManager.TYPE_MOBILE)
        // Same game and same argument: true while a mobile connection is active, and false once
        // Wi-Fi is the active network.
        assertTrue(GamePlayerUtils.checkPopCellData(app, 1))
        connect(ConnectivityManager.TYPE_WIFI)
        assertFalse(GamePlayerUtils.checkPopCellData(app, 1))
    }

    /**
     * Replaces the active network with a connected one of the given type. The trailing arguments
     * are subtype 0 and available true.
     */
    private fun connect(type: Int) {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
    }
}
