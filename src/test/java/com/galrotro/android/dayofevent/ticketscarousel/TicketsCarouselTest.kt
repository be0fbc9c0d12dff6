/*
 * Drives the carousel end to end on the GalroTroApiStandIn server. The first seeded event is moved
 * to today, and the signed-in host's navigator opens the carousel for ticket 800112. The test
 * waits until that ticket's card is laid out, then reads it through its view binding to check
 * barcode text, the barcode's description for each format, seat cells and notes. Brightness is
 * then checked across pausing, resuming and leaving. setMaxLifecycle moves only the carousel
 * fragment's lifecycle, not the host's.
 */
package com.galrotro.android.dayofevent.ticketscarousel

import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.dayofevent.mytickets.waitFor
import com.galrotro.android.dayofevent.ticketsale.feed
import com.galrotro.android.dayofevent.ticketsale.signedInHost
import com.galrotro.android.dayofevent.ticketscarousel.databinding.SgTicketsCarouselItemViewBinding
import com.galrotro.android.dayofevent.ticketscarousel.view.TicketsCarouselItemView
import com.galrotro.android.dayofevent.ui.DayOfEventScreen
import com.galrotro.api.standin.GalroTroApiStandIn
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The ticket carousel as the event's tickets screen opens it (a tapped ticket, through the tickets
 * host's navigator): the group's cards with the tapped one in view, its barcode, seat cells, notes
 * and secure-entry toggle; on the event's day the screen is at full brightness until it is left.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class TicketsCarouselTest {

    @Test
    fun aTappedTicketOpensTheCarouselWithItsBarcodeToggleAndNotesAtFullBrightness() {
        val server = GalroTroApiStandIn.start().apply { reset() }
        // Sets datetime_local to today's date at 19:30, so the event falls on the day the test
        // runs.
        server.data.getAsJsonArray("events")[0].asJsonObject.addProperty("datetime_local", "${LocalDate.now()}T19:30:00")
        val host = signedInHost()

        // Navigates directly rather than tapping a ticket. 9001 is the event id used elsewhere in
        // these tests, and 800112 is the ticket id the card lookup matches.
        host.feed()!!.navigator.navigate(DayOfEventScreen.EventTickets.Carousel(DayOfEventScreen.EventTickets.Carousel.Data("9001", "70011", "800112")))
        // Cards exist only once the RecyclerView has laid them out, so the test polls until this
        // ticket's card is among its children.
        waitFor { host.card("800112") != null }
        val card = host.card("800112")!!
        assertEquals("9001-112-F-8", card.ticketCard.textBarcode.text.toString())
        // The description names the barcode format before the value: PDF417 here, and QR after the
        // toggle.
        assertEquals("PDF417: 9001-112-F-8", card.ticketCard.imageBarcode.contentDescription)
        // Labels and values alternate because each cell gives its visible TextViews in order.
        assertEquals(listOf("Section", "112", "Row", "F", "Seat", "8"), card.barcodeTextContent.texts())
        assertEquals("Enter through Gate C", card.textAdditionalInfo.text.toString())
        assertEquals(View.VISIBLE, card.ticketCard.toggle.visibility)

        card.ticketCard.toggle.performClick()
        assertEquals("QR: 9001-112-F-8", card.ticketCard.imageBarcode.contentDescription)
        // Full brightness holds while the carousel is resumed on a ticket for today's event.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, host.window.attributes.screenBrightness)

        // Paused and resumed (left and come back to), the screen is at full brightness again.
        val carousel = host.supportFragmentManager.fragments.filterIsInstance<TicketsCarouselFragment>().single()
        // Capping the carousel at STARTED pauses it alone, and the window must drop back to no
        // brightness override.
        host.supportFragmentManager.beginTransaction().setMaxLifecycle(carousel, Lifecycle.State.STARTED).commitNow()
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, host.window.attributes.screenBrightness)
        host.supportFragmentManager.beginTransaction().setMaxLifecycle(carousel, Lifecycle.State.RESUMED).commitNow()
        // Back at RESUMED, full brightness returns, possibly after posted work, hence the wait
        // rather than a direct assert.
        waitFor { host.window.attributes.screenBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL }

        // Going back removes the carousel fragment; once it is gone, no override may remain.
        host.feed()!!.navigator.back()
        waitFor { host.supportFragmentManager.fragments.none { it is TicketsCarouselFragment } }
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, host.window.attributes.screenBrightness)
    }

    /**
     * Returns null until the carousel fragment, its view and the card for ticketId all exist, so
     * it can be polled inside waitFor.
     */
    private fun FragmentActivity.card(ticketId: String) =
        supportFragmentManager.fragments.filterIsInstance<TicketsCarouselFragment>().firstOrNull()?.view
            ?.findViewById<RecyclerView>(R.id.recycler_tickets)?.children
            ?.filterIsInstance<TicketsCarouselItemView>()?.firstOrNull { it.ticket.id == ticketId }
            ?.let { SgTicketsCarouselItemViewBinding.bind(it) }

    /**
     * Treats every child as a ViewGroup cell and flattens each cell's visible TextViews in order;
     * a child that is not a ViewGroup throws.
     */
    private fun View.texts(): List<String> = (this as android.view.ViewGroup).children.flatMap { cell ->
        (cell as android.view.ViewGroup).children.filterIsInstance<TextView>().filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    }.toList()
}
