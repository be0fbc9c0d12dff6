package com.galrotro.android.dayofevent.orderstatus

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galrotro.android.auth.AccessTokenInterceptor
import com.galrotro.android.dayofevent.eventtickets.api.EventTicketsApiImpl
import com.galrotro.android.dayofevent.mytickets.MyTicketsBuzzfeedFragment
import com.galrotro.android.dayofevent.mytickets.waitFor
import com.galrotro.android.sdk.auth.OAuthActivity
import com.galrotro.android.sdk.auth.OAuthClient
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.api.standin.GalroTroApiStandIn
import com.vallavel.alliance.sdks.galrotro.ui.GalroTroActivity
import com.vallavel.alliance.ui.activities.DeepLinkActivity
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.net.HttpURLConnection
import java.net.URL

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
        val response = Retrofit.Builder()
            .baseUrl(sdk.sdkApi().baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(AccessTokenInterceptor(sdk.accessTokenProvider())).build())
            .addConverterFactory(GsonConverterFactory.create(sdk.gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(EventTicketsApiImpl.Service::class.java)
            .getEventTickets("9001").blockingGet()

        OrderStatusDetailsFragment.newInstance(response.eventId, response.orderStatuses!!.single()).show(host.supportFragmentManager, null)
        waitFor { host.supportFragmentManager.fragments.any { it is OrderStatusDetailsFragment && it.view != null } }
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<OrderStatusDetailsFragment>().single()
        assertEquals(
            listOf("Ready for pickup", "Parking pass", "Lot B", "Pick up at the Will Call window", "Bring a photo ID"),
            texts(dialog.requireView()),
        )
        assertEquals("ORD-5521", dialog.orderId)
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun signedInHost(): FragmentActivity {
        val router = Robolectric.buildActivity(
            DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("alliance://galrotro_launcher")),
        ).setup().get()
        val host = Robolectric.buildActivity(GalroTroActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        waitFor { host.feed()?.view?.findViewById<View>(com.galrotro.android.dayofevent.mytickets.R.id.button_sign_in) != null }
        host.feed()!!.requireView().findViewById<View>(com.galrotro.android.dayofevent.mytickets.R.id.button_sign_in).performClick()
        val signIn = shadowOf(host).nextStartedActivityForResult
        val oAuth = Robolectric.buildActivity(OAuthActivity::class.java, signIn.intent).setup()
        val redirect = (URL(shadowOf(oAuth.get()).nextStartedActivity.data.toString()).openConnection() as HttpURLConnection)
            .apply { instanceFollowRedirects = false }.getHeaderField("Location")
        oAuth.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
        waitFor { oAuth.get().isFinishing }
        shadowOf(host).receiveResult(signIn.intent, OAuthClient.RESULT_OK, null)
        return host
    }

    private fun FragmentActivity.feed() =
        supportFragmentManager.fragments.filterIsInstance<MyTicketsBuzzfeedFragment>().firstOrNull()
}
