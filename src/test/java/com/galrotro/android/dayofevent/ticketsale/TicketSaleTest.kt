/*
 * Robolectric end-to-end tests of the ticket sale screen against a test API server. Each test
 * resets the server's JSON data first and then reads it back to check what the app sent.
 * signedInHost launches the tickets host through a deep link and completes its OAuth sign-in by
 * following the server's redirect directly. eventTickets and withText find and tap an event's feed
 * row. open and sell reach the sale screen through either the feed's navigator or the event
 * screen's sell target, and typePrice and submit drive the form as a user would. Each step polls
 * with waitFor until the screen reaches the expected state, because loading and network work
 * finish asynchronously.
 */
package com.galrotro.android.dayofevent.ticketsale

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.galrotro.android.dayofevent.api.model.core.EventTicketDisplayInfo
import com.galrotro.android.dayofevent.eventtickets.EventTicketsFragment
import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroups
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketListings
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.mytickets.MyTicketsBuzzfeedFragment
import com.galrotro.android.dayofevent.mytickets.waitFor
import com.galrotro.android.dayofevent.ticketsale.databinding.SgTicketSaleFragmentBinding
import com.galrotro.android.dayofevent.ticketsale.listonseatgeek.ListOnGalroTroBottomSheetDialogFragment
import com.galrotro.android.dayofevent.ui.DayOfEventScreen
import com.galrotro.android.phoneverification.PhoneVerificationFragment
import com.galrotro.android.sdk.auth.OAuthActivity
import com.galrotro.android.sdk.auth.OAuthClient
import com.galrotro.android.sdk.ui.activity.payment.SdkPaymentMethodsActivity
import com.galrotro.android.sdk.ui.fragment.payment.SdkPaymentMethodsListFragment
import com.galrotro.api.model.checkout.PaymentMethod
import com.galrotro.api.model.checkout.PaymentMethodCardType
import com.galrotro.api.standin.AuthRoutes
import com.galrotro.api.standin.GalroTroApiStandIn
import com.galrotro.domain.common.model.tickets.TicketMeta
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.vallavel.alliance.sdks.galrotro.ui.GalroTroActivity
import com.vallavel.alliance.ui.activities.DeepLinkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The sale screen as the ticketing host opens it (the event tickets screen's sell, or a screen's
 * navigator): a listing made at a typed price (then shown on the event tickets screen), repriced in edit mode and delisted from the menu,
 * each kept by the API; one only on the NFL exchange put on GalroTro too from the offer after its success sheet; a price left empty is
 * refused with the screen's message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class TicketSaleTest {

    @Test
    fun aListingIsMadeAtTheTypedPriceThenRepricedAndDelisted() {
        // reset restores the seed data, so listings made by earlier tests don't count. The same
        // server object then holds what the app writes, read back below.
        val server = GalroTroApiStandIn.start().apply { reset() }
        val host = signedInHost()

        val screen = eventTickets(host, "Riverside Rockets vs. Harbor Hawks")
        val sale = sell(host, screen)
        typePrice(sale, "90")
        submit(sale)
        // Success is seen as the sale screen closing and the event screen's row then showing
        // "Listed for sale".
        waitFor { host.saleScreen() == null && withText(screen, "Listed for sale") != null }
        // single fails the test if the group has no listing or more than one.
        val listing = server.data.getAsJsonArray("listings").map { it.asJsonObject }.single { it.get("ticket_group_id").asString == "70011" }
        // Expected: the typed price 90, status open, quantity 2 and split type any.
        assertEquals(
            listOf("90", "open", "2", "any"),
            listOf(price(listing), listing.get("status").asString, listing.get("quantity").asString, listing.getAsJsonObject("split_option").get("type").asString),
        )

        // The listing JSON from the server is turned into the app's listing model and opened in
        // edit mode through the navigator.
        val edit = open(host, DayOfEventScreen.Sell.Listing(PARENT, "70011", Gson().fromJson(listing, EventTicketListings.Listing::class.java)))
        // Edit mode is ready once the price field ends with the listed 90 and the payout row shows
        // the saved account.
        waitFor { edit.price.editPrice.text.toString().endsWith("90") && edit.payout.textPayoutMethod.text == "Checking account 6789" }
        typePrice(edit, "95")
        submit(edit)
        waitFor { host.saleScreen() == null }
        // listing is the object read earlier, so this assertion relies on the server updating the
        // listing in place.
        assertEquals("95", price(listing))

        val delist = open(host, DayOfEventScreen.Sell.Listing(PARENT, "70011", Gson().fromJson(listing, EventTicketListings.Listing::class.java)))
        waitFor { delist.payout.textPayoutMethod.text == "Checking account 6789" }
        // The delist menu action opens a confirmation dialog, and its positive button confirms it.
        delist.layoutAppBar.toolbar.menu.performIdentifierAction(R.id.menu_delist, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { host.saleScreen() == null }
        // Delisting keeps the listing and sets its status to closed.
        assertEquals("closed", listing.get("status").asString)
    }

    @Test
    fun aGroupSoldOnlyOnTheNFLExchangeIsListedThereThenOnGalroTroTooFromTheOffer() {
        val server = GalroTroApiStandIn.start().apply { reset() }
        // The seed's group may be sold on GalroTro and the NFL exchange: here only on the exchange.
        server.data.getAsJsonArray("events")[0].asJsonObject.getAsJsonArray("ticket_groups")[0].asJsonObject.getAsJsonArray("user_marketplaces").remove(0)
        val host = signedInHost()
        val sale = sell(host, eventTickets(host, "Riverside Rockets vs. Harbor Hawks"))
        typePrice(sale, "90")
        submit(sale)

        // With only the NFL marketplace left, a successful submit shows the NFL success sheet
        // instead of closing straight away.
        waitFor { ShadowDialog.getLatestDialog() is TicketSaleNFLSuccessBottomSheetDialog }
        val success = ShadowDialog.getLatestDialog()
        assertEquals("2 tickets listed on the NFL Ticket Exchange", success.findViewById<TextView>(R.id.title).text.toString())
        // Saved and restored (as on rotation), the sheet shows again.
        val restored = TicketSaleNFLSuccessBottomSheetDialog(host).apply { onRestoreInstanceState(success.onSaveInstanceState()) }
        assertTrue(restored.isShowing)
        assertEquals("2 tickets listed on the NFL Ticket Exchange", restored.findViewById<TextView>(R.id.title)!!.text.toString())
        // The restored copy is dismissed, so only the original sheet is left to continue from.
        restored.dismiss()
        // Continue on the original sheet brings up the offer to list on GalroTro as well.
        success.findViewById<View>(R.id.continue_button).performClick()
        val offer = { host.supportFragmentManager.findFragmentByTag(ListOnGalroTroBottomSheetDialogFragment.TAG)?.view }
        waitFor { offer() != null }
        // Accepting the offer adds GalroTro to the same listing, so single still finds one
        // listing, now with both marketplace ids.
        offer()!!.findViewById<View>(R.id.button_positive).performClick()
        waitFor { offer() == null && host.saleScreen() == null }
        val listing = server.data.getAsJsonArray("listings").map { it.asJsonObject }.single { it.get("ticket_group_id").asString == "70011" }
        assertEquals(listOf("galrotro_open", "nfl_ticket_exchange"), listing.getAsJsonArray("marketplace_ids").map { it.asString })
    }

    @Test
    fun anUnverifiedPhoneIsVerifiedFromTheSaleScreenAndTheListingIsThenMade() {
        val server = GalroTroApiStandIn.start().apply { reset() }
        // The seeded user is marked unverified, so the first submit is refused and a snackbar
        // offers verification.
        AuthRoutes.user(server).addProperty("mobile_phone_verified", false)
        val host = signedInHost()
        val sale = open(host, DayOfEventScreen.Sell.Ticket(PARENT, GROUP, TICKETS))
        // The screen is ready once the recommended 85.00 is filled in and the line items show.
        waitFor { sale.price.editPrice.text.toString().contains("85.00") && sale.lineItems.lineItems.visibility == View.VISIBLE }
        typePrice(sale, "90")
        submit(sale)

        waitFor { sale.root.rootView.findViewById<View>(com.google.android.material.R.id.snackbar_action) != null }
        sale.root.rootView.findViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
        val verification = { host.saleScreen()!!.childFragmentManager.fragments.filterIsInstance<PhoneVerificationFragment>().firstOrNull()?.view }
        // The verification screen prefills the user's phone number from the server data.
        waitFor { verification()?.findViewById<EditText>(R.id.edit_phone)?.text.toString() == "+15555550123" }
        verification()!!.findViewById<View>(R.id.button_send_code).performClick()
        waitFor { verification()!!.findViewById<View>(R.id.edit_code).visibility == View.VISIBLE }
        // The code is read from the server's data after sending, as a user would read it from a
        // text message.
        verification()!!.findViewById<EditText>(R.id.edit_code).setText(server.data.getAsJsonObject("phone_verification").get("code").asString)
        verification()!!.findViewById<View>(R.id.button_verify).performClick()
        // Waiting for the line items' progress to hide lets the screen finish reloading before the
        // second submit.
        waitFor { verification() == null && sale.lineItems.layoutProgress.visibility != View.VISIBLE }
        assertEquals(true, AuthRoutes.user(server).get("mobile_phone_verified").asBoolean)

        submit(sale)
        waitFor { host.saleScreen() == null }
        // Exactly one listing for the group shows that the refused first submit created none.
        assertEquals(1, server.data.getAsJsonArray("listings").count { it.asJsonObject.get("ticket_group_id").asString == "70011" })
    }

    @Test
    fun aPriceLeftEmptyIsRefusedWithTheScreensMessage() {
        val server = GalroTroApiStandIn.start().apply { reset() }
        val host = signedInHost()
        val sale = open(host, DayOfEventScreen.Sell.Ticket(PARENT, GROUP, TICKETS))
        waitFor { sale.price.editPrice.text.toString().contains("85.00") && sale.lineItems.lineItems.visibility == View.VISIBLE }

        typePrice(sale, "")
        submit(sale)
        // The empty price is refused on the device, so idling the main looper is enough and no
        // polling is needed.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Enter a price for your tickets", sale.price.layoutEditPrice.error)
        // Only the seeded listing 6101 is present, so nothing was created.
        assertEquals(listOf("6101"), server.data.getAsJsonArray("listings").map { it.asJsonObject.get("id").asString })
    }

    @Test
    fun aPriceIsCutToCentsAndAZeroPriceIsRefusedAsInvalid() {
        GalroTroApiStandIn.start().reset()
        val sale = open(signedInHost(), DayOfEventScreen.Sell.Ticket(PARENT, GROUP, TICKETS))
        waitFor { sale.price.editPrice.text.toString().contains("85.00") && sale.lineItems.lineItems.visibility == View.VISIBLE }

        typePrice(sale, "12.345")
        // Typing 12.345 leaves 12.34, so the third decimal is cut rather than rounded up to 12.35.
        // The field may show a $ prefix, which is removed before comparing.
        assertEquals("12.34", sale.price.editPrice.text.toString().removePrefix("$"))
        typePrice(sale, "0.00")
        // A zero price shows the invalid-price message and hides the line items.
        assertEquals("Enter a valid price", sale.price.layoutEditPrice.error)
        assertEquals(View.GONE, sale.lineItems.lineItems.visibility)
    }

    @Test
    fun theCardRowOpensTheSavedCardsAndTheCardPickedShowsOnTheSaleScreen() {
        val server = GalroTroApiStandIn.start().apply { reset() }
        // Requiring recoupment makes the sale screen show the card row.
        server.data.getAsJsonObject("sale").addProperty("recoupment_required", true)
        val host = signedInHost()
        val sale = open(host, DayOfEventScreen.Sell.Ticket(PARENT, GROUP, TICKETS))
        waitFor { sale.recoupment.recoupment.visibility == View.VISIBLE && sale.recoupment.layoutRecoupmentMethod.isEnabled }

        sale.recoupment.layoutRecoupmentMethod.performClick()
        // The row starts the payment methods activity for a result, in RECOUPMENT mode, checked by
        // class name and by the selection-mode extra.
        val picker = shadowOf(host).nextStartedActivityForResult
        assertEquals(
            SdkPaymentMethodsActivity::class.java.name to SdkPaymentMethodsListFragment.SelectionMode.RECOUPMENT,
            picker.intent.component!!.className to picker.intent.getSerializableExtra("com.galrotro.android.extraKeys.PAYMENT_SELECTION_MODE"),
        )
        val card = PaymentMethod(token = "card-visa-4242", cardType = PaymentMethodCardType.VISA, lastFourDigits = "4242")
        // The picked card is returned as if the picker had finished with RESULT_OK. After idling,
        // the row shows its last four digits and the card image.
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("com.galrotro.android.extraKeys.PAYMENT_METHOD", card))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("4242" to View.VISIBLE, sale.recoupment.textRecoupmentMethod.text.toString() to sale.recoupment.imageRecoupmentMethod.visibility)
    }

    /** Opens [screen] as the event's tickets screen does: through the navigator of the host's tickets. */
    private fun open(host: FragmentActivity, screen: DayOfEventScreen): SgTicketSaleFragmentBinding {
        // The navigator belongs to the feed fragment, so this needs a signed-in host whose feed is
        // attached.
        host.feed()!!.navigator.navigate(screen)
        waitFor { host.saleScreen()?.view != null }
        return SgTicketSaleFragmentBinding.bind(host.saleScreen()!!.requireView())
    }

    /** Taps the sell of the event tickets [screen]: the sale screen, once it shows the recommended price. */
    private fun sell(host: FragmentActivity, screen: View): SgTicketSaleFragmentBinding {
        // view_target_sell comes from the shared UI module's ids, not this module's R.
        screen.findViewById<View>(com.galrotro.android.dayofevent.ui.R.id.view_target_sell).performClick()
        waitFor { host.saleScreen()?.view != null }
        val sale = SgTicketSaleFragmentBinding.bind(host.saleScreen()!!.requireView())
        waitFor { sale.price.editPrice.text.toString().contains("85.00") && sale.lineItems.lineItems.visibility == View.VISIBLE }
        return sale
    }

    private fun typePrice(sale: SgTicketSaleFragmentBinding, price: String) {
        sale.price.editPrice.requestFocus()
        sale.price.editPrice.setText(price)
        // The screen asks for the prelist once typing has paused for half a second.
        Thread.sleep(700)
        // The prelist request counts as finished once the progress layout hides.
        waitFor { sale.lineItems.layoutProgress.visibility != View.VISIBLE }
    }

    /** Taps the submit button, once the screen has enabled it. */
    private fun submit(sale: SgTicketSaleFragmentBinding) {
        val button = sale.progressButtonComposable
        // The centre of the button, in its own coordinates.
        val (x, y) = button.width / 2f to button.height / 2f
        val time = SystemClock.uptimeMillis()
        // The press and release are dispatched 50 ms apart as real touch events rather than
        // through performClick.
        button.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        // Idling the main looper runs the click's handling before the caller checks the result.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Null once the sale screen has been removed, which the tests treat as a finished submit.
     */
    private fun FragmentActivity.saleScreen() =
        supportFragmentManager.fragments.filterIsInstance<TicketSaleFragment>().firstOrNull()

    /**
     * toPlainString gives "90" rather than an exponent form such as "9E+1", so the value compares
     * as typed.
     */
    private fun price(listing: JsonObject) = listing.getAsJsonObject("price_per_ticket").get("value").asBigDecimal.toPlainString()

    internal companion object {
        // Uses the same id 70011 as the group in the API data, so listings made from it are found
        // by that id.
        val GROUP = EventTicketGroup(id = "70011", ticketMeta = listOf(TicketMeta("Section", "112"), TicketMeta("Row", "F")))
        val TICKETS = listOf(
            EventTicket(id = "800111", _meta = listOf(TicketMeta("Seat", "7"))),
            EventTicket(id = "800112", _meta = listOf(TicketMeta("Seat", "8"))),
        )
        // The event's tickets response, carried by the navigator's sale screens as their parent.
        val PARENT = EventTicketsResponse(
            eventId = "9001",
            displayInfo = EventTicketDisplayInfo(title = EventTicketDisplayInfo.Title("Riverside Rockets", "Harbor Hawks", "vs.")),
            ticketGroups = EventTicketGroups(data = listOf(GROUP)),
        )
    }
}

