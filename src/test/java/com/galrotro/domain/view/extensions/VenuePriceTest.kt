/*
 * Checks Venue.formatPrice on 1234.5. A Canadian venue, matched in either case, gets a CA$ prefix,
 * while a US or null venue gets a plain $. withDecimal chooses between 1,234.50 and 1,234.
 */
package com.galrotro.domain.view.extensions

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.galrotro.domain.common.model.venue.Venue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

/** A price shows in the venue country's form: Canadian prices carry their own currency marking. */
@RunWith(RobolectricTestRunner::class)
class VenuePriceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val price = BigDecimal("1234.5")

    @Test
    fun canadianVenuesMarkTheirCurrencyOthersShowDollars() {
        assertEquals("CA$1,234.50", Venue(country = "CANADA").formatPrice(context, price, withDecimal = true))
        assertEquals("CA$1,234", Venue(country = "Canada").formatPrice(context, price, withDecimal = false))
        assertEquals("$1,234.50", Venue(country = "US").formatPrice(context, price, withDecimal = true))
        // formatPrice is an extension on Venue?, so it can be called on null, which formats as
        // dollars.
        assertEquals("$1,234", (null as Venue?).formatPrice(context, price, withDecimal = false))
    }
}
