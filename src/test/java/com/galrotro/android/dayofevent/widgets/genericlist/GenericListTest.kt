/*
 * Builds an event's generic list widget from JSON and opens it along the app's own route.
 * DeepLinkActivity is started with the launcher deep link, the activity it starts becomes a
 * GalroTroActivity, and the tickets feed fragment's navigator then goes to the GenericList screen.
 * The private View extensions walk the view tree depth-first to collect texts or find one view.
 * The two JSON constants each supply one widget. RecyclerView creates views only for rows that
 * fit, so the tall screen configuration lets every row be counted and read.
 */
package com.galrotro.android.dayofevent.widgets.genericlist

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.mytickets.MyTicketsBuzzfeedFragment
import com.galrotro.android.dayofevent.mytickets.waitFor
import com.galrotro.android.dayofevent.ui.DayOfEventScreen
import com.galrotro.android.dayofevent.widgets.genericlist.fragment.GenericListFragment
import com.galrotro.android.gson.GalroTroGson
import com.galrotro.android.ui.widgets.GalroTroButton
import com.vallavel.alliance.sdks.galrotro.ui.GalroTroActivity
import com.vallavel.alliance.ui.activities.DeepLinkActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An event's generic list widget (read from the widgets response), opened as the event tickets
 * screen opens it (through the tickets host's navigator): its title and rows show, and its link
 * row opens its link; line items, an image, a pair of auxiliary buttons and a carousel's card each
 * show as their row, and the image's tap opens its link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class GenericListTest {

    @Test
    fun theGenericListShowsItsRowsAndItsLinkRowOpensTheLink() {
        val host = open(WIDGETS)
        // Polls until the RecyclerView has three children, one for each of WIDGETS' three content
        // entries.
        waitFor { host.rows()?.childCount == 3 }
        val sheet = host.supportFragmentManager.fragments.filterIsInstance<GenericListFragment>().single().requireView()
        assertEquals("Around the venue", sheet.findViewById<TextView>(com.galrotro.android.dayofevent.widgets.genericlist.R.id.banner_title).text.toString())
        // texts() keeps only visible, non-empty TextViews. The label_value row gives both its
        // label Lot and its value C, so three rows yield four texts.
        assertEquals(listOf("Parking", "Lot", "C", "Open the map"), host.rows()!!.texts())

        // findButton returns the first GalroTroButton in depth-first order, here the link
        // button's.
        host.rows()!!.findButton()!!.performClick()
        // nextStartedActivity pops the intent Robolectric recorded from the click. The link action
        // should start ACTION_VIEW on the meta url.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/parking", opened.dataString)
    }

    @Test
    fun lineItemsImageAuxiliaryButtonsAndCarouselShowAsRows() {
        val host = open(ROWS)
        // Waits on the carousel card's title, from the last content entry, before reading the
        // texts.
        waitFor { host.sheet()?.let { "VIP lounge" in it.shownTexts() } == true }
        // dropWhile discards the banner title and anything before the first line item's label.
        // Amounts show with two decimals (120.0 as $120.00, 18.5 as $18.50). The card's
        // price_label $25 comes before its title, and the image adds no text.
        assertEquals(
            listOf("Tickets", "$120.00", "Fees", "$18.50", "Total", "$138.50", "Directions", "Call the box office", "$25", "VIP lounge"),
            host.sheet()!!.shownTexts().dropWhile { it != "Tickets" },
        )

        // The ImageView is matched by its content description, taken from the image's
        // accessibility_text.
        var image: View = host.sheet()!!.find { it is ImageView && it.contentDescription == "Map of the lots" }!!
        // The click handler may sit on an ancestor rather than on the ImageView, so parents are
        // climbed until a clickable view is found.
        while (!image.isClickable) image = image.parent as View
        image.performClick()
        // The image's action, not its picture url, is the link that opens.
        assertEquals("https://example.com/lots", shadowOf(host).nextStartedActivity.dataString)
    }

    /** Opens the list of [widgetsJson]'s one widget as the event tickets screen opens it (through the tickets host's navigator). */
    private fun open(widgetsJson: String): FragmentActivity {
        // Expects exactly one widget and that it is a GenericList; single() or the cast fails
        // otherwise.
        val widget = GalroTroGson.standardGson.fromJson(widgetsJson, WidgetsResponse::class.java).widgets!!.single() as WidgetsResponse.Widget.GenericList
        // DeepLinkActivity answers the launcher deep link by starting another activity. The intent
        // it starts is what the host below is built from.
        val router = Robolectric.buildActivity(
            DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("alliance://galrotro_launcher")),
        ).setup().get()
        val host = Robolectric.buildActivity(GalroTroActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        // The feed fragment must have its view before its navigator is used.
        waitFor { host.feed()?.view != null }
        // Passes the widget, event id 9001, the banner's value and the items, as the event tickets
        // screen does.
        host.feed()!!.navigator.navigate(DayOfEventScreen.EventTickets.GenericList(widget, "9001", widget.banner.value, widget.items))
        return host
    }

    /**
     * Null until the feed fragment is attached, which the waitFor in open relies on.
     */
    private fun FragmentActivity.feed() = supportFragmentManager.fragments.filterIsInstance<MyTicketsBuzzfeedFragment>().firstOrNull()

    /**
     * Null until the list fragment and its view exist, so waitFor can poll it safely.
     */
    private fun FragmentActivity.rows() = supportFragmentManager.fragments.filterIsInstance<GenericListFragment>().firstOrNull()
        ?.view?.findViewById<RecyclerView>(com.galrotro.android.dayofevent.widgets.genericlist.R.id.recycler_items)

    private fun FragmentActivity.sheet() = supportFragmentManager.fragments.filterIsInstance<GenericListFragment>().firstOrNull()?.view

    /**
     * isShown is false when this view or any ancestor is hidden, so hidden subtrees are skipped
     * whole. Empty texts are dropped.
     */
    private fun View.shownTexts(): List<String> = if (!isShown) emptyList() else if (this is TextView) listOfNotNull(text?.toString()?.takeIf { it.isNotEmpty() })
    else (this as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).shownTexts() } }.orEmpty()

    /**
     * Depth-first with the parent checked before its children. Returns the first match, or null.
     */
    private fun View.find(match: (View) -> Boolean): View? = if (match(this)) this
    else (this as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(match) } }

    /**
     * Unlike shownTexts, this checks only each TextView's own visibility, so a visible TextView
     * inside a hidden parent still counts.
     */
    private fun View.texts(): List<String> = if (this is TextView) listOfNotNull(text?.toString()?.takeIf { visibility == View.VISIBLE && it.isNotEmpty() })
    else (this as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).texts() } }.orEmpty()

    /**
     * A GalroTroButton is returned without searching inside it. Otherwise the first match among
     * the children, depth-first.
     */
    private fun View.findButton(): GalroTroButton? = this as? GalroTroButton
        ?: (this as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findButton() } }

    private companion object {
        /**
         * One generic_list widget with one item, whose content holds a headline, a label_value and
         * a button with a link action.
         */
        const val WIDGETS = """{"event_id": "9001", "widgets": [{"type": "generic_list", "id": "parking", "banner": {"value": {"title": "Around the venue"}},
            "items": [{"content": [
                {"type": "headline", "data_type": "string", "raw_value": "Parking"},
                {"type": "label_value", "data_type": "string", "raw_value": "Lot C", "label": "Lot", "value": "C"},
                {"type": "button", "data_type": "action", "label": "Open the map", "action": {"type": "link", "meta": {"url": "https://example.com/parking"}}}
            ]}]}]}"""
        /**
         * One item whose content covers the other data types. It holds three line items ending in
         * a total, a linked image, two auxiliary buttons and a carousel with one featured card.
         */
        const val ROWS = """{"event_id": "9001", "widgets": [{"type": "generic_list", "id": "parking", "banner": {"value": {"title": "Around the venue"}},
            "items": [{"content": [
                {"data_type": "line_items", "value": [{"label": "Tickets", "value": {"amount": 120.0}, "type": "normal"},
                    {"label": "Fees", "value": {"amount": 18.5}, "type": "normal"}, {"label": "Total", "value": {"amount": 138.5}, "type": "total"}]},
                {"data_type": "image", "value": {"url": "https://example.com/lots.png", "accessibility_text": "Map of the lots"},
                    "action": {"type": "link", "meta": {"url": "https://example.com/lots"}}},
                {"type": "auxiliary_button", "data_type": "action", "label": "Directions", "action": {"type": "link", "meta": {"url": "https://example.com/directions"}}},
                {"type": "auxiliary_button", "data_type": "action", "label": "Call the box office", "action": {"type": "link", "meta": {"url": "https://example.com/call"}}},
                {"data_type": "carousel", "value": [{"type": "featured_card", "primary_title": "VIP lounge", "price_label": "$25"}]}
            ]}]}]}"""
    }
}
