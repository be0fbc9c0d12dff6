package com.galrotro.android.dayofevent.ticketsale

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.common.AndroidLogger
import com.galrotro.android.dayofevent.api.model.core.MetaItem
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketListings
import com.galrotro.android.dayofevent.eventtickets.api.ListingTransferData.Action
import com.galrotro.api.model.request.MarketplacesUpdateRequest
import com.galrotro.domain.common.model.tickets.Marketplace
import com.galrotro.domain.common.model.tickets.MarketplaceId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The listing sheets that the event tickets screen opens from a listing's list action. */
@RunWith(RobolectricTestRunner::class)
class TicketSaleSheetsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun theEditSheetAddsTheNextMarketplaceToThoseTheListingIsOn() {
        val sent = mutableListOf<Any>()
        val presenter = object : TicketSaleEditMarketplaceBottomSheetDialog.EditMarketPlacePresenter {
            override fun updateListingMarketplaces(listingId: String, request: MarketplacesUpdateRequest) { sent += listingId to request }
            override fun openPartnerCodes(listing: EventTicketListings.Listing) { sent += listing }
        }
        val data = TicketSaleEditMarketplaceBottomSheetDialog.EditMarketplaceData.from(LISTING)
        val sheet = TicketSaleEditMarketplaceBottomSheetDialog(activity).apply {
            setData(data, presenter, TicketSaleAnalytics(AndroidLogger(false)))
            show()
        }
        val list = sheet.findViewById<TextView>(R.id.list_tickets)!!
        assertEquals("List on NFL Ticket Exchange", list.text.toString())

        list.performClick()
        assertEquals(listOf("L1" to MarketplacesUpdateRequest(listOf(MarketplaceId.GALROTRO, MarketplaceId.NFL_TICKET_EXCHANGE))), sent)
        assertFalse(list.isEnabled)
    }

    @Test
    fun tappingAPartnerCodeCopiesTheCodeAndItsRowShowsTheSeat() {
        var copied = 0
        val sheet = TicketSalePartnerCodesBottomSheetDialog(activity).apply {
            setData(LISTING)
            setOnCopy { copied++ }
            show()
        }
        shadowOf(Looper.getMainLooper()).idle()
        val codes = sheet.findViewById<RecyclerView>(R.id.partner_codes_list)!!
        codes.measure(0, 0); codes.layout(0, 0, 1000, 1000)
        assertEquals(1, codes.adapter!!.itemCount)
        val row = codes.getChildAt(0)
        assertEquals("Seat 7" to View.VISIBLE, row.findViewById<TextView>(R.id.text_seat).let { it.text.toString() to it.visibility })

        row.performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("NFL-7-CODE" to 1, clipboard.primaryClip!!.getItemAt(0).text.toString() to copied)
    }

    private companion object {
        val LISTING = EventTicketListings.Listing(
            id = "L1",
            actions = listOf(Action(Action.Type.LIST, meta = Action.Meta(tickets = listOf(MetaItem("Seat 7", "NFL-7-CODE"), MetaItem(null, "dropped"))))),
            availableUserMarketplaces = listOf(
                Marketplace(MarketplaceId.GALROTRO, "GalroTro"),
                Marketplace(MarketplaceId.NFL_TICKET_EXCHANGE, "NFL Ticket Exchange"),
            ),
            userMarketPlaceIds = listOf("galrotro"),
        )
    }
}
