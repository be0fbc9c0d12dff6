/*
 * Tests the OneTrust consent provider, looked up from ProviderManager under the key onetrust on
 * every use of the provider getter. One test routes a deep link through DeepLinkActivity to the
 * preferences screen, refuses the first category in its dialog and reads the consent back through
 * the provider. Another opens the debug screen by its deep link and collects its texts. The last
 * two read the domain groups, their SDKs and the US privacy string straight from the provider.
 */
package com.vallavel.alliance.sdks

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.vallavel.alliance.sdks.onetrust.providers.OneTrustProvider
import com.vallavel.alliance.sdks.onetrust.ui.OneTrustPreferencesActivity
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.ui.activities.DeepLinkActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vallavel.alliance.sdks.onetrust.debug.OneTrustDebugScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class OneTrustProviderTest {
    /**
     * A getter rather than a stored field, so every access looks the provider up again.
     */
    private val provider get() = ProviderManager.getProvider("onetrust") as OneTrustProvider

    @Test
    fun consentRefusedInThePreferencesIsReadBackThroughTheProvider() {
        val router = Robolectric.buildActivity(DeepLinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("alliance://onetrust_preferences"))).setup().get()
        // DeepLinkActivity only routes: it starts the preferences activity, and that intent is
        // replayed to build the screen.
        val toPreferences = shadowOf(router).nextStartedActivity
        assertEquals(OneTrustPreferencesActivity::class.java.name, toPreferences?.component?.className)
        Robolectric.buildActivity(OneTrustPreferencesActivity::class.java, toPreferences).setup()

        // The preferences screen opens its choices as a list AlertDialog during setup; the latest
        // dialog is taken.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val list = dialog.listView
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0) // Performance: given -> refused
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Draining the looper lets the saved choice reach the provider before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Refusing C0002 gives 0 for that group and also for the adobe SDK, which sits under C0002
        // per getSupportedSdksForGroup. C0003 was left alone and stays 1.
        assertEquals(0, provider.getConsentStatus("C0002"))
        assertEquals(0, provider.getSDKConsentStatus("adobe"))
        assertEquals(1, provider.getConsentStatus("C0003"))
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun debugScreenOpenedByItsDeepLinkListsTheCategoriesWithTheirConsent() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ProviderManager.getDeepLinkable("onetrust_debug")!!.handleDeepLink(host, Uri.parse("alliance://onetrust_debug"), Bundle())
        val screen = Robolectric.buildActivity(OneTrustDebugScreen::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val texts = texts(screen.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("alliance-app", "Categories", "Strictly Necessary", "C0001", "Opted In")))
    }

    /**
     * Depth-first text collection: a TextView gives its text, a group recurses into its children,
     * and any other view gives nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun domainGroupsAndTheirSdksAreReadUnderTheirJsonNames() {
        // Groups come back in C0001 to C0005 order, each cid read from its JSON name, and the
        // first group is named Strictly Necessary.
        assertEquals(listOf("C0001", "C0002", "C0003", "C0004", "C0005"), provider.getSupportedGroups().map { it.cid })
        assertEquals("Strictly Necessary", provider.getSupportedGroups().first().name)
        assertEquals(listOf("Adobe"), provider.getSupportedSdksForGroup("C0002").map { it.name })
        // getSupportedSDKs returns lowercase keys, while getSupportedSdksForGroup returns display
        // names such as Adobe.
        assertEquals(setOf("adobe", "cynetor"), provider.getSupportedSDKs())
    }

    @Test
    fun usPrivacyIsReadFromTheWebViewConsentString() {
        assertEquals("1YYN", provider.getUSPrivacyString())
    }
}