/** The tickets host, signed in through the SDK's OAuth sign-in. */
internal fun signedInHost(): FragmentActivity {
    // The deep link goes to DeepLinkActivity, which starts the host. Its started intent is
    // replayed below to build the host itself.
    val router = Robolectric.buildActivity(
        DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("alliance://galrotro_launcher")),
    ).setup().get()
    val host = Robolectric.buildActivity(GalroTroActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
    // The feed offers sign-in only once it has loaded.
    waitFor { host.feed()?.view?.findViewById<View>(com.galrotro.android.dayofevent.mytickets.R.id.button_sign_in) != null }
    host.feed()!!.requireView().findViewById<View>(com.galrotro.android.dayofevent.mytickets.R.id.button_sign_in).performClick()
    // The sign-in button starts OAuthActivity for a result, and building that activity from the
    // intent makes it open the authorize page.
    val signIn = shadowOf(host).nextStartedActivityForResult
    val oAuth = Robolectric.buildActivity(OAuthActivity::class.java, signIn.intent).setup()
    // The authorize URL is requested directly with redirects off instead of through a browser. The
    // server's Location header is the redirect carrying the code.
    val redirect = (URL(shadowOf(oAuth.get()).nextStartedActivity.data.toString()).openConnection() as HttpURLConnection)
        .apply { instanceFollowRedirects = false }.getHeaderField("Location")
    // Delivering the redirect as a new intent is how OAuthActivity receives it, and it finishes
    // once sign-in is done.
    oAuth.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
    waitFor { oAuth.get().isFinishing }
    // The result is handed back to the host by the test, because Robolectric does not return it
    // from the finished activity.
    shadowOf(host).receiveResult(signIn.intent, OAuthClient.RESULT_OK, null)
    return host
}

