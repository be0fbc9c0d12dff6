/*
 * Checks the seed event's widget rows on the event tickets screen: the map widget's travel times
 * from a simulated GPS fix, and the generic list with its link row. It also checks that extra
 * music, sticker, helpful link and pass rows open their apps. eventScreen resets
 * GalroTroApiStandIn, can append widget JSON to the seed event before sign-in, and opens the event
 * from the feed. Rows are reached by scrolling the list in 400 pixel steps until their text shows.
 * texts and tap read both plain TextViews and Compose semantics nodes, so composed rows can be
 * found and clicked too.
 */
package com.galrotro.android.dayofevent.eventtickets

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.dayofevent.mytickets.waitFor
import com.galrotro.android.dayofevent.ticketsale.feed
import com.galrotro.android.dayofevent.ticketsale.signedInHost
import com.galrotro.android.dayofevent.widgets.directions.view.MapWidgetView
import com.galrotro.android.dayofevent.widgets.genericlist.fragment.GenericListFragment
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.api.standin.GalroTroApiStandIn
import com.google.gson.JsonParser
import com.mapbox.mapboxsdk.Mapbox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import com.galrotro.android.dayofevent.widgets.directions.R as DirectionsR

/** The seed event's widget rows on the event tickets screen, opened from the My tickets feed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class EventTicketsWidgetsScreenTest {

    @Test
    fun theMapWidgetShowsCarWalkAndTransitTimesFromTheUsersLocation() {
        val app = RuntimeEnvironment.getApplication()
        // Location permission is granted before the screen opens, so the map widget can read a
        // fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The shadow LocationManager gets an enabled GPS provider and one fix stamped with the
        // current time.
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 33.98
            longitude = -117.40
            time = System.currentTimeMillis()
        })
        // A build's Mapbox token and directions server, as for the map widget's directions test.
        System.setProperty("mapbox.directions.base_url", SdkComponentManager.sdkComponent.sdkApi().baseUrl.toString())
        // Mapbox is initialized with a token before the screen, and so the map widget, is created.
        Mapbox.getInstance(app, "pk.test")
        val host = eventScreen()

        // A label must fully match, as in "12 min"; an empty label or any other text keeps waitFor
        // polling.
        val minutes = Regex("\\d+ min")
        // Reads a time label, or an empty string while the map widget or the label is not in the
        // tree yet.
        fun time(id: Int) = host.mapWidget()?.findViewById<TextView>(id)?.text?.toString().orEmpty()
        waitFor { time(DirectionsR.id.text_car).matches(minutes) && time(DirectionsR.id.text_walking).matches(minutes) }
        // Car and walking times are checked before the transit button is clicked, and transit time
        // after it.
        host.mapWidget()!!.findViewById<View>(DirectionsR.id.transit_button).performClick()
        waitFor { time(DirectionsR.id.text_transit).matches(minutes) }
    }

    @Test
    fun theGenericListRowOpensTheListWhoseLinkRowOpensItsLink() {
        val host = eventScreen()
        // scrollTo returns false after each scroll step, so waitFor keeps stepping until View more
        // shows.
        waitFor { host.scrollTo("View more") }
        tap(withText(host.screen()!!.requireView(), "View more")!!)

        // The generic list opens as its own fragment in the activity, which genericList looks up.
        waitFor { host.genericList()?.let { texts(it).contains("Read the bag policy") } == true }
        // Filtering by HEADLINES keeps the on-screen order, so this checks both which headlines
        // show and their order.
        assertEquals(listOf("Parking", "Shuttle", "Rideshare pickup", "Bag policy"), texts(host.genericList()!!).filter { it in HEADLINES })
        tap(withText(host.genericList()!!, "Read the bag policy")!!)
        // The link opens as an ACTION_VIEW intent, recorded by the shadow activity.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/bags", opened.dataString)
    }

    @Test
    fun theMusicStickerAndHelpfulLinkRowsOpenTheirApps() {
        // Snapchat and a maps app installed, as a device would have them.
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.installPackage(PackageInfo().apply { packageName = "com.snapchat.android" })
        // A maps activity that takes ACTION_VIEW on geo URIs, so the Get directions intent checked
        // below resolves.
        val maps = ComponentName("com.example.maps", "com.example.maps.MapActivity")
        packages.addActivityIfNotPresent(maps)
        packages.addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("geo")
        })
        // A device's data directory stays; each test's is new, and FileProvider keeps the roots of the first that asked.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Both widgets are appended to the seed event before sign-in, in the order given.
        val host = eventScreen(STICKER, MUSIC)
        shadowOf(host).clearNextStartedActivities() // the sign-in's
        // Polls until a started activity is recorded, then returns it. Each call consumes one
        // intent, so the calls below must follow the order of the taps.
        fun opened(): Intent {
            var intent: Intent? = null
            waitFor { intent = shadowOf(host).nextStartedActivity; intent != null }
            return intent!!
        }

        // Waits until the sticker row's header shows, stepping the list as needed.
        waitFor { host.scrollTo("Share your night") }
        // Each tap first scrolls to its row; rows with no matching TextView are clicked through
        // their semantics node.
        tap(host, "Open in Spotify")
        assertEquals("https://example.com/tracks/t1", opened().dataString)
        tap(host, "View PDF")
        // The PDF row is checked by its MIME type, not by a link.
        assertEquals("application/pdf", opened().type)
        tap(host, "Get help with your tickets")
        assertEquals("https://example.com/support/tickets", opened().dataString)
        tap(host, "Get directions")
        // The venue text is percent-encoded into the q parameter of a geo URI whose coordinates
        // are 0,0.
        assertEquals("geo:0,0?q=Riverside%20Arena%2C%20Riverside%2C%20CA", opened().dataString)

        // The pass card is found by id, and it opens a dialog instead of starting an activity.
        host.screen()!!.requireView().findViewById<View>(R.id.pass_card).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The first Button found depth first in the dialog is the one clicked.
        val seats = find(ShadowDialog.getLatestDialog().window!!.decorView) { it is Button } as Button
        seats.performClick()
        // The dialog's button leads to a started intent with a pass save link.
        assertTrue(opened().dataString!!.startsWith("https://pay.google.com/gp/v/save/"))
    }

    /**
     * Resets the API and appends each widget JSON string to the seed event. It then signs in,
     * opens the event from the feed, and returns once the Getting there row shows.
     */
    private fun eventScreen(vararg widgets: String): FragmentActivity {
        val server = GalroTroApiStandIn.start().apply { reset() }
        // first throws if no seed event has the EVENT title.
        val event = server.data.getAsJsonArray("events").first { it.asJsonObject.get("title").asString == EVENT }.asJsonObject
        // Changing server.data after reset is how extra widgets reach the event's response.
        widgets.forEach { event.getAsJsonArray("widgets").add(JsonParser.parseString(it)) }
        val host = signedInHost()
        waitFor { host.feed()?.view?.let { texts(it).contains(EVENT) } == true }
        // The feed's rows take a tap only once the clock is past their debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(withText(host.feed()!!.requireView(), EVENT)!!)
        waitFor { host.screen()?.view?.let { texts(it).contains("Getting there") } == true }
        return host
    }

    private fun FragmentActivity.screen() =
        supportFragmentManager.fragments.filterIsInstance<EventTicketsFragment>().firstOrNull()

    /**
     * The first MapWidgetView anywhere in the screen's tree, or null while none is laid out.
     */
    private fun FragmentActivity.mapWidget(): MapWidgetView? = screen()?.view?.let { find(it) { v -> v is MapWidgetView } } as MapWidgetView?

    private fun FragmentActivity.genericList(): View? =
        supportFragmentManager.fragments.filterIsInstance<GenericListFragment>().firstOrNull()?.view

    /** Whether a row with [text] shows; scrolls the screen's list on by a step if not. */
    private fun FragmentActivity.scrollTo(text: String): Boolean {
        val view = screen()!!.requireView()
        // Texts are checked before any scroll, so a row already on screen is not scrolled past.
        if (texts(view).contains(text)) return true
        (find(view) { it is RecyclerView } as RecyclerView).scrollBy(0, 400)
        // Returns false after scrolling 400 pixels down, so waitFor polls again once the list has
        // laid out new rows.
        return false
    }

    /**
     * Works like the other screen tests' texts, except that a Compose root adds the text of its
     * merged semantics nodes, which are not TextViews.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString().trim())
        // Only the Compose root's isShown is tested; its nodes are taken without a visibility
        // check of their own.
        view is ViewRootForTest -> nodes(view).map { it.text }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first search that returns the first matching view, the root included, or null.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /**
     * Merged semantics, so a row's text pieces and its click action can come together in one node.
     */
    private fun nodes(view: ViewRootForTest): List<SemanticsNode> = view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)

    /**
     * Joins a node's text values with spaces, and is empty when the node has none.
     */
    private val SemanticsNode.text: String
        get() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString(" ") { it.text }

    /** Scrolls to the row (a view, or a node of a composed row) that shows [text] and taps it. */
    private fun tap(host: FragmentActivity, text: String) {
        // Scrolls until the text shows, then tries a TextView first and falls back to a semantics
        // node.
        waitFor { host.scrollTo(text) }
        val view = host.screen()!!.requireView()
        // A matching TextView goes through tap, which climbs to its clickable parent.
        withText(view, text)?.let { return tap(it) }
        // Otherwise the OnClick action is invoked directly on the first node that has one and
        // contains the label. contains is used, not equals, because merged nodes join several
        // texts.
        views(view).filterIsInstance<ViewRootForTest>().flatMap { nodes(it) }.first { it.text.contains(text) && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        // Idles the main looper, so work posted by the click runs before the caller looks for an
        // intent.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Matches shown TextViews with exactly this text.
     */
    private fun withText(view: View, text: String): View? = find(view) { it is TextView && it.isShown && it.text.toString() == text }

    private companion object {
        const val EVENT = "Riverside Rockets vs. Harbor Hawks"
        /**
         * The generic list's headlines, used to drop its other texts before comparing.
         */
        val HEADLINES = setOf("Parking", "Shuttle", "Rideshare pickup", "Bag policy")
        /**
         * Music widget JSON appended by eventScreen; its track link is what the music tap must
         * open.
         */
        const val MUSIC = """{"type": "spotify", "id": "music", "data": {"tracks": [{"id": "t1", "track_type": "track",
            "artist_name": "The Lanterns", "track_name": "Harbor Lights", "preview_url": "https://example.com/previews/t1.mp3",
            "spotify_url": "https://example.com/tracks/t1"}]}}"""
        /**
         * Sticker widget JSON; its header is the text the test scrolls to before the taps.
         */
        const val STICKER = """{"type": "snapchat", "id": "sticker", "data": {"header": "Share your night", "buttons": [{"value":
            {"text": "Unlock the sticker", "meta": {"sticker_url": "https://example.com/sticker.png", "width": 120, "height": 120}}}]}}"""
    }
}
