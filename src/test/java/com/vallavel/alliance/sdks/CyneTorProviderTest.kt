/*
 * Robolectric tests of how the app hands venue links to the web SDK. A wallet deep link goes
 * through DeepLinkActivity and VenueActivity to the SDK's web view activity. A VenueActivity
 * opened with no destination opens the persona's first link. A completed purchase reported to the
 * SDK listener becomes a purchase action in the app's store. The first test gives the SDK its key
 * with VenueKey.give, and the @After hook resets it.
 */
package com.vallavel.alliance.sdks

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import com.cynetor.vnwebsdk.CyneTorWeb
import com.cynetor.vnwebsdk.R
import com.cynetor.vnwebsdk.VNWebViewActivity
import com.cynetor.vnwebsdk.models.DeepLinkConfig
import com.galrotro.android.dayofevent.mytickets.waitFor
import com.vallavel.alliance.VenueKey
import com.vallavel.alliance.data.AppPersonaProvider
import com.vallavel.alliance.data.models.extras.GAItem
import com.vallavel.alliance.sdks.cynetor.listeners.VNAnalyticsListener
import com.vallavel.alliance.sdks.cynetor.ui.VenueActivity
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.ComponentProvider
import com.vallavel.alliance.sys.redux.actions.GAPurchaseCompleteAction
import com.vallavel.alliance.ui.activities.DeepLinkActivity
import java.time.Duration
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CyneTorProviderTest {
    // The SDK keeps the key for the process: leave it unusable for the other tests, as before.
    @After
    fun dropKey() = CyneTorWeb.setPrivateKeyString("")

    @Test
    fun venueLinkOpensTheWalletOnTheConfiguredVenueAddress() {
        // The address the SDK is expected to load comes from the venue_next_config component's
        // initialize_key.
        val address = ComponentProvider.component("venue_next_config")!!.getStringConfigurationOrNull("initialize_key")!!
        VenueKey.give()

        val router = Robolectric.buildActivity(DeepLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("alliance://vn/wallet"))).setup().get()
        val toVenue = shadowOf(router).nextStartedActivity
        // The router sends wallet links to VenueActivity, which passes the route /wallet to the
        // web view activity inside its serialized app config.
        assertEquals(VenueActivity::class.java.name, toVenue.component?.className)
        val venueActivity = Robolectric.buildActivity(VenueActivity::class.java, toVenue).setup().get()
        val toWebView = shadowOf(venueActivity).nextStartedActivity
        assertEquals("/wallet", Json.decodeFromString(DeepLinkConfig.serializer(),
            toWebView.getStringExtra(VNWebViewActivity.paramAppConfig)!!).route)

        val webView = Robolectric.buildActivity(VNWebViewActivity::class.java, toWebView).setup().get()
            .findViewById<WebView>(R.id.webviewView)
        // The web view loads the configured address itself, so the route travels in the config and
        // not in the loaded URL.
        assertEquals(address, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aVenueOpenedWithNoDestinationOpensThePersonasFirstLinkOnce() {
        val venue = Robolectric.buildActivity(VenueActivity::class.java).setup().get()
        var opened: Intent? = null
        // Each poll stores the next started intent, and polling stops at the first one.
        waitFor { opened = shadowOf(venue).nextStartedActivity; opened != null }
        // The launched intent's data is the persona's initial deep link.
        assertEquals(AppPersonaProvider.currentPersona.initialDeepLink, opened!!.dataString)
        // Routing runs off the main thread: nothing opens the link a second time a moment later.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(25) }
        // A null here shows that no second link was started after all that idling.
        assertNull(shadowOf(venue).nextStartedActivity)
    }

    @Test
    fun completedPurchaseBecomesAGaPurchaseWithTheOrderAsOneItem() {
        // The integer amounts are divided by 100: 2530 gives the total 25.30, and 150 and 80 give
        // 1.5 and 0.8. The 2 becomes the item quantity.
        VNAnalyticsListener().trackCompletedPurchase("o1", 2, 0, 150, 80, 2530, "card", null, null)
        // Idling the main looper lets the action reach the store before its state is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The whole order becomes one item named "item", priced at the order total, in USD.
        val item = GAItem(null, "item", null, null, "USD", 25.30, 2L)
        assertEquals(GAPurchaseCompleteAction(true, "o1", 25.30, 1.5, 0.8, "USD", listOf(item)),
            CoreModule.mainStore.state.trackingState.contentItem)
    }
}
