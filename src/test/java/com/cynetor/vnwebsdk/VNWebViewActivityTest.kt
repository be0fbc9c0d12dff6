/*
 * Robolectric tests of the wallet web view activity driven through its JavaScript bridge. setUp
 * initializes the SDK against a local base URL and registers a recording analytics listener and a
 * navigation listener that logs each close. tearDown removes both so later tests start clean.
 * openWallet starts the wallet from a plain host activity and builds the web view activity from
 * the intent it launched. post calls the object registered under VN_DATA_BRIDGE the way the page's
 * script would, and the tests check which messages reach analytics, when the wallet closes, and
 * how back behaves while the page has a modal open.
 */
package com.cynetor.vnwebsdk

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.webkit.WebView
import com.cynetor.vnwebsdk.protocol.VNNavigationControllerInterface
import com.cynetor.vnwebsdk.types.VNWebPageType
import com.cynetor.vnwebsdk.view.WebViewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The wallet opened through the navigation controller, with the page calling the bridge. */
@RunWith(RobolectricTestRunner::class)
class VNWebViewActivityTest {
    /**
     * Its events list holds one line per event the SDK forwards, as the assertions below read it.
     */
    private val analytics = RecordingAnalytics()
    private val closes = mutableListOf<String>()
    /**
     * Records which of the three close callbacks ran, in order, so a test can check both which
     * ones ran and their sequence.
     */
    private val navigation = object : VNNavigationControllerInterface {
        override fun vnFinish() { closes += "finish" }
        override fun vnDidDismissWebView(pageType: VNWebPageType) { closes += "dismissed $pageType" }
        override fun vnFinish(pageType: VNWebPageType, originClass: String) { closes += "finish $pageType" }
    }

    @Before
    fun setUp() {
        CyneTorWeb.initialize("venue", "http://localhost:8080/")
        CyneTorWeb.configureAnalytics(analytics)
        VNNavigationController.addNavigationListener(navigation)
    }

    @After
    fun tearDown() {
        CyneTorWeb.analyticsListeners.clear()
        VNNavigationController.navigationListeners?.clear()
    }

    private fun openWallet(): Pair<Activity, WebView> {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        VNNavigationController.showWallet(host)
        // showWallet only starts an activity from the host, so the recorded intent is replayed to
        // build the web view activity.
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(VNWebViewActivity::class.java, intent).setup().get()
        return activity to activity.findViewById(R.id.webviewView)
    }

    private fun WebView.post(message: String) =
        (shadowOf(this).getJavascriptInterface("VN_DATA_BRIDGE") as WebViewFragment.JsBridgeInterface)
            .jsBridgePostMessage(message)

    @Test
    fun pageSendsAnalyticsThenClosesTheWallet() {
        val (activity, webView) = openWallet()
        // The page loads the base URL given to initialize in setUp.
        assertEquals("http://localhost:8080/", shadowOf(webView).lastLoadedUrl)

        // Malformed JSON, an unknown method and an unknown analytics event are posted first. The
        // single recorded event shows that each is dropped without stopping the bridge.
        webView.post("{")
        webView.post("""{"method":"SDK_A_NEWER_METHOD"}""")
        webView.post("""{"method":"SDK_SEND_ANALYTICS","data":{"event":"A_NEWER_PAGES_EVENT"}}""")
        webView.post("""{"method":"SDK_SEND_ANALYTICS","data":{"event":"ADD_ITEM_TO_CART","id":"7","name":"Hot dog","category":"food","variant":"large","price":"12.5","quantity":"2"}}""")
        // The recorded line shows the id 7, the price "12.5" as 1250 and the quantity "2" as x2.
        assertEquals(listOf("add 7 1250 x2"), analytics.events)

        webView.post("""{"method":"SDK_CLOSE"}""")
        // SDK_CLOSE runs the plain finish first, then the dismiss with VENDORS, and finishes the
        // activity.
        assertEquals(listOf("finish", "dismissed VENDORS"), closes)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun analyticsTurnedOffOrAForeignPageSendNothing() {
        val (activity, webView) = openWallet()
        // With analytics turned off the event is dropped. Analytics is then turned back on, so the
        // checks that follow isolate the page origin.
        CyneTorWeb.setAnalyticsEnabled(activity, false)
        webView.post("""{"method":"SDK_SEND_ANALYTICS","data":{"event":"BEGIN_CHECKOUT"}}""")
        CyneTorWeb.setAnalyticsEnabled(activity, true)

        // Once the web view is on another host, the bridge ignores both the analytics event and
        // SDK_CLOSE, so nothing is recorded and nothing closes.
        webView.loadUrl("http://elsewhere.localhost/")
        webView.post("""{"method":"SDK_SEND_ANALYTICS","data":{"event":"BEGIN_CHECKOUT"}}""")
        webView.post("""{"method":"SDK_CLOSE"}""")

        assertEquals(emptyList<String>(), analytics.events)
        assertEquals(emptyList<String>(), closes)
    }

    @Test
    fun backClosesThePagesModalBeforeTheWallet() {
        val (activity, webView) = openWallet()
        // A modal reported with payments "yes" sends back to the page instead of the activity.
        webView.post("""{"method":"SDK_MODAL_OPEN","data":{"payments":"yes"}}""")
        activity.onBackPressed()
        val script = shadowOf(webView).lastEvaluatedJavascript
        // The evaluated script passes its message as a Base64 string between (' and '). Decoding
        // that part gives the JSON sent to the page.
        val sent = String(Base64.decode(script.substringAfter("('").substringBefore("')"), Base64.DEFAULT))
        assertEquals("""{"method":"SDK_GO_BACK"}""", sent)
        assertFalse(activity.isFinishing)

        // With payments "no", back is no longer taken by the page and finishes the activity.
        webView.post("""{"method":"SDK_MODAL_OPEN","data":{"payments":"no"}}""")
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        // Opened with no app config, back still asks the page to close its modal.
        val bare = Robolectric.buildActivity(VNWebViewActivity::class.java, Intent(activity, VNWebViewActivity::class.java)).setup().get()
        val bareWebView = bare.findViewById<WebView>(R.id.webviewView)
        bareWebView.post("""{"method":"SDK_MODAL_OPEN","data":{"payments":"yes"}}""")
        bare.onBackPressed()
        assertFalse(bare.isFinishing)
    }
}
