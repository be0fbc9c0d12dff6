/*
 * Tests the My tickets feed below the screen, with hand-built collaborators. An in-memory
 * MyTicketsBuzzfeedApi parses fixed JSON pages and records accept and decline calls, and
 * trampoline schedulers run Rx work on the calling thread. The paging test drives
 * MyTicketsBuzzfeedControllerImpl and counts transformed rows. The transfer test drives
 * MyTicketsTransferAcceptController. The failure test builds MyTicketsComponent around a
 * switchable API and an in-memory auth controller, then hosts the feed fragment in Host, which
 * reads the companion's host field, so that field must be set before the activity is built.
 */
package com.galrotro.android.dayofevent.mytickets

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import com.airbnb.epoxy.IdUtils
import com.galrotro.android.common.AndroidLogger
import com.galrotro.android.common.ResourcesHelper
import com.galrotro.android.contract.AuthController
import com.galrotro.android.contract.CrashReporter
import com.galrotro.android.contract.NetworkStatus
import com.galrotro.android.contract.NetworkStatusService
import com.galrotro.android.dayofevent.mytickets.api.MyTicketsBuzzfeedApi
import com.galrotro.android.dayofevent.mytickets.api.MyTicketsBuzzfeedControllerImpl
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedContentTransferIncoming
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedResponse
import com.galrotro.android.dayofevent.mytickets.api.model.MyTicketsBuzzfeedState
import com.galrotro.android.gson.GalroTroGson
import com.galrotro.android.image.core.SgImageLoader
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2
import com.galrotro.android.rx.scheduler.RxSchedulerFactory2Impl
import com.galrotro.android.ui.BaseGalroTroFragment
import com.galrotro.android.ui.SdkTheme
import com.galrotro.api.model.AuthUser
import com.galrotro.domain.common.model.acknowledgements.Acknowledgement
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response

/** The feed's own rules: pages read from their JSON and followed by next url, the transfer accept gates, and how failed loads show. */
@RunWith(RobolectricTestRunner::class)
class MyTicketsFeedRulesTest {

    /**
     * Two pages keyed by URL. The root page links to p2 through meta.next_url and holds three
     * items, one of an unknown type. p2 has no next_url, and getValue throws for any other URL.
     */
    private val pages = mapOf(
        MyTicketsBuzzfeedApi.ROOT_URL to """{"data":{"id":"root","type":"list","style_type":"list_vertical","meta":{"next_url":"p2"},"data":{"content":[
            {"id":"transfer:1","type":"transfer_incoming","data":{"transfer_id":"1","acknowledgements":[{"id":"a","type":"explicit","required":true}]}},
            {"id":"event:1","type":"event_tickets_pointer","data":{"event_id":"1"}},
            {"id":"new:1","type":"something_new"}]}}}""",
        "p2" to """{"data":{"id":"root","type":"list","style_type":"list_vertical","meta":{},"data":{"content":[
            {"id":"event:2","type":"event_tickets_pointer","data":{"event_id":"2"}}]}}}""",
    )
    /**
     * Accept and decline calls made to api, in order.
     */
    private val calls = mutableListOf<String>()

    private val api = object : MyTicketsBuzzfeedApi {
        // Parses on subscription, so every subscription reads the page again.
        override fun getPage(url: String) =
            Single.fromCallable { GalroTroGson.standardGson.fromJson(pages.getValue(url), MyTicketsBuzzfeedResponse::class.java) }

        // Records the transfer id and the acknowledgements list the controller sent.
        override fun acceptTransfer(transferId: String, body: MyTicketsBuzzfeedApi.TransferAcceptBody) =
            Completable.fromAction { calls += "accept $transferId ${body.acknowledgements}" }

        override fun declineTransfer(transferId: String) = Completable.fromAction { calls += "decline $transferId" }
    }

    /**
     * Every scheduler is trampoline, so Rx chains finish before the call returns and assertions
     * can follow directly.
     */
    private val schedulers = object : RxSchedulerFactory2 {
        override fun io() = Schedulers.trampoline()
        override fun computation() = Schedulers.trampoline()
        override fun main() = Schedulers.trampoline()
        override fun api() = Schedulers.trampoline()
    }

    /**
     * Renders the controller's current output with all the extra state empty and returns each
     * row's Epoxy id, which is a 64-bit hash of the item id.
     */
    private fun rows(controller: MyTicketsBuzzfeedControllerImpl) =
        MyTicketsEpoxyTransformer(RuntimeEnvironment.getApplication(), NO_LISTENER)
            .convert(controller.output.blockingFirst(), emptySet(), emptySet(), emptyMap(), emptySet(), emptySet(), true)
            .map { it.id() }

