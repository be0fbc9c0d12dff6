/*
 * Opens screens from the app's debug menu and checks what they show. openFromMenu builds
 * AllianceDebugActivity, clicks the menu row with the given key, drains the main looper and
 * returns the single fragment of the expected type. rows flattens a preference screen into a map
 * from title to summary. The OTT tests dispatch subscriber and access tag actions to the app store
 * and set store purchases through UpdatePurchaseProvider. The After hook clears those purchases so
 * later tests start with none.
 */
package com.vallavel.alliance.sys.debug

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.vallavel.alliance.components.ott.ui.debug.OTTDebugFragment
import com.vallavel.alliance.sdks.judo.ui.JudoDebugScreenFragment
import com.vallavel.alliance.sys.bootstrap.CoreModule
import com.vallavel.alliance.sys.providers.billing.UpdatePurchaseProvider
import com.vallavel.alliance.sys.redux.actions.AccessTagsUpdated
import com.vallavel.alliance.sys.redux.actions.SubscriberIdUpdated
import com.vallavel.alliance.sys.debug.sdkinfo.SdkInfoPreferenceFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DebugMenuScreensTest {

    /** Opens the debug menu and presses the row [key]; returns the screen it opened. */
    private inline fun <reified T : Fragment> openFromMenu(key: String): T {
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), AllianceDebugActivity::class.java.name)
        val activity = Robolectric.buildActivity(AllianceDebugActivity::class.java, intent).setup().get()
        // single() fails if the activity holds no menu fragment or more than one.
        val menu = activity.supportFragmentManager.fragments.filterIsInstance<AllianceDebugFragment>().single()
        menu.findPreference<Preference>(key)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The clicked screen must appear in the same activity's fragment manager exactly once.
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /**
     * Only top-level preferences are read. A title that appears twice keeps the later summary, and
     * a null summary stays null.
     */
    private fun PreferenceFragmentCompat.rows(): Map<String, String?> =
        (0 until preferenceScreen.preferenceCount).map { preferenceScreen.getPreference(it) }
            .associate { it.title.toString() to it.summary?.toString() }

    @Test
    fun sdkInfoListsTheRegisteredProvidersSdks() {
        val rows = openFromMenu<SdkInfoPreferenceFragment>("preference_sdk_info").rows()
        assertTrue(rows.toString(), "CyneTor SDK" in rows)
        // The game player row is present, and its summary says its SDK is not in this build.
        assertEquals("NaN - Anvato Is Not In This Build!", rows["Game Player - Anvato"])
    }

    @Test
    fun judoTokenRowShowsTheTokenCutToTenCharacters() {
        val screen = openFromMenu<JudoDebugScreenFragment>("preference_judo")
        val token = screen.getString(com.vallavel.alliance.sdks.rover.R.string.ROVER_JUDO_TOKEN)
        // The summary shows only the first 10 characters of the ROVER_JUDO_TOKEN string, and a
        // shorter token is shown whole.
        assertEquals(token.take(10), screen.findPreference<Preference>(JudoDebugScreenFragment.PREF_JUDO_TOKEN)!!.summary)
    }

    @After
    fun unpaid() = UpdatePurchaseProvider.setStorePurchases(emptyList())

    @Test
    fun ottScreenShowsSubscriberAccessTagsAndUnsyncedPurchases() {
        CoreModule.mainStore.dispatch(SubscriberIdUpdated("sub-1"))
        CoreModule.mainStore.dispatch(AccessTagsUpdated(listOf("premium")))
        UpdatePurchaseProvider.setStorePurchases(listOf("monthly_pass"))
        val rows = openFromMenu<OTTDebugFragment>("preference_ott").rows()
        assertEquals("sub-1", rows["Subscriber ID"])
        // Rows show the list's toString, so a single tag appears as [premium].
        assertEquals("[premium]", rows["Access tags"])
        assertEquals("[monthly_pass]", rows["Unsynced purchases"])
    }

    @Test
    fun ottPurchasesStayUnsyncedUntilConfirmedAndTagsReloadToWhatIsGranted() {
        CoreModule.mainStore.dispatch(AccessTagsUpdated(listOf("premium")))
        val screen = openFromMenu<OTTDebugFragment>("preference_ott")
        fun row(key: String) = screen.findPreference<Preference>(key)!!
        // No store purchases are set here, and the After hook cleared any earlier ones, so the row
        // shows its empty text.
        assertEquals("No Unsynced Purchases", row(OTTDebugFragment.UNSYNCED).summary)

        // The tags row copies what it shows, then reloads the tags the OTT service grants (none).
        row(OTTDebugFragment.TAGS).performClick()
        val clipboard = screen.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("[premium]", clipboard.primaryClip!!.getItemAt(0).text)
        // The reload replaced both this row and the store's accessTags with the service's empty
        // list.
        assertEquals("[]", row(OTTDebugFragment.TAGS).summary)
        assertEquals(emptyList<String>(), CoreModule.mainStore.state.userState.accessTags)

        // A store purchase that the OTT service does not confirm stays unsynced after a sync.
        UpdatePurchaseProvider.setStorePurchases(listOf("monthly_pass"))
        // The restore runs before the row reload, and the looper is drained so posted updates land
        // before the summary is read.
        row(OTTDebugFragment.RESTORE).performClick()
        row(OTTDebugFragment.UNSYNCED_RELOAD).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("[monthly_pass]", row(OTTDebugFragment.UNSYNCED).summary)
    }
}
