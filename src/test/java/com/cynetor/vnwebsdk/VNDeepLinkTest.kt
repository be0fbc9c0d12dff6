package com.cynetor.vnwebsdk

import android.app.Activity
import android.net.Uri
import android.util.Base64
import android.view.View
import com.cynetor.vnwebsdk.models.DeepLinkConfig
import com.cynetor.vnwebsdk.models.User
import io.jsonwebtoken.Jwts
import java.security.KeyPairGenerator
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The SDK's deep links, handled through CyneTorWeb, and the signed-in user's token. */
@RunWith(RobolectricTestRunner::class)
class VNDeepLinkTest {
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() = CyneTorWeb.logUserOut()

    private fun open(link: String): DeepLinkConfig? {
        CyneTorWeb.handleDeepLink(View(host), Uri.parse(link), host)
        val intent = shadowOf(host).nextStartedActivity ?: return null
        return Json.decodeFromString(DeepLinkConfig.serializer(), intent.getStringExtra(VNWebViewActivity.paramAppConfig)!!)
    }

    @Test
    fun eachHandlerTakesItsOwnLinks() {
        assertTrue(CyneTorWeb.canHandleDeepLink(Uri.parse("alliance://vn/wallet/scanner")))
        assertTrue(CyneTorWeb.canHandleDeepLink(Uri.parse("alliance://vn/rvc?pt=food")))
        assertTrue(CyneTorWeb.canHandleDeepLink(Uri.parse("alliance://vn/order/activity")))
        assertFalse(CyneTorWeb.canHandleDeepLink(Uri.parse("alliance://vn/rvc")))
        assertFalse(CyneTorWeb.canHandleDeepLink(Uri.parse("alliance://tickets/wallet")))
    }

    @Test
    fun linksOpenTheWebViewOnTheirRoute() {
        assertEquals("/wallet?showPayments=1", open("alliance://vn/wallet?showPayments=1")?.route)
        assertEquals("/profile/settings", open("alliance://vn/wallet/profile/settings")?.route)
        assertEquals("/orders/abc", open("alliance://vn/order/receipt?uuid=abc")?.route)
        assertEquals("/?productType=food&f_nwt=true&f_st=pickup", open("alliance://vn/rvc?pt=food&f_nwt=1&f_st=pickup")?.route)
        val menu = open("alliance://vn/rvc/menu?pt=experience&mid=m1&iid=i2")!!
        assertEquals(listOf("experience", "m1", "i2", "android"), listOf(menu.product?.value, menu.menuId, menu.consumableId, menu.from))
        assertNull(open("alliance://vn/wallet/unknown"))
        assertNull(open("alliance://vn/rvc?pt=drinks"))
    }

    @Test
    fun signedInUserNeedsASignedToken() {
        CyneTorWeb.setUser(User(uid = "42", email = "fan@example.test"))
        VNNavigationController.showWallet(host)
        assertNull(shadowOf(host).nextStartedActivity)

        val keys = KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
        val body = Base64.encodeToString(keys.private.encoded, Base64.DEFAULT)
        CyneTorWeb.setPrivateKeyString("-----BEGIN PRIVATE KEY-----\n$body-----END PRIVATE KEY-----")
        VNNavigationController.showWallet(host)
        val config = Json.decodeFromString(DeepLinkConfig.serializer(),
            shadowOf(host).nextStartedActivity.getStringExtra(VNWebViewActivity.paramAppConfig)!!)
        val claims = Jwts.parserBuilder().setSigningKey(keys.public).build().parseClaimsJws(config.bearerToken).body
        assertEquals("42", claims["uid"])
    }
}
