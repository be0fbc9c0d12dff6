package com.galrotro.android.payment.utilities

import com.galrotro.android.payment.model.Card
import com.galrotro.android.view.paymentcard.util.PaymentEntryException
import com.galrotro.android.view.paymentcard.util.PaymentEntryField
import com.galrotro.api.model.checkout.PaymentMethod
import com.galrotro.api.model.checkout.PaymentMethodCardType
import java.util.Calendar

/** The card rules: brand by number, number length and check digit, expiry, code length. */
object CardUtil {

    /** The brand that the number's first digits name; null for one not taken. */
    @JvmStatic
    fun cardType(number: String): PaymentMethodCardType? = when {
        // Cases are tested in order, and the first match wins.
        number.startsWith("4") -> PaymentMethodCardType.VISA
        // Mastercard is 51–55 by the two-digit prefix or 2221–2720 by the four-digit one. A short
        // or non-digit prefix gives null, which is outside both ranges.
        number.take(2).toIntOrNull() in 51..55 || number.take(4).toIntOrNull() in 2221..2720 -> PaymentMethodCardType.MASTERCARD
        number.startsWith("34") || number.startsWith("37") -> PaymentMethodCardType.AMERICAN_EXPRESS
        // Any other number starting with 6 returns null and is rejected.
        number.startsWith("6011") || number.startsWith("65") -> PaymentMethodCardType.DISCOVER
        else -> null
    }

    /** A number of a taken brand, of its length (15 for American Express, else 16), whose check digit holds. */
    @JvmStatic
    fun isValidNumber(number: String): Boolean {
        // An unknown brand fails before length or digits are checked.
        val type = cardType(number) ?: return false
        val length = if (type == PaymentMethodCardType.AMERICAN_EXPRESS) 15 else 16
        // Non-digits are rejected before the check-digit arithmetic, which assumes 0–9.
        if (number.length != length || !number.all { it.isDigit() }) return false
        // From the right, every second digit is doubled, with 9 subtracted when the result is
        // above 9. Example: 4242424242424242 gives eight pairs of 2 + 8, a sum of 80, which is
        // valid.
        val sum = number.reversed().mapIndexed { i, c ->
            val d = c - '0'
            if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum()
        return sum % 10 == 0
    }

    /** A card is good through the last day of its expiry month. */
    @JvmStatic
    fun isExpired(month: Int, year: Int, today: Calendar): Boolean {
        // Months are counted from year zero. Calendar.MONTH is 0-based, so the expiry month is
        // made 0-based too. Example: expiry 12 of year Y counts as December of Y and expires only
        // in January of Y+1.
        val thisMonth = today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH)
        return year * 12 + (month - 1) < thisMonth
    }

    /** 4 digits for American Express, else 3. */
    @JvmStatic
    fun isValidVerificationCode(code: String, type: PaymentMethodCardType?): Boolean =
        code.all { it.isDigit() } && code.length == if (type == PaymentMethodCardType.AMERICAN_EXPRESS) 4 else 3

    /**
     * The card of the number, expiry ("MM/YY") and code typed, checked by the rules above;
     * else a [PaymentEntryException] naming the first part missing or not valid.
     */
    @JvmStatic
    fun toCard(number: String?, expiration: String?, verificationCode: String?, today: Calendar): Card {
        // Any non-digit, such as a space, is dropped, so isValidNumber sees only digits.
        val digits = number?.filter { it.isDigit() }.orEmpty()
        // Empty input marks the field as missing, while present but invalid input gives missing as
        // false.
        if (digits.isEmpty()) throw PaymentEntryException(PaymentEntryField.CARD_NUMBER, true)
        if (!isValidNumber(digits)) throw PaymentEntryException(PaymentEntryField.CARD_NUMBER, false)
        if (expiration.isNullOrBlank()) throw PaymentEntryException(PaymentEntryField.EXPIRATION_DATE, true)
        // Example: "07/29" gives month 7 and year 2029, and "7 / 2029" also parses after trimming.
        val parts = expiration.split("/").map { it.trim().toIntOrNull() }
        val month = parts.getOrNull(0)
        // A two-digit year is read as 2000 plus it, and a longer year passes through unchanged.
        val year = parts.getOrNull(1)?.let { if (it < 100) 2000 + it else it }
        // Extra parts, as in "01/25/1", fail the size check.
        if (parts.size != 2 || month == null || month !in 1..12 || year == null || isExpired(month, year, today)) {
            throw PaymentEntryException(PaymentEntryField.EXPIRATION_DATE, false)
        }
        // The type is non-null here, since isValidNumber has passed.
        val type = cardType(digits)
        if (verificationCode.isNullOrEmpty()) throw PaymentEntryException(PaymentEntryField.VERIFICATION_CODE, true)
        if (!isValidVerificationCode(verificationCode, type)) throw PaymentEntryException(PaymentEntryField.VERIFICATION_CODE, false)
        return Card(type, digits, digits.takeLast(4), month, year, verificationCode)
    }

    /** A saved card as the form edits it: its token and what the API lists of it, no number or code. */
    @JvmStatic
    fun toCardWithVerificationCode(paymentMethod: PaymentMethod): Card = Card(
        paymentMethod.cardType, null, paymentMethod.lastFourDigits,
        paymentMethod.expirationMonth ?: 0, paymentMethod.expirationYear ?: 0, null, paymentMethod.token,
    )
}
