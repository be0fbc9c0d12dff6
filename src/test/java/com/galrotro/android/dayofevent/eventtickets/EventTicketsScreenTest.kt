/*
 * Opens the seed event from the My tickets feed and checks that its ticket fields and widget rows
 * appear as text on the tickets screen. It also holds tap and views, internal helpers the other
 * screen tests in this package use to click and walk view trees.
 */
package com.galrotro.android.dayofevent.eventtickets

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galrotro.android.dayofevent.mytickets.waitFor
import com.galrotro.android.dayofevent.ticketsale.feed
import com.galrotro.android.dayofevent.ticketsale.signedInHost
import com.galrotro.api.standin.GalroTroApiStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The event tickets screen as the tickets host opens it: an event tapped in the My tickets feed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class EventTicketsScreenTest {

    @Test
    fun anEventFromTheFeedShowsItsTicketGroupsAndWidgetRows() {
        GalroTroApiStandIn.start().reset()
        val host = signedInHost()
        // texts skips hidden views, so the title counts only once the feed shows it.
        waitFor { host.feed()?.view?.let { texts(it).contains(EVENT) } == true }
        // The feed's rows take a tap only once the clock is past their debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(withText(host.feed()!!.requireView(), EVENT)!!)

        // Labels and values are separate text views, checked here as Section 112, Row F and Seat
        // 7, along with the Sell and Send actions.
        waitFor { host.screen()?.view?.let { texts(it).containsAll(listOf("Section", "112", "Row", "F", "Seat", "7", "Sell", "Send")) } == true }
        // Widget rows get their own wait, apart from the ticket rows.
        waitFor { texts(host.screen()!!.requireView()).containsAll(listOf("Game day weather", "52°F", "Getting there")) }

    }

    private fun FragmentActivity.screen() =
        supportFragmentManager.fragments.filterIsInstance<EventTicketsFragment>().firstOrNull()

    /**
     * Collects the trimmed text of shown TextViews, depth first; a hidden parent hides its whole
     * subtree.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString().trim())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Unlike texts, this also matches hidden views and compares untrimmed text, returning the
     * first depth-first match.
     */
    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    private companion object {
        const val EVENT = "Riverside Rockets vs. Harbor Hawks"
    }
}

/** Taps the nearest view that takes taps, from [view] up. */
internal fun tap(view: View) {
    var v: View = view
    // A TextView inside a row may not be clickable itself, so the tap climbs to the nearest
    // ancestor that is.
    while (!v.isClickable) v = v.parent as View
    // performClick runs the click handling directly, with no touch events.
    v.performClick()
}

/** [view] and every view under it. */
internal fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