    @Test
    fun pagesAreFollowedByTheirNextUrlUntilThereIsNone() {
        // The trampoline scheduler makes reload finish before it returns.
        val controller = MyTicketsBuzzfeedControllerImpl(api, Schedulers.trampoline())
        controller.reload()
        // The state is Complete after the root page, even though that page has a next URL.
        assertEquals(MyTicketsBuzzfeedState.Complete, controller.output.blockingFirst().state)
        // An item of a type this version doesn't know is read, and not shown.
        assertEquals(listOf("transfer:1", "event:1").map(IdUtils::hashString64Bit), rows(controller))

        // Follows the root page's next_url to p2; since p2 has none, the state becomes NoMoreNext.
        controller.loadMoreVertically()
        assertEquals(MyTicketsBuzzfeedState.NoMoreNext, controller.output.blockingFirst().state)
        // Two rows from the root page plus event:2 from p2.
        assertEquals(3, rows(controller).size)
    }

    @Test
    fun aFreeTransferIsAcceptedOnlyWithItsRequiredBoxesTicked_aPaidOneOpensItsAcceptScreen() {
        // Uses the test-level schedulers, so accept and decline finish synchronously.
        val controller = MyTicketsTransferAcceptController(api, schedulers)
        val events = mutableListOf<String>()
        val listener = object : MyTicketsTransferAcceptController.Listener {
            override fun onTransferAcceptSuccess(content: MyTicketsBuzzfeedContentTransferIncoming) { events += "accepted" }
            override fun onTransferAcceptError(content: MyTicketsBuzzfeedContentTransferIncoming) { events += "accept error" }
            override fun onTransferDeclineSuccess(content: MyTicketsBuzzfeedContentTransferIncoming) { events += "declined" }
            override fun onTransferDeclineError(content: MyTicketsBuzzfeedContentTransferIncoming) { events += "decline error" }
            override fun openPaidTransferAccept(content: MyTicketsBuzzfeedContentTransferIncoming) { events += "paid" }
        }
        // One required explicit acknowledgement, not yet acknowledged.
        val ack = Acknowledgement.Explicit(id = "a", required = true)
        val transfer = MyTicketsBuzzfeedContentTransferIncoming(
            id = "transfer:1", data = MyTicketsBuzzfeedContentTransferIncoming.Data(transferId = "1", acknowledgements = listOf(ack)),
        )

        controller.accept(transfer, listener)
        // With the required box unticked, the accept is refused: transfer id "1" is flagged for
        // acknowledgement errors and the API receives no call.
        assertEquals(setOf("1"), controller.model().blockingFirst().showAcknowledgementErrors)
        assertEquals(emptyList<String>(), calls)

        // The ticked state is stored in the controller, so the next accept sends the
        // acknowledgement with isAcknowledged true.
        controller.updateAcknowledgedState(transfer, ack, true)
        controller.accept(transfer, listener)
        assertEquals(listOf("accept 1 ${listOf(ack.copy(isAcknowledged = true))}"), calls)
        // Only the success callback has fired so far.
        assertEquals(listOf("accepted"), events)

        // A copy of the same transfer that carries a price of 40.0.
        val paid = transfer.copy(data = transfer.data.copy(payment = MyTicketsBuzzfeedContentTransferIncoming.Data.Payment(MyTicketsBuzzfeedContentTransferIncoming.Data.Price(40.0))))
        controller.accept(paid, listener)
        // The paid transfer reports paid to the listener; no second accepted event follows.
        assertEquals(listOf("accepted", "paid"), events)
    }

