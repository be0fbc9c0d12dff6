/*
 * Checks ifMustAcceptStripeTOS on lists of PayoutMethod, then round-trips payout responses and
 * bank funding through an Android Parcel, run on the JVM by Robolectric.
 */
package com.galrotro.api.model.sales

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Payout methods: the Stripe terms prompt and the responses' parcel layout. */
@RunWith(RobolectricTestRunner::class)
class PayoutMethodRulesTest {

    @Test
    fun onlyAnExplicitlyUnacceptedMethodAsksForTheStripeTerms() {
        val asked = mutableListOf<PayoutMethod>()
        // Neither null nor true counts as unaccepted, so the callback never runs.
        listOf(PayoutMethod(null), PayoutMethod(true)).ifMustAcceptStripeTOS { asked += it }
        assertEquals(emptyList<PayoutMethod>(), asked)
        val unaccepted = PayoutMethod(false)
        // The callback runs just once even though two methods are false.
        listOf(PayoutMethod(null), unaccepted, PayoutMethod(false)).ifMustAcceptStripeTOS { asked += it }
        assertEquals(listOf(unaccepted), asked)
    }

    /**
     * Rewinding to position 0 between writing and reading makes reading start where writing began;
     * the parcel is recycled after the read.
     */
    private fun <T> roundTrip(write: (Parcel) -> Unit, read: (Parcel) -> T): T {
        val parcel = Parcel.obtain()
        write(parcel)
        parcel.setDataPosition(0)
        return read(parcel).also { parcel.recycle() }
    }

    @Test
    fun responsesAndFundingComeBackFromAParcelAsWritten() {
        val many = PayoutMethodsResponse(null, listOf(PayoutMethod(false), PayoutMethod(null)), true)
        assertEquals(many, roundTrip({ many.writeToParcel(it, 0) }, PayoutMethodsResponse::createFromParcel))
        // An all-null response must survive the parcel just as a filled one does.
        val none = PayoutMethodsResponse(null, null, null)
        assertEquals(none, roundTrip({ none.writeToParcel(it, 0) }, PayoutMethodsResponse::createFromParcel))
        val one = PayoutMethodResponse(null, PayoutMethod(true))
        assertEquals(one, roundTrip({ one.writeToParcel(it, 0) }, PayoutMethodResponse::createFromParcel))
        val bank = PayoutMethodFunding.Bank(BankPayoutMethodFundingData("6789", "110000000"))
        assertEquals(bank, roundTrip({ bank.writeToParcel(it, 0) }, PayoutMethodFunding.Bank::createFromParcel))
    }
}
