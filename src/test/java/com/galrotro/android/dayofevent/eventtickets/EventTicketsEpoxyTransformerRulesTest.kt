/*
 * Checks one layout rule of EventTicketsEpoxyTransformer.convert, with Robolectric supplying a
 * real application context. When ticket groups are shown COLLAPSED and there is no banner, every
 * group goes into a single passes container row. The expected Epoxy models are built by hand and
 * compared with equals, so ids, positions, colors, theme and divider flags must all match exactly.
 */
package com.galrotro.android.dayofevent.eventtickets

import com.galrotro.android.dayofevent.api.model.core.Colors
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroups
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.eventtickets.mvp.EventTicketsViewModel
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsCollapsedTicketGroupCellModel_
import com.galrotro.android.dayofevent.eventtickets.view.EventTicketsCollapsedTicketGroupPassesContainerViewModel_
import com.galrotro.android.dayofevent.eventtickets.view.Position
import com.galrotro.android.dayofevent.repository.shared.DayOfEventData
import com.galrotro.android.dayofevent.ui.view.shared.ViewTheme
import com.galrotro.android.ui.widgets.KeylineViewModel_
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rule the tickets list rests on: how ticket groups become rows. */
@RunWith(RobolectricTestRunner::class)
class EventTicketsEpoxyTransformerRulesTest {

    /**
     * A reflection proxy that answers every call with null, so convert gets a Listener without a
     * hand-written class; it would throw if a method returning a primitive were ever called.
     */
    private val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventTicketsEpoxyTransformer.Listener::class.java)) { _, _, _ -> null }
        as EventTicketsEpoxyTransformer.Listener

    @Test
    fun collapsedGroupsWithoutBannerShareOneContainerWithPositionedCellsAndADividerBetween() {
        val a = EventTicketGroup("a")
        val b = EventTicketGroup("b")
        val response = EventTicketsResponse("1", ticketGroups = EventTicketGroups(displayMode = EventTicketGroups.DisplayMode.COLLAPSED, data = listOf(a, b)))
        val models = EventTicketsEpoxyTransformer.convert(
            EventTicketsViewModel(eventTicketsData = DayOfEventData.Content(response), clientId = "client"),
            RuntimeEnvironment.getApplication(),
            listener,
        )

        // Builds the expected cell for a group. With two groups, the first gets TOP and the last
        // gets BOTTOM, and the id comes from the group id, so group "a" gives
        // "ticket_group_cell_a".
        fun cell(group: EventTicketGroup, position: Position) = EventTicketsCollapsedTicketGroupCellModel_()
            .ticketGroup(group).colors(Colors()).position(position).id("ticket_group_cell_${group.id}")
        // The one divider between a and b is named after the group above it, and it is not faded.
        val divider = KeylineViewModel_().id("keyline_tg_pass_divider_a").idName("keyline_tg_pass_divider_a").faded(false)
        // header, headline, then the one container, in the light theme as content is above it
        assertEquals(3, models.size)
        // Equality covers the container's nested model list, so the order cell a, divider, cell b
        // matters, and so does the null banner.
        assertEquals(
            EventTicketsCollapsedTicketGroupPassesContainerViewModel_().viewTheme(ViewTheme.LIGHT).id("ticket_groups_default")
                .banner(null).models(listOf(cell(a, Position.TOP), divider, cell(b, Position.BOTTOM))),
            models.last(),
        )
    }
}
