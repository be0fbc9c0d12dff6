package com.galrotro.android.dayofevent.ticketsale

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.dayofevent.eventtickets.transfersell.EventTicketsTransferSellBottomSheetDialog
import com.galrotro.android.dayofevent.mytickets.waitFor
import com.galrotro.api.standin.GalroTroApiStandIn
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The listing sheets of the event tickets screen, from a listing's list action (in its actions
 * sheet): the partner codes, where a tap copies a code, and the edit sheet, which puts the
 * listing on the next marketplace that it can go on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class TicketSaleSheetsTest {

    @Test
    fun aPartnerCodeTappedIsCopiedAndTheEditSheetListsOnTheNextMarketplace() {
        val server = GalroTroApiStandIn.start().apply { reset() }
        // The listing gets two marketplaces and one partner code before sign-in, so the first load
        // already sees them.
        val listing = server.data.getAsJsonArray("listings")[0].asJsonObject.apply {
            add("available_user_marketplaces", Gson().toJsonTree(listOf(
                mapOf("id" to "galrotro", "short_name" to "GalroTro"),
                mapOf("id" to "nfl_ticket_exchange", "short_name" to "NFL Ticket Exchange"),
            )))
            add("partner_codes", Gson().toJsonTree(listOf(mapOf("label" to "Seat 1", "value" to "NFL-1-CODE"))))
        }
        val host = signedInHost()
        val screen = eventTickets(host, "The Lanterns: Winter Tour")

        tapLater(openEditSheet(screen).findViewById(R.id.other_partners))
        waitFor { ShadowDialog.getLatestDialog() is TicketSalePartnerCodesBottomSheetDialog }
        val codes = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.partner_codes_list)
        // Laid out by hand so the RecyclerView creates the child row checked below.
        codes.measure(0, 0); codes.layout(0, 0, 1000, 1000)
        assertEquals("Seat 1", codes.getChildAt(0).findViewById<TextView>(R.id.text_seat).text.toString())
        tapLater(codes.getChildAt(0))
        val clipboard = host.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The tap copies the code's value, not its label.
        assertEquals("NFL-1-CODE", clipboard.primaryClip!!.getItemAt(0).text.toString())

        val edit = openEditSheet(screen)
        tapLater(withText(edit.window!!.decorView, "List on NFL Ticket Exchange")!!)
        waitFor { !edit.isShowing }
        // The listing is now on both marketplaces, with NFL Ticket Exchange added after galrotro.
        assertEquals(listOf("galrotro", "nfl_ticket_exchange"), listing.getAsJsonArray("user_marketplace_ids").map { it.asString })
    }

    /** The listing's actions (its card's one button, as it has three), then its list action. */
    private fun openEditSheet(screen: View): Dialog {
        // Waits until the listing shows as listed, so its Edit button exists.
        waitFor { withText(screen, "Listed for sale") != null }
        tapLater(withText(screen, "Edit")!!)
        waitFor { ShadowDialog.getLatestDialog() is EventTicketsTransferSellBottomSheetDialog }
        tapLater(withText(ShadowDialog.getLatestDialog().window!!.decorView, "List on another site")!!)
        waitFor { ShadowDialog.getLatestDialog() is TicketSaleEditMarketplaceBottomSheetDialog }
        return ShadowDialog.getLatestDialog()
    }

    /** Taps [view] once the clock is past the taps' debounce. */
    private fun tapLater(view: View) {
        // One second of clock passes the debounce. The idle afterwards runs what the tap posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
