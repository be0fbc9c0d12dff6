/*
 * Robolectric tests of deep-link routing: open resolves an ACTION_VIEW link to DeepLinkActivity
 * and launches it, and the tests check that the arguments bundle reaches only the DeepLinkable
 * registered with ProviderManager for the link's host.
 */
package com.vallavel.alliance.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.vallavel.alliance.sys.providers.ProviderManager
import com.vallavel.alliance.sys.providers.UriProvider
import com.vallavel.alliance.sys.providers.interfaces.DeepLinkable
import com.vallavel.alliance.ui.activities.DeepLinkActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeepLinkRoutingTest {

    /**
     * Keeps only the last bundle it was handed; null means it was never called.
     */
    private class Recorder : DeepLinkable {
        var args: Bundle? = null
        override fun handleDeepLink(context: Context?, uri: Uri, args: Bundle) {
            this.args = args
        }
    }

    private fun open(link: String): Intent {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName)
        // Resolving through the package manager proves that the manifest's intent filter routes
        // this link to DeepLinkActivity.
        val name = context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        assertEquals(DeepLinkActivity::class.java.name, name)
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup().get()
        // The activity is expected to hand the link off and finish during setup.
        assertTrue(activity.isFinishing)
        return intent
    }

    @Test
    fun aLinkReachesTheProviderRegisteredForItsHostWithItsQuery() {
        val venue = Recorder()
        val tickets = Recorder()
        ProviderManager.registerDeepLinkable("vn", venue)
        ProviderManager.registerDeepLinkable("galrotro_launcher", tickets)

        open("${UriProvider.generateInternalDeeplink("vn")}?action=wallet")

        assertEquals("vn", venue.args?.getString("data_host"))
        assertEquals("alliance://vn?action=wallet", venue.args?.getString("data_uri"))
        // Each query parameter is also expected as a bundle key of its own.
        assertEquals("wallet", venue.args?.getString("action"))
        assertNull(tickets.args)
    }

    @Test
    fun aLinkForAHostNobodyRegisteredIsDropped() {
        // Only open's checks apply here: with no provider for the host, the activity must still
        // finish without throwing.
        open("alliance://nobody_here")
    }
}
