package com.galrotro.android.dayofevent.mytickets

import com.airbnb.epoxy.IdUtils
import com.galrotro.android.dayofevent.mytickets.api.MyTicketsBuzzfeedApi
import com.galrotro.android.dayofevent.mytickets.api.MyTicketsBuzzfeedControllerImpl
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedResponse
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedState
import com.galrotro.android.gson.GalroTroGson
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.domain.common.model.acknowledgements.Acknowledgement
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The feed's own rules: pages read from their JSON and followed by next url, and the transfer accept gates. */
@RunWith(RobolectricTestRunner::class)
class MyTicketsFeedRulesTest {

    private val pages = mapOf(
        MyTicketsBuzzfeedApi.ROOT_URL to """{"data":{"id":"root","type":"list","style_type":"list_vertical","meta":{"next_url":"p2"},"data":{"content":[
            {"id":"transfer:1","type":"transfer_incoming","data":{"transfer_id":"1","acknowledgements":[{"id":"a","type":"explicit","required":true}]}},
            {"id":"event:1","type":"event_tickets_pointer","data":{"event_id":"1"}},
            {"id":"new:1","type":"something_new"}]}}}""",
        "p2" to """{"data":{"id":"root","type":"list","style_type":"list_vertical","meta":{},"data":{"content":[
            {"id":"event:2","type":"event_tickets_pointer","data":{"event_id":"2"}}]}}}""",
    )
    private val calls = mutableListOf<String>()

    private val api = object : MyTicketsBuzzfeedApi {
        override fun getPage(url: String) =
            Single.fromCallable { GalroTroGson.standardGson.fromJson(pages.getValue(url), MyTicketsBuzzfeedResponse::class.java) }

        override fun acceptTransfer(transferId: String, body: MyTicketsBuzzfeedApi.TransferAcceptBody) =
            Completable.fromAction { calls += "accept $transferId ${body.acknowledgements}" }

        override fun declineTransfer(transferId: String) = Completable.fromAction { calls += "decline $transferId" }
    }

    private val schedulers = object : RxSchedulerFactory2 {
        override fun io() = Schedulers.trampoline()
        override fun computation() = Schedulers.trampoline()
        override fun main() = Schedulers.trampoline()
        override fun api() = Schedulers.trampoline()
    }

    private fun rows(controller: MyTicketsBuzzfeedControllerImpl) =
        MyTicketsEpoxyTransformer(RuntimeEnvironment.getApplication(), NO_LISTENER)
            .convert(controller.output.blockingFirst(), emptySet(), emptySet(), emptyMap(), emptySet(), emptySet(), true)
            .map { it.id() }

    @Test
    fun pagesAreFollowedByTheirNextUrlUntilThereIsNone() {
        val controller = MyTicketsBuzzfeedControllerImpl(api, Schedulers.trampoline())
        controller.reload()
        assertEquals(MyTicketsBuzzfeedState.Complete, controller.output.blockingFirst().state)
        // An item of a type this version doesn't know is read, and not shown.
        assertEquals(listOf("transfer:1", "event:1").map(IdUtils::hashString64Bit), rows(controller))

        controller.loadMoreVertically()
        assertEquals(MyTicketsBuzzfeedState.NoMoreNext, controller.output.blockingFirst().state)
        assertEquals(3, rows(controller).size)
    }

    @Test
    fun aFreeTransferIsAcceptedOnlyWithItsRequiredBoxesTicked_aPaidOneOpensItsAcceptScreen() {
        val controller = MyTicketsTransferAcceptController(api, schedulers)
        val events = mutableListOf<String>()
        val listener = object : MyTicketsTransferAcceptController.Listener {
            override fun onTransferAcceptSuccess(content: MyTicketsBuzzfeedContentTransferIncoming) { events += "accepted" }
            override fun onTransferAcceptError(content: MyTicketsBuzzfeedContentTransferIncoming) { events += "accept error" }
            override fun onTransferDeclineSuccess(content: MyTicketsBuzzfeedContentTransferIncoming) { events += "declined" }
            override fun onTransferDeclineError(content: MyTicketsBuzzfeedContentTransferIncoming) { events += "decline error" }
            override fun openPaidTransferAccept(content: MyTicketsBuzzfeedContentTransferIncoming) { events += "paid" }
        }
        val ack = Acknowledgement.Explicit(id = "a", required = true)
        val transfer = MyTicketsBuzzfeedContentTransferIncoming(
            id = "transfer:1", data = MyTicketsBuzzfeedContentTransferIncoming.Data(transferId = "1", acknowledgements = listOf(ack)),
        )

        controller.accept(transfer, listener)
        assertEquals(setOf("1"), controller.model().blockingFirst().showAcknowledgementErrors)
        assertEquals(emptyList<String>(), calls)

        controller.updateAcknowledgedState(transfer, ack, true)
        controller.accept(transfer, listener)
        assertEquals(listOf("accept 1 ${listOf(ack.copy(isAcknowledged = true))}"), calls)
        assertEquals(listOf("accepted"), events)

        val paid = transfer.copy(data = transfer.data.copy(payment = MyTicketsBuzzfeedContentTransferIncoming.Data.Payment("40.00", "USD")))
        controller.accept(paid, listener)
        assertEquals(listOf("accepted", "paid"), events)
    }

    private companion object {
        val NO_LISTENER = java.lang.reflect.Proxy.newProxyInstance(
            MyTicketsEpoxyTransformer.Listener::class.java.classLoader, arrayOf(MyTicketsEpoxyTransformer.Listener::class.java),
        ) { _, _, _ -> null } as MyTicketsEpoxyTransformer.Listener
    }
}
