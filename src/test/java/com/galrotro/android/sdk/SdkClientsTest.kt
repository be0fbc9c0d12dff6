/*
 * Reaches the signed-in SDK graph through SdkComponentManager after signedInHost() and calls its
 * blocking user and sale clients against the reset server. Each call returns or throws on the test
 * thread. The tests check both what the clients return and what the server stored.
 */
package com.galrotro.android.sdk

import com.galrotro.android.dayofevent.ticketsale.signedInHost
import com.galrotro.android.sdk.dagger.SdkComponentManager
import com.galrotro.api.model.sales.MarketplaceListingRequest
import com.galrotro.api.model.sales.PricingStrategyRequestBuilder
import com.galrotro.api.standin.AuthRoutes
import com.galrotro.api.standin.GalroTroApiStandIn
import com.galrotro.domain.common.constraint.ProtectedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** The SDK's blocking user and sale calls, as the host reaches them on its signed-in SDK. */
@RunWith(RobolectricTestRunner::class)
class SdkClientsTest {

    @Test
    fun theUserChangesTheirPhoneAndVerifiesItWithTheCodeSentToIt() {
        val server = GalroTroApiStandIn.start().apply { reset() }
        signedInHost()
        val users = SdkComponentManager.sdkComponent.galroTro().userClient
        // In the reset data the user starts with this phone number.
        assertEquals("+15555550123", users.getUser().authUser.mobilePhone)

        users.updatePhoneNumber("+15555550999")
        users.resendVerificationCode("+15555550999")
        // A wrong code must throw; any RuntimeException satisfies the test.
        assertThrows(RuntimeException::class.java) { users.verifyUserPhone("+15555550999", ProtectedString("wrong")) }
        // The real code is read from the server's phone_verification object.
        val code = server.data.getAsJsonObject("phone_verification").get("code").asString
        users.verifyUserPhone("+15555550999", ProtectedString(code))
        assertEquals("+15555550999", users.getUser().authUser.mobilePhone)
        assertTrue(AuthRoutes.user(server).get("mobile_phone_verified").asBoolean)
    }

    @Test
    fun aListingIsMadeAtTheAskedPriceRepricedAndClosed() {
        val server = GalroTroApiStandIn.start().apply { reset() }
        signedInHost()
        val sales = SdkComponentManager.sdkComponent.galroTro().saleClient
        val prelist = sales.getPrelistInfo("70011", 2, BigDecimal("80"), "", null)
        // setScale(2) matters because BigDecimal.equals compares scale, so "144.00" would not
        // equal the value 144.
        assertEquals(BigDecimal("144.00"), prelist.lineItems!!.last().value.setScale(2))

        val listing = sales.listForSale(
            MarketplaceListingRequest("70011", 9001, 2, BigDecimal("80"), "per_ticket", listOf("7", "8"), "any", listOf("galrotro"), "po1"),
        )
        sales.changeListingPricing(listing, PricingStrategyRequestBuilder().setPricePerTicket(BigDecimal("75")).setMarketplaceIds(listOf("galrotro")).build())
        sales.closeListing(listing.id!!)
        // Exactly one listing exists for ticket group "70011". It must carry the repriced 75 and
        // the closed status.
        val kept = server.data.getAsJsonArray("listings").map { it.asJsonObject }.single { it.get("ticket_group_id").asString == "70011" }
        assertEquals("75" to "closed", kept.getAsJsonObject("price_per_ticket").get("value").asString to kept.get("status").asString)
    }
}
