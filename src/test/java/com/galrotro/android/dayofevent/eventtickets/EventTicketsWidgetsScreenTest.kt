package com.galrotro.android.dayofevent.eventtickets

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.dayofevent.mytickets.waitFor
import com.galrotro.android.dayofevent.ticketsale.feed
import com.galrotro.android.dayofevent.ticketsale.signedInHost
import com.galrotro.android.dayofevent.widgets.directions.view.MapWidgetView
import com.galrotro.android.dayofevent.widgets.genericlist.fragment.GenericListFragment
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.api.standin.GalroTroApiStandIn
import com.mapbox.mapboxsdk.Mapbox
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import com.galrotro.android.dayofevent.widgets.directions.R as DirectionsR

/** The seed event's widget rows on the event tickets screen, opened from the My tickets feed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class EventTicketsWidgetsScreenTest {

    @Test
    fun theMapWidgetShowsCarWalkAndTransitTimesFromTheUsersLocation() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 33.98
            longitude = -117.40
            time = System.currentTimeMillis()
        })
        // A build's Mapbox token and directions server, as for the map widget's directions test.
        System.setProperty("mapbox.directions.base_url", SdkComponentManager.sdkComponent.sdkApi().baseUrl.toString())
        Mapbox.getInstance(app, "pk.test")
        val host = eventScreen()

        val minutes = Regex("\\d+ min")
        fun time(id: Int) = host.mapWidget()?.findViewById<TextView>(id)?.text?.toString().orEmpty()
        waitFor { time(DirectionsR.id.text_car).matches(minutes) && time(DirectionsR.id.text_walking).matches(minutes) }
        host.mapWidget()!!.findViewById<View>(DirectionsR.id.transit_button).performClick()
        waitFor { time(DirectionsR.id.text_transit).matches(minutes) }
    }

    @Test
    fun theGenericListRowOpensTheListWhoseLinkRowOpensItsLink() {
        val host = eventScreen()
        waitFor { host.scrollTo("View more") }
        tap(withText(host.screen()!!.requireView(), "View more")!!)

        waitFor { host.genericList()?.let { texts(it).contains("Read the bag policy") } == true }
        assertEquals(listOf("Parking", "Shuttle", "Rideshare pickup", "Bag policy"), texts(host.genericList()!!).filter { it in HEADLINES })
        tap(withText(host.genericList()!!, "Read the bag policy")!!)
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/bags", opened.dataString)
    }

    private fun eventScreen(): FragmentActivity {
        GalroTroApiStandIn.start().reset()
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

    private fun FragmentActivity.mapWidget(): MapWidgetView? = screen()?.view?.let { find(it) { v -> v is MapWidgetView } } as MapWidgetView?

    private fun FragmentActivity.genericList(): View? =
        supportFragmentManager.fragments.filterIsInstance<GenericListFragment>().firstOrNull()?.view

    /** Whether a row with [text] shows; scrolls the screen's list on by a step if not. */
    private fun FragmentActivity.scrollTo(text: String): Boolean {
        val view = screen()!!.requireView()
        if (texts(view).contains(text)) return true
        (find(view) { it is RecyclerView } as RecyclerView).scrollBy(0, 400)
        return false
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString().trim())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    private fun withText(view: View, text: String): View? = find(view) { it is TextView && it.isShown && it.text.toString() == text }

    private companion object {
        const val EVENT = "Riverside Rockets vs. Harbor Hawks"
        val HEADLINES = setOf("Parking", "Shuttle", "Rideshare pickup", "Bag policy")
    }
}
