/*
 * Drives the event tickets screen inside a real host activity under Robolectric, on a 411 by 1600
 * dp screen. Each test resets GalroTroApiStandIn and opens an event from the My tickets feed
 * through openEvent. It then acts on views found by walking the view tree, using the file-level
 * views and tap helpers and the local withText. Every asynchronous step is awaited with waitFor:
 * the carousel opening, the listing cancel at the API, the order status dialog and the calendar
 * insert intent.
 */
package com.galrotro.android.dayofevent.eventtickets

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsBarcodeSquareView
import com.galrotro.android.dayofevent.mytickets.waitFor
import com.galrotro.android.dayofevent.orderstatus.OrderStatusDetailsFragment
import com.galrotro.android.dayofevent.orderstatus.view.OrderStatusHeaderView
import com.galrotro.android.dayofevent.ticketsale.feed
import com.galrotro.android.dayofevent.ticketsale.signedInHost
import com.galrotro.android.dayofevent.ticketscarousel.TicketsCarouselFragment
import com.galrotro.android.dayofevent.ticketscarousel.databinding.SgTicketsCarouselItemViewBinding
import com.galrotro.android.dayofevent.ticketscarousel.view.TicketsCarouselItemView
import com.galrotro.api.standin.GalroTroApiStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The event tickets screen's jobs, each from the screen as the My tickets feed opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class EventTicketsScreenJobsTest {

    @Test
    fun aTappedTicketCardOpensTheCarouselAtItsBarcode() {
        GalroTroApiStandIn.start().reset()
        val host = openEvent("Riverside Rockets vs. Harbor Hawks")
        // card only finds cards the list has laid out, so this waits until the card for 800111 is
        // bound.
        waitFor { card(host, "800111") != null }

        // A tap on the card's seat text goes to the card.
        tap(withText(card(host, "800111")!!, "7")!!)
        // The carousel is its own fragment in the activity's fragment manager, not a child of the
        // tickets screen.
        waitFor { carouselCard(host, "800111") != null }
        // The barcode text in the carousel comes from the seed ticket, so this confirms the
        // carousel opened at the tapped ticket.
        assertEquals("9001-112-F-7", carouselCard(host, "800111")!!.ticketCard.textBarcode.text.toString())
    }

    @Test
    fun cancellingAListingRemovesItAtTheApiAndFromTheScreenAndSaysSo() {
        // The server handle is kept so its data can be read after the cancel.
        val server = GalroTroApiStandIn.start().apply { reset() }
        val host = openEvent("The Lanterns: Winter Tour")
        // withText matches shown views only, so this waits until the button is actually visible,
        // not just bound.
        waitFor { withText(host.screen()!!.requireView(), "Cancel listing")?.isShown == true }

        tap(withText(host.screen()!!.requireView(), "Cancel listing")!!)
        // The listing label going away marks the cancel as finished on screen.
        waitFor { withText(host.screen()!!.requireView(), "Listed for sale") == null }
        // The listing with id 6101 must be gone from the server's listings array.
        assertTrue(server.data.getAsJsonArray("listings").none { it.asJsonObject.get("id").asString == "6101" })
        waitFor { withText(host.screen()!!.requireView(), "Your listing was removed.") != null }
    }

    @Test
    fun orderStatusAndAddToCalendarOpenFromTheScreen() {
        GalroTroApiStandIn.start().reset()
        val host = openEvent("Riverside Rockets vs. Harbor Hawks")
        // The order status header is found by its type, because it has no text to look for.
        waitFor { views(host.screen()!!.requireView()).any { it is OrderStatusHeaderView } }

        // The click goes to the header's view_click_target child, not to the header itself.
        views(host.screen()!!.requireView()).first { it is OrderStatusHeaderView }
            .findViewById<View>(com.galrotro.android.dayofevent.orderstatus.R.id.view_click_target).performClick()
        // The details fragment is added to the screen's child fragment manager; the wait lasts
        // until its view exists.
        waitFor { host.screen()!!.childFragmentManager.fragments.any { it is OrderStatusDetailsFragment && it.view != null } }
        val dialog = host.screen()!!.childFragmentManager.fragments.filterIsInstance<OrderStatusDetailsFragment>().single()
        assertEquals("ORD-5521", dialog.orderId)
        // dismissNow removes the dialog at once, before the calendar steps run.
        dialog.dismissNow()

        // A calendar app that takes the insert intent.
        val calendarApp = ComponentName("com.example.calendar", "com.example.calendar.InsertActivity")
        // Registers an activity for ACTION_INSERT on content URIs, so the add to calendar intent
        // resolves to an activity.
        shadowOf(host.packageManager).apply {
            addActivityIfNotPresent(calendarApp)
            addIntentFilterForActivity(calendarApp, IntentFilter(Intent.ACTION_INSERT).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("content")
            })
        }
        // The helpful links are the list's last rows.
        val list = host.screen()!!.requireView().findViewById<RecyclerView>(R.id.recycler_event_tickets)
        // Each poll scrolls to the current last row, because the item count can still grow as data
        // loads.
        waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1); withText(list, "Add to calendar") != null }
        tap(withText(list, "Add to calendar")!!)
        // The started intent is read from the shadow activity; nothing is actually launched.
        val insert = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, insert.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.data)
        // The title joins the event name and the venue with a space.
        assertEquals("Riverside Rockets vs. Harbor Hawks Riverside Arena", insert.getStringExtra(CalendarContract.Events.TITLE))
    }

    /**
     * Waits for the title in the feed, advances the clock, taps the title, and returns the host
     * once the tickets screen has a view.
     */
    private fun openEvent(title: String): FragmentActivity {
        val host = signedInHost()
        waitFor { host.feed()?.view?.let { withText(it, title) } != null }
        // The feed's rows take a tap only once the clock is past their debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(withText(host.feed()!!.requireView(), title)!!)
        waitFor { host.screen()?.view != null }
        return host
    }

    /**
     * The first EventTicketsFragment in the activity, or null while it has not been added yet.
     */
    private fun FragmentActivity.screen() =
        supportFragmentManager.fragments.filterIsInstance<EventTicketsFragment>().firstOrNull()

    /**
     * Searches every view under the screen for a barcode card with the given ticket id; cards the
     * list has not bound are not found.
     */
    private fun card(host: FragmentActivity, ticketId: String) =
        views(host.screen()!!.requireView()).filterIsInstance<EventTicketsBarcodeSquareView>().firstOrNull { it.ticket.id == ticketId }

    /**
     * Null until the carousel fragment exists and has laid out the item for the ticket; the match
     * is then bound to its layout to reach the barcode text.
     */
    private fun carouselCard(host: FragmentActivity, ticketId: String) =
        host.supportFragmentManager.fragments.filterIsInstance<TicketsCarouselFragment>().firstOrNull()?.view
            ?.let { views(it) }?.filterIsInstance<TicketsCarouselItemView>()?.firstOrNull { it.ticket.id == ticketId }
            ?.let { SgTicketsCarouselItemViewBinding.bind(it) }

    /**
     * Matches exact, shown text only, so a hidden TextView or one with extra characters does not
     * match.
     */
    private fun withText(view: View, text: String): TextView? =
        views(view).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text.toString() == text }
}
