/*
 * Checks CardUtil against fixed inputs: detecting the brand, validating numbers by length and
 * check digit, expiry against a fixed day, code length per brand, and how toCard parses formatted
 * entry. When toCard refuses an entry, the test also checks which field it blames and whether that
 * field was missing or wrong. The day is fixed at the last day of its year, so the expiry results
 * never depend on the clock.
 */
package com.galrotro.android.payment.utilities

import com.galrotro.android.view.paymentcard.util.PaymentEntryException
import com.galrotro.android.view.paymentcard.util.PaymentEntryField
import com.galrotro.api.model.checkout.PaymentMethodCardType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.GregorianCalendar

/** The card rules: brand, length and check digit of the number, the expiry month, the code's length. */
class CardUtilTest {
    /**
     * Month 12 is today's month here, which is what makes the boundary cases below meaningful.
     */
    private val today = GregorianCalendar(2026, Calendar.DECEMBER, 31)

    @Test
    fun numbersAreTakenByBrandLengthAndCheckDigit() {
        assertEquals(PaymentMethodCardType.MASTERCARD, CardUtil.cardType("2221000000000009"))
        assertTrue(CardUtil.isValidNumber("4242424242424242"))
        assertTrue(CardUtil.isValidNumber("378282246310005"))
        // Changing the last digit of the valid number breaks the check digit. The next case is the
        // valid fifteen-digit number with one digit dropped.
        assertFalse(CardUtil.isValidNumber("4242424242424241"))
        assertFalse(CardUtil.isValidNumber("37828224631000"))
        // Sixteen digits that pass the check-digit sum are still refused.
        assertFalse(CardUtil.isValidNumber("9999999999999995"))
    }

    @Test
    fun aCardIsGoodThroughItsExpiryMonthAndItsCodeHasTheBrandsLength() {
        // A card expiring in the current month is still good; the month before is expired, and any
        // month of the next year is good.
        assertFalse(CardUtil.isExpired(12, 2026, today))
        assertTrue(CardUtil.isExpired(11, 2026, today))
        assertFalse(CardUtil.isExpired(1, 2027, today))
        assertTrue(CardUtil.isValidVerificationCode("1234", PaymentMethodCardType.AMERICAN_EXPRESS))
        assertFalse(CardUtil.isValidVerificationCode("123", PaymentMethodCardType.AMERICAN_EXPRESS))
        assertFalse(CardUtil.isValidVerificationCode("12a", PaymentMethodCardType.VISA))
    }

    @Test
    fun theEntryNamesTheFirstPartMissingOrWrong() {
        // Spaces are dropped from the number, and "02/29" comes back as month 2 of 2029.
        val card = CardUtil.toCard("4242 4242 4242 4242", "02/29", "123", today)
        assertEquals(listOf("4242", 2, 2029), listOf(card.lastFourDigits, card.expirationMonth, card.expirationYear))
        // A null number is reported as missing. Month 13 and "11/26", the month before today, are
        // both reported as a wrong date rather than a missing one. An empty code is reported as
        // missing.
        assertEntry(PaymentEntryField.CARD_NUMBER, true) { CardUtil.toCard(null, "02/29", "123", today) }
        assertEntry(PaymentEntryField.EXPIRATION_DATE, false) { CardUtil.toCard("4242424242424242", "13/29", "123", today) }
        assertEntry(PaymentEntryField.EXPIRATION_DATE, false) { CardUtil.toCard("4242424242424242", "11/26", "123", today) }
        assertEntry(PaymentEntryField.VERIFICATION_CODE, true) { CardUtil.toCard("4242424242424242", "12/26", "", today) }
    }

    /**
     * The AssertionError for an accepted entry is not a PaymentEntryException, so the catch does
     * not swallow it. Comparing field and flag as a single pair shows both values when the
     * assertion fails.
     */
    private fun assertEntry(field: PaymentEntryField, missing: Boolean, entry: () -> Unit) {
        try {
            entry()
            throw AssertionError("accepted")
        } catch (e: PaymentEntryException) {
            assertEquals(field to missing, e.field to e.missing)
        }
    }
}