/** The event tickets screen of [event], tapped in the My tickets feed, once its tickets show. */
internal fun eventTickets(host: FragmentActivity, event: String): View {
    waitFor { host.feed()?.view?.let { withText(it, event) } != null }
    // The feed's rows take a tap only once the clock is past their debounce.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    // The matching text view is usually not clickable itself, so the loop climbs to the nearest
    // clickable ancestor.
    var row: View = withText(host.feed()!!.requireView(), event)!!
    while (!row.isClickable) row = row.parent as View
    row.performClick()
    val screen = { host.supportFragmentManager.fragments.filterIsInstance<EventTicketsFragment>().firstOrNull()?.view }
    // isShown waits until the sell target is visible on screen, not only inflated.
    waitFor { screen()?.findViewById<View>(com.galrotro.android.dayofevent.ui.R.id.view_target_sell)?.isShown == true }
    return screen()!!
}

/** The shown text view of [text] in [view], if any. */
internal fun withText(view: View, text: String): View? = when {
    // A depth-first search that returns the first shown TextView with exactly this text. Hidden
    // views, and any views inside them, are skipped.
    view is TextView && view.isShown && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
    else -> null
}

/**
 * The first MyTicketsBuzzfeedFragment in the host, or null before the feed is attached.
 */
internal fun FragmentActivity.feed() =
    supportFragmentManager.fragments.filterIsInstance<MyTicketsBuzzfeedFragment>().firstOrNull()
