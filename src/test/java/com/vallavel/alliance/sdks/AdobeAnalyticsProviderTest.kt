/*
 * Runs the Adobe analytics provider under Robolectric against the app's store and the MobileCore
 * used in tests, which records the hits it sends. One test dispatches a content view whose
 * component carries a tracking template and checks the recorded state hit. Another checks that a
 * view without a component sends nothing. A third opens the debug screen through the provider's
 * deep link and reads its texts. The Before hook rejoins the provider's trackers for every test.
 */
package com.vallavel.alliance.sdks

import android.os.Looper
import com.adobe.marketing.mobile.MobileCore
import com.vallavel.alliance.data.models.configuration.Component
import com.vallavel.alliance.data.models.content.Media
import com.vallavel.alliance.sdks.adobe.analytics.AdobeProvider
import com.vallavel.alliance.sdks.adobe.ui.AdobeDebugActivity
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.redux.actions.ContentViewedAnalyticsAction
import com.vallavel.alliance.sys.providers.ProviderManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdobeAnalyticsProviderTest {
    @Before
    fun joinThisStore() {
        // The provider outlives each test's application: join its trackers to this app's store as its start does.
        AdobeProvider.get().startAdobeTrackers()
    }

    @Test
    fun contentViewDispatchedToTheStoreIsTrackedAsTheComponentsPage() {
        val component = Component(lookupKey = "news_detail",
            configuration = mapOf("adobe_tracking_json_v2" to """{"pageName":"news:{media.title}","contentId":"{media.id}"}"""))
        CoreModule.mainStore.dispatch(ContentViewedAnalyticsAction(component = component, content = Media(id = "m1", title = "Opening Day")))

        val hit = MobileCore.sentHits().last()
        // The hit's name equals the filled pageName, so the state name comes from the template's
        // pageName.
        assertEquals(MobileCore.Hit("state", "news:Opening Day", mapOf("pageName" to "news:Opening Day", "contentId" to "m1")), hit)
    }

    @Test
    fun viewWithoutComponentIsNotTracked() {
        // Counting before and after, rather than expecting zero, tolerates hits already recorded
        // by earlier tests or by start-up.
        val count = MobileCore.sentHits().size
        CoreModule.mainStore.dispatch(ContentViewedAnalyticsAction(detailTitle = "news"))
        assertEquals(count, MobileCore.sentHits().size)
    }

    @Test
    fun debugScreenOpenedByItsDeepLinkShowsTheConfigurationAndEcid() {
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        // The !! fails the test if nothing registered the adobe_checker deep link. The handler
        // starts the debug activity from host, and the recorded intent is replayed to build it.
        ProviderManager.getDeepLinkable("adobe_checker")!!.handleDeepLink(host, Uri.parse("alliance://adobe_checker"), Bundle())
        val screen = Robolectric.buildActivity(AdobeDebugActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Draining the main looper lets work posted during setup run before any view is read.
        shadowOf(Looper.getMainLooper()).idle()

        var ecid = ""
        // ecid is filled by this callback before the text lookup below uses it.
        com.adobe.marketing.mobile.Identity.getExperienceCloudId { ecid = it }
        val list = findList(screen.window.decorView)!!
        // Scrolling to the last row and idling for one second lets rows beyond the first screen
        // bind into TextViews before the texts are collected.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val texts = texts(screen.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Adobe RSID", "alliance-dev-rsid", "Adobe ECID", ecid)))
    }

    /**
     * Depth-first search that returns the first RecyclerView found, or null if the tree has none.
     */
    private fun findList(view: View): androidx.recyclerview.widget.RecyclerView? = when (view) {
        is androidx.recyclerview.widget.RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Collects TextView texts in depth-first order; views that are neither a TextView nor a group
     * add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
