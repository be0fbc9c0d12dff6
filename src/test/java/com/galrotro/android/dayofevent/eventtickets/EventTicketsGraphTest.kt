package com.galrotro.android.dayofevent.eventtickets

import android.content.Intent
import android.net.Uri
import com.galrotro.android.dayofevent.api.model.widgets.WidgetsResponse
import com.galrotro.android.dayofevent.eventtickets.mvp.EventTicketsView
import com.galrotro.android.dayofevent.eventtickets.mvp.EventTicketsViewModel
import com.galrotro.android.dayofevent.mytickets.waitFor
import com.galrotro.android.dayofevent.repository.shared.DayOfEventData
import com.galrotro.android.dayofevent.ticketsale.feed
import com.galrotro.android.dayofevent.ticketsale.signedInHost
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.api.standin.GalroTroApiStandIn
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The event tickets presenter as the SDK's UI graph makes it for a screen: it loads the seed event's
 * tickets and widgets from the API, a ticket's pass opens at its save link, and a group's PDF is
 * downloaded into the device's cache and opened.
 */
@RunWith(RobolectricTestRunner::class)
class EventTicketsGraphTest {

    @Test
    fun thePresenterLoadsTheEventsTicketsAndWidgetsAndOpensAPassAndThePdf() {
        GalroTroApiStandIn.start().reset()
        val host = signedInHost()
        val graph = (SdkComponentManager.sdkUiComponent as EventTicketsFragmentComponentProvider).eventTicketsFragmentComponentBuilder().build()
        val presenter = graph.presenter(host.feed()!!)
        val models = mutableListOf<EventTicketsViewModel>()
        val passes = mutableListOf<Uri>()
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventTicketsView::class.java)) { _, method, args ->
            when (method.name) {
                "setModel" -> models += args[0] as EventTicketsViewModel
                "openGooglePayPasses" -> passes += args[0] as Uri
            }
            null
        } as EventTicketsView

        presenter.setEventId("9001")
        presenter.bind(view)
        waitFor { models.lastOrNull()?.let { it.eventTicketsData is DayOfEventData.Content && it.widgetData is DayOfEventData.Content } == true }
        val group = models.last().eventTicketsData!!()!!.ticketGroups!!.data!!.single()
        assertEquals(listOf("800111", "800112"), group.tickets.map { it.id })
        val widgets = models.last().widgetData!!()!!.widgets!!
        assertEquals(listOf("weather", "directions", "parking"), widgets.map { it.id })
        assertEquals(64, (widgets[0] as WidgetsResponse.Widget.Weather).data.main.primary!!.tempPrimary)

        presenter.onGooglePayPassSelected(group.tickets[1])
        waitFor { passes.isNotEmpty() }
        assertTrue(passes.single().toString().startsWith("https://pay.google.com/gp/v/save/"))

        presenter.openPdf(group)
        waitFor { shadowOf(host).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val pdf = shadowOf(host).nextStartedActivity
        assertEquals("application/pdf", pdf.type)
        val text = host.contentResolver.openInputStream(pdf.data!!)!!.reader(Charsets.ISO_8859_1).readText()
        assertTrue(text.startsWith("%PDF-1.4") && "Seat 8: 9001-112-F-8" in text)
    }
}
