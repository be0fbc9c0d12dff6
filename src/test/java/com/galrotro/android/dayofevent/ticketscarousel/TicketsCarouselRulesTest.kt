/*
 * Plain unit checks, with no Android runner, of three helpers the carousel uses. The first is the
 * mapper from a ticket's meta to text cells, and the second is the Epoxy transformer that turns a
 * content view model into cards. The third is the lookup that finds a group or pass by id in an
 * event tickets response.
 */
package com.galrotro.android.dayofevent.ticketscarousel

import com.galrotro.android.dayofevent.eventtickets.api.EventTicket
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroup
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketGroups
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsResponse
import com.galrotro.android.dayofevent.ticketscarousel.mvp.TicketsCarouselViewModel
import com.galrotro.android.dayofevent.ticketscarousel.mvp.ticketGroupOrPassWithId
import com.galrotro.android.dayofevent.ticketscarousel.view.CarouselCellTextView
import com.galrotro.android.dayofevent.ticketscarousel.view.TicketCarouselItemViewModelMapper
import com.galrotro.domain.common.model.tickets.TicketMeta
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** The rules the carousel rests on: a ticket's text cells, its cards, and which group it shows. */
class TicketsCarouselRulesTest {

    @Test
    fun aTicketsCellsAreItsMetaInOrderAndAMissingLabelLeavesTheTitleEmpty() {
        // Three meta entries, the middle one with a null label.
        val ticket = EventTicket("1", _meta = listOf(TicketMeta("Section", "112"), TicketMeta(null, "GA"), TicketMeta("Seat", "8")))
        // Cells keep the meta order; a null label becomes an empty title rather than dropping the
        // cell.
        assertEquals(
            listOf(CarouselCellTextView.Model("Section", "112"), CarouselCellTextView.Model("", "GA"), CarouselCellTextView.Model("Seat", "8")),
            TicketCarouselItemViewModelMapper.convert(ticket),
        )
    }

    @Test
    fun oneCardATicketKeyedByItsIdAndNoneWithoutContentOrTickets() {
        // A group holding two tickets; the content model below is given group.tickets as the
        // tickets to show.
        val group = EventTicketGroup("g", tickets = listOf(EventTicket("1"), EventTicket("2")))
        val parent = EventTicketsResponse("e")
        val cards = TicketsCarouselEpoxyTransformer.convert(TicketsCarouselViewModel.ContentViewModel(group, group.tickets, false, parent))
        // Card ids are Epoxy's 64-bit hash of each ticket id in order, so a card keeps its id for
        // as long as its ticket id stays the same.
        assertEquals(listOf("1", "2").map { com.airbnb.epoxy.IdUtils.hashString64Bit(it) }, cards.map { it.id() })
        // A null ticket list gives no cards, and so does the no-content model.
        assertEquals(0, TicketsCarouselEpoxyTransformer.convert(TicketsCarouselViewModel.ContentViewModel(group, null, false, parent)).size)
        assertEquals(0, TicketsCarouselEpoxyTransformer.convert(TicketsCarouselViewModel.NoContentViewModel).size)
    }

    @Test
    fun aTicketGroupIsFoundBeforeAPassOfTheSameIdAndAPassOtherwise() {
        val group = EventTicketGroup("a")
        // passA shares id a with the group, and the lookup must return the group, not this pass.
        val passA = EventTicketGroup("a", quantity = "pass")
        val passB = EventTicketGroup("b")
        val response = EventTicketsResponse("e", ticketGroups = EventTicketGroups(data = listOf(group)), passes = EventTicketGroups(data = listOf(passA, passB)))
        // assertSame checks identity: the lookup returns the stored object itself.
        assertSame(group, response.ticketGroupOrPassWithId("a"))
        assertSame(passB, response.ticketGroupOrPassWithId("b"))
        // An id in neither list gives null rather than an exception.
        assertNull(response.ticketGroupOrPassWithId("c"))
    }
}