    /**
     * The feed's answers as the screen maps them: a failed first load shows the network error,
     * whose retry loads the feed; an unauthorized answer for a signed-in user signs them out.
     */
    @Test
    fun aFailedLoadOffersRetry_anUnauthorizedOneSignsTheUserOut() {
        // The answer getPage gives, replaced during the test; it starts as a 500, so the first
        // load fails.
        var answer: () -> Single<MyTicketsBuzzfeedResponse> = { Single.error(httpError(500)) }
        // Delegates accept and decline to api and overrides only getPage.
        val feedApi = object : MyTicketsBuzzfeedApi by api {
            // defer reads answer at subscription time, so replacing answer changes the next load.
            override fun getPage(url: String) = Single.defer { answer() }
        }
        // The signed-in user is held in a BehaviorRelay, so reads and update streams both see the
        // latest value.
        val user = BehaviorRelay.createDefault<Option<AuthUser>>(Some(AuthUser(id = 4101)))
        val logOuts = mutableListOf<Boolean>()
        val auth = object : AuthController {
            override fun authUser() = user.firstOrError()
            override fun authUserUpdates(): Observable<Option<AuthUser>> = user
            override fun sgUserId() = user.map { it.map(AuthUser::id) }.firstOrError()
            override fun setUpdatedUser(authUser: AuthUser) = user.accept(Some(authUser))
            // Records whether the logout was user triggered, then publishes None, which signs the
            // user out for every observer.
            override fun logOut(userTriggered: Boolean) {
                logOuts += userTriggered
                user.accept(None)
            }
        }
        // auth fills two of the component's parameters. The network status stream never emits, so
        // no network change reaches the feed.
        val component = MyTicketsComponent(
            feedApi, AndroidLogger(false), auth, auth, CrashReporter.crashReporter, RxSchedulerFactory2Impl(),
            object : NetworkStatusService {
                override fun statusUpdates() = Observable.never<NetworkStatus>()
            },
            SgImageLoader(), ResourcesHelper(RuntimeEnvironment.getApplication()),
        )
        // Set before the activity is built, because Host hands this back as its activity
        // component.
        host = object : MyTicketsBuzzfeedFragmentComponentProvider {
            override fun newMyTicketsBuzzfeedFragmentComponent() = component.newFragmentComponent(MyTicketsRouter())
        }
        // SdkTheme gets the same tickets theme that Host applies.
        SdkTheme.theme = R.style.SgTheme_Tickets
        // setup moves the activity to resumed, and its onCreate has already added the feed
        // fragment.
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()

        // The 500 from the first load shows the retry view.
        waitFor { activity.findViewById<View>(R.id.tap_to_retry)?.isShown == true }
        // answer switches to the p2 page before the retry, so the retry load succeeds.
        answer = { Single.fromCallable { GalroTroGson.standardGson.fromJson(pages.getValue("p2"), MyTicketsBuzzfeedResponse::class.java) } }
        activity.findViewById<View>(R.id.tap_to_retry).performClick()
        // A successful load shows the list and hides the retry view.
        waitFor { activity.findViewById<View>(R.id.recycler).isShown && activity.findViewById<View>(R.id.tap_to_retry)?.isShown == false }

        // From now on the feed answers 401 while the user is still signed in.
        answer = { Single.error(httpError(401)) }
        // update makes the feed load again, and that load now gets the 401.
        component.updateNotifier.update()
        waitFor { activity.findViewById<View>(R.id.button_sign_in)?.isShown == true }
        // Every logOut call had userTriggered false; comparing as a set leaves the number of calls
        // unchecked.
        assertEquals(setOf(false), logOuts.toSet())
    }

    /** A host that offers the feed's component, as the SDK's UI component does. */
    class Host : AppCompatActivity(), BaseGalroTroFragment.ActivityComponentOwner {
        /**
         * Returns the companion's host, and throws if Host is built before a test sets it.
         */
        override val activityComponent: Any get() = host!!

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, so it applies to everything created
            // afterward.
            setTheme(R.style.SgTheme_Tickets)
            super.onCreate(savedInstanceState)
            val container = FrameLayout(this).apply { id = View.generateViewId() }
            setContentView(container)
            // The feed fragment is created by class name through reflection, so it needs a public
            // no-argument constructor.
            val fragment = Class.forName("com.galrotro.android.dayofevent.mytickets.MyTicketsBuzzfeedFragment").newInstance() as Fragment
            // commitNow adds the fragment synchronously, before onCreate returns.
            supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        }
    }

    /**
     * Builds a Retrofit HttpException carrying the given status code and a JSON body.
     */
    private fun httpError(code: Int) = HttpException(Response.error<Any>(code, "{}".toResponseBody("application/json".toMediaType())))

    private companion object {
        // Lives in the companion so that Host, which Robolectric instantiates, can reach the
        // test's component.
        var host: MyTicketsBuzzfeedFragmentComponentProvider? = null

        // A listener proxy that returns null for every call, for the transformer used in rows.
        val NO_LISTENER = java.lang.reflect.Proxy.newProxyInstance(
            MyTicketsEpoxyTransformer.Listener::class.java.classLoader, arrayOf(MyTicketsEpoxyTransformer.Listener::class.java),
        ) { _, _, _ -> null } as MyTicketsEpoxyTransformer.Listener
    }
}
