/*
 * Opens the order status details dialog from a real API answer. The test resets the
 * GalroTroApiStandIn server, gets a signed-in host, and fetches event 9001's tickets with a
 * Retrofit client built from the SDK's base URL, access token and Gson. It shows the dialog for
 * the response's one order status, waits for its view, then compares the visible texts in order
 * and the order id.
 */
package com.galrotro.android.dayofevent.orderstatus

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrotro.android.auth.AccessTokenInterceptor
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsApiImpl
import com.galrotro.android.dayofevent.mytickets.waitFor
import com.galrotro.android.dayofevent.ticketsale.signedInHost
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.api.standin.GalroTroApiStandIn
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * An order's status as the event's tickets screen opens it from the order's header: the order of
 * the event's tickets that the API answers, in the details dialog over the tickets host.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class OrderStatusDetailsTest {

    @Test
    fun theEventsOrderOpensInTheDetailsDialogWithItsStatusTitlesAndMessages() {
        GalroTroApiStandIn.start().reset()
        val host = signedInHost()
        val sdk = SdkComponentManager.sdkComponent
        // A client of its own, wired with the same base URL, token interceptor and Gson as the
        // SDK, so the response is parsed as the app would parse it. blockingGet waits for the
        // single answer.
        val response = Retrofit.Builder()
            .baseUrl(sdk.sdkApi().baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(AccessTokenInterceptor(sdk.accessTokenProvider())).build())
            .addConverterFactory(GsonConverterFactory.create(sdk.gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(EventTicketsApiImpl.Service::class.java)
            .getEventTickets("9001").blockingGet()

        // single() fails the test unless the response holds exactly one order status.
        OrderStatusDetailsFragment.newInstance(response.eventId, response.orderStatuses!!.single()).show(host.supportFragmentManager, null)
        // The dialog is shown through a fragment transaction, so the test waits until its view
        // exists before requireView is called.
        waitFor { host.supportFragmentManager.fragments.any { it is OrderStatusDetailsFragment && it.view != null } }
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<OrderStatusDetailsFragment>().single()
        assertEquals(
            listOf("Ready for pickup", "Parking pass", "Lot B", "Pick up at the Will Call window", "Bring a photo ID"),
            texts(dialog.requireView()),
        )
        // The order id is read from the dialog, not from the response.
        assertEquals("ORD-5521", dialog.orderId)
    }

    /**
     * Collects texts depth-first in layout order. A view that is not VISIBLE drops its whole
     * subtree, so only what the user could see is compared.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
